/*
 * Keeps the screen size in one shared instance and scales design-canvas numbers by the ratio of
 * that size to 1280 x 800. getWidthAndHeight must run first; until it does, the ratios stay 1 and
 * values come back unchanged.
 */
package com.torrilin.my7pr.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.AbsoluteLayout;

/**
 * Scales positions and sizes given on the 1280 x 800 design canvas to the real screen.
 */
public class SystemUtil {

    private static final float DESIGN_WIDTH = 1280F;
    private static final float DESIGN_HEIGHT = 800F;
    private static SystemUtil sInstance;
    private int mWidth = (int) DESIGN_WIDTH;
    private int mHeight = (int) DESIGN_HEIGHT;

    public static SystemUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SystemUtil();
        }
        return sInstance;
    }

    public void getWidthAndHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
    }

    public int getCurrentWidth(int width) {
        // Example: on a screen 1920 pixels wide, 640 becomes round(640 * 1920 / 1280) = 960. The
        // product is taken as an int before the float division.
        return Math.round(width * mWidth / DESIGN_WIDTH);
    }

    public int getCurrentHeight(int height) {
        return Math.round(height * mHeight / DESIGN_HEIGHT);
    }

    public AbsoluteLayout.LayoutParams createNewPosition(int width, int height, int x, int y) {
        // x is scaled like a width and y like a height, so positions move in step with sizes.
        return new AbsoluteLayout.LayoutParams(getCurrentWidth(width), getCurrentHeight(height),
                getCurrentWidth(x), getCurrentHeight(y));
    }

    /**
     * Text size in pixels for a size in pixels on the design canvas.
     */
    public float createTextSize(float size) {
        // The smaller ratio keeps text from outgrowing either side. On 1920 x 1080 the ratios are
        // 1.5 and 1.35, so a size of 20 becomes 27.
        return size * Math.min(mWidth / DESIGN_WIDTH, mHeight / DESIGN_HEIGHT);
    }
}
