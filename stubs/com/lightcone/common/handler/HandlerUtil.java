// Replacement, written for this project, for the outside utility library's handler helper.
package com.lightcone.common.handler;

import android.app.Activity;

public class HandlerUtil {

    public static final HandlerUtil instance = new HandlerUtil();

    public interface ActivityCreatedListener {
        void onActivityCreated();
    }

    /**
     * Calls back on the main thread once the activity's window is attached, so that its views can
     * anchor a popup.
     */
    public void tryWaitActivityCreated(Activity activity, final ActivityCreatedListener listener) {
        // A view that is not attached yet keeps what is posted to it until it is.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                listener.onActivityCreated();
            }
        });
    }
}
