/*
 * Loads a bundled asset image into an ImageView through AssetsHelper.safeSetImageView. It then
 * asks for an asset that does not exist and checks that the view still holds the same drawable
 * object.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.utils;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.example.zhouyuxuan.cardsagainsthumanity.NewProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Job 12: an asset image put into an ImageView; a missing one leaves the view as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsHelperTest {

    @Test
    public void setsAnAssetImageAndKeepsTheOldOneWhenMissing() throws Exception {
        NewProcess.start();
        ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());

        AssetsHelper.safeSetImageView(imageView, "defaultIcons/1.png");
        Drawable drawable = imageView.getDrawable();
        // A width of 96 shows that the bitmap decoded from the asset was set.
        assertEquals(96, ((BitmapDrawable) drawable).getBitmap().getWidth());

        AssetsHelper.safeSetImageView(imageView, "defaultIcons/missing.png");
        // assertSame, not assertEquals: the failed load must leave the earlier drawable in place,
        // not put in a copy or null.
        assertSame(drawable, imageView.getDrawable());
    }
}
