/*
 * Measures the default display, stores its longer side as the width and its shorter side as the
 * height, and divides each by integer design sizes read from the app's manifest meta-data
 * ("design_width", "design_height") to get two scale ratios rounded to two decimals. getScreenSize
 * does all the work. Each of the four getters calls it lazily while its own value is still zero or
 * less, so the first getter call fills every field.
 */
package com.dorrenor.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.math.BigDecimal;

public class ScreenManager {

    private Context mContext;
    private int mWidthScreen;
    private int mHeightScreen;
    private int designWidth;
    private int designHeight;
    private double widthRatio;
    private double heightRatio;


    public ScreenManager(Context mContext) {
        this.mContext = mContext;
    }

    public void getScreenSize() {
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        // Fields start at 0, so the first call always measures; later calls re-measure only while
        // the stored height is below the reported height.
        if (mHeightScreen < dm.heightPixels) {
            // Always keep the longer side as the width (landscape)
            if (dm.widthPixels < dm.heightPixels) {
                mWidthScreen = dm.heightPixels;
                mHeightScreen = dm.widthPixels;
            } else {
                mWidthScreen = dm.widthPixels;
                mHeightScreen = dm.heightPixels;
            }
        }
        designWidth = getIntMetaData(mContext, "design_width");
        designHeight = getIntMetaData(mContext, "design_height");
        // Example: a width of 1366 over a design width of 1280 gives 1.0671875, which HALF_UP at
        // two places turns into 1.07.
        BigDecimal bw = new BigDecimal((float) mWidthScreen / (float) designWidth);
        widthRatio = bw.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        BigDecimal bh = new BigDecimal((float) mHeightScreen / (float) designHeight);
        heightRatio = bh.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public double getWidthRadio() {
        if (widthRatio <= 0) {
            getScreenSize();
        }
        return widthRatio;
    }

    public double getWidth() {
        if (mWidthScreen <= 0) {
            getScreenSize();
        }
        return mWidthScreen;
    }

    public double getHeight() {
        if (mHeightScreen <= 0) {
            getScreenSize();
        }
        return mHeightScreen;
    }

    public double getHeightRadio() {
        if (heightRatio <= 0) {
            getScreenSize();
        }
        return heightRatio;
    }

    /**
     * Returns 0 when the package lookup fails or the key is absent, since Bundle.getInt defaults
     * to 0.
     */
    public static int getIntMetaData(Context context, String metaKey) {
        ApplicationInfo info;
        int metaData = 0;
        try {
            info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData.getInt(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }

}
