/*
 * Initializes the app-wide libraries once at process start: the common utilities, the analytics
 * tracker configured from an XML resource, the ad manager given the banner and full-screen unit
 * IDs for both ad networks plus a version file name, and xUtils, whose annotations inject the
 * activities' layouts, views and click handlers.
 */
package com.example.zhouyuxuan.cardsagainsthumanity;

import android.app.Application;

import com.lightcone.adproject.AdManager;
import com.lightcone.adproject.cache.AdConfig;
import com.lightcone.common.init.UtilsInitiator;
import com.lightcone.googleanalysis.GaManager;

import org.xutils.x;

public class MyApplication extends Application{
    final public static String admobBannerId = "YOUR_ADMOB_BANNER_ID";
    final public static String admobScreenId = "YOUR_ADMOB_SCREEN_ID";
    final public static String fbBannerId = "YOUR_FB_BANNER_ID";
    final public static String fbScreenId = "YOUR_FB_SCREEN_ID";
    final public static String versionFileName = "a_kuy9v3vllbv5l0y.da";

    public void onCreate() {
        super.onCreate();
        UtilsInitiator.instance.init(getApplicationContext(),true);
        GaManager.initAppTracker(getApplicationContext(), R.xml.app_tracker);
        AdManager.getInstance().init(this, new AdConfig(
                MyApplication.admobBannerId,
                MyApplication.admobScreenId,
                MyApplication.fbBannerId,
                MyApplication.fbScreenId,
                MyApplication.versionFileName));
        x.Ext.init(this);
    }
}
