// Replacement, written for this project, for the outside utility library's storage paths.
package com.lightcone.common.res;

import android.content.Context;

import com.lightcone.common.init.UtilsInitiator;

import java.io.File;

public class SdUtil {

    public static final SdUtil instance = new SdUtil();

    /**
     * A folder under the app's external files, where other apps (the camera) can write, or under
     * its internal files when there is no external storage. The folder is created.
     */
    public String getAppSubPath(String subPath) {
        Context context = UtilsInitiator.instance.getContext();
        File root = context.getExternalFilesDir(null);
        return makeDir(root != null ? root : context.getFilesDir(), subPath);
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
