package com.example.zhouyuxuan.cardsagainsthumanity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.zhouyuxuan.cardsagainsthumanity.utils.ViewRectHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * A user's fingers on the screen: touches go in at the window's root, at screen points.
 */
public class TestUser {

    /**
     * xUtils drops a click that comes within 300 ms (real time) of the last one, so each click
     * here starts as if that time had passed.
     */
    public static void click(View view) throws Exception {
        NewProcess.setStatic(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"),
                "lastClickTime", 0L);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View view) {
        float[] center = ViewRectHelper.getCenterPoint(view);
        touch(view, MotionEvent.ACTION_DOWN, center);
        touch(view, MotionEvent.ACTION_UP, center);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves upwards first, as a row of cards scrolls on a sideways drag. */
    public static void drag(View view, View target) {
        float[] from = ViewRectHelper.getCenterPoint(view);
        float[] to = ViewRectHelper.getCenterPoint(target);
        touch(view, MotionEvent.ACTION_DOWN, from);
        touch(view, MotionEvent.ACTION_MOVE, new float[]{from[0], from[1] - 40});
        touch(view, MotionEvent.ACTION_MOVE, to);
        touch(view, MotionEvent.ACTION_UP, to);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float[] point) {
        View root = view.getRootView();
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, point[0] - origin[0], point[1] - origin[1], 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }
}
