// Stand-in for the ad library, which is not rebuilt here: no ad is loaded or shown.
package com.lightcone.adproject;

import android.content.Context;
import android.view.View;

import com.lightcone.adproject.cache.AdConfig;

public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Context context, AdConfig adConfig) {
    }

    public void popupNextAd(View anchor) {
    }
}
