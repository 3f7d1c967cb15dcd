/*
 * Geometry helpers that measure a view on the screen, giving its centre point or testing whether a
 * raw touch point falls on it.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.utils;

import android.view.View;

/**
 * Works in screen coordinates, the same as MotionEvent.getRawX and getRawY.
 */
public class ViewRectHelper {

    public static float[] getCenterPoint(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new float[]{location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
    }

    public static boolean containsPoint(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Left and top edges count as inside, right and bottom edges as outside, so a view 100
        // wide at x 20 contains 20 up to 119.99 but not 120.
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
