/*
 * Reads an image file from the app's assets through the xUtils application context, decodes it to
 * a bitmap and puts it into the given ImageView. A failed open only prints the stack trace and
 * leaves the view as it was.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import org.xutils.x;

public class AssetsHelper {

    /**
     * 从assets文件夹中获取文件并读取数据
     */
    public static void safeSetImageView(ImageView iv, String fileName) {
        InputStream imgIs = null;
        try {
            imgIs = x.app().getResources().getAssets().open(fileName);
            Bitmap bm = BitmapFactory.decodeStream(imgIs);
            iv.setImageBitmap(bm);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This runs in finally so the stream is closed after both success and failure; imgIs
            // is still null when open itself threw.
            try {
                if (imgIs != null) {
                    imgIs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
