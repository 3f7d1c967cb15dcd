// Replacement, written for this project, for the outside utility library's start-up: it keeps the
// application context that the other com.lightcone.common helpers work with.
package com.lightcone.common.init;

import android.content.Context;

public class UtilsInitiator {

    public static final UtilsInitiator instance = new UtilsInitiator();

    private Context context;

    public void init(Context context, boolean debug) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
