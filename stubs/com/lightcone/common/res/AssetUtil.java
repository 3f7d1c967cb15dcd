// Replacement, written for this project, for the outside utility library's asset copying.
package com.lightcone.common.res;

import android.content.res.AssetManager;

import com.lightcone.common.init.UtilsInitiator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtil {

    public static final AssetUtil instance = new AssetUtil();

    /**
     * Copies each file of an asset folder into the target folder. A file that the target folder
     * already holds is left as it is, with the changes written to it since.
     */
    public void copyAssets(String assetDirPath, String targetDirPath) {
        AssetManager assets = UtilsInitiator.instance.getContext().getAssets();
        File targetDir = new File(targetDirPath);
        targetDir.mkdirs();
        try {
            for (String name : assets.list(assetDirPath)) {
                File target = new File(targetDir, name);
                if (target.exists()) {
                    continue;
                }
                InputStream in = assets.open(assetDirPath + "/" + name);
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
