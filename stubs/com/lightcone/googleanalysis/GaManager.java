// Stand-in for the analytics library, which is not rebuilt here: events are only logged.
package com.lightcone.googleanalysis;

import android.content.Context;
import android.util.Log;

public class GaManager {

    public static void initAppTracker(Context context, int trackerConfigResId) {
    }

    public static void sendEvent(String event) {
        Log.d("GaManager", event);
    }
}
