/*
 * Eagerly created singleton holding icon bitmaps. The ten bundled assets defaultIcons/1.png to
 * 10.png are decoded at class load, and added bitmaps are appended after them. An icon's index is
 * its position in the list.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.managers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class IconManager {
    private static IconManager instance = new IconManager();
    private List<Bitmap> iconBitmaps = new ArrayList<>();

    public static IconManager getInstance() {
        return instance;
    }

    private IconManager() {
        for (int i = 1; i <= 10; i++) {
            String path = "defaultIcons/" + i + ".png";
            try {
                InputStream imgIs = x.app().getResources().getAssets().open(path);
                Bitmap bm = BitmapFactory.decodeStream(imgIs);
                iconBitmaps.add(bm);
                imgIs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void addIconBitmap(Bitmap bitmap) {
        iconBitmaps.add(bitmap);
    }

    public int getIconCount() {
        return iconBitmaps.size();
    }

    public Bitmap getIconBitmap(int index) {
        return iconBitmaps.get(index);
    }
}
