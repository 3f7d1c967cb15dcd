// Replacement, written for this project, for the outside utility library's handler helper.
package com.lightcone.common.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {

    public static final HandlerUtil instance = new HandlerUtil();

    public interface ActivityCreatedListener {
        void onActivityCreated();
    }

    /**
     * Calls back on the main thread once the activity's window is attached, so that its views can
     * anchor a popup. An activity that finishes first gets no call.
     */
    public void tryWaitActivityCreated(final Activity activity, final ActivityCreatedListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.getWindow().getDecorView().getWindowToken() == null) {
                    handler.postDelayed(this, 50);
                    return;
                }
                listener.onActivityCreated();
            }
        });
    }
}
