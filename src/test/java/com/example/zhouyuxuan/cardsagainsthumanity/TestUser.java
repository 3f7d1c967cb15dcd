package com.example.zhouyuxuan.cardsagainsthumanity;

import android.os.Looper;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

/**
 * A user's taps, at a user's pace: xUtils drops a click that comes within 300 ms (real time) of the
 * last one, so each tap here starts as if that time had passed.
 */
public class TestUser {

    public static void click(View view) throws Exception {
        NewProcess.setStatic(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"),
                "lastClickTime", 0L);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
