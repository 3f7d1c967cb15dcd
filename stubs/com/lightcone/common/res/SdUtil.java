// Replacement, written for this project, for the outside utility library's storage paths.
package com.lightcone.common.res;

import android.os.Environment;

import com.lightcone.common.init.UtilsInitiator;

import java.io.File;

public class SdUtil {

    public static final SdUtil instance = new SdUtil();

    /**
     * The app's own folder in shared external storage, which the media store indexes and where
     * other apps (the camera) can write. The folder is created.
     */
    public String getAppSubPath(String subPath) {
        String appFolder = UtilsInitiator.instance.getContext().getPackageName();
        return makeDir(new File(Environment.getExternalStorageDirectory(), appFolder), subPath);
    }

    /**
     * A folder under the app's cache directory. The folder is created.
     */
    public String getCacheDir(String subPath) {
        return makeDir(UtilsInitiator.instance.getContext().getCacheDir(), subPath);
    }

    private String makeDir(File root, String subPath) {
        File dir = new File(root, subPath);
        dir.mkdirs();
        return dir.getPath();
    }
}
