// Stand-in for the ad library's settings, which is not rebuilt here: nothing is kept.
package com.lightcone.adproject.cache;

public class AdConfig {

    public AdConfig(String admobBannerId, String admobScreenId, String fbBannerId, String fbScreenId,
                    String versionFileName) {
    }
}
