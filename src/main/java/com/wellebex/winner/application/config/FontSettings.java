/*
 * Gives the sp-to-pixel factor for the current display, read from the context's resources each
 * time it is asked.
 */
package com.wellebex.winner.application.config;

import android.content.Context;
import android.content.res.Resources;

/**
 * 字体缩放：屏幕密度 × 系统字体比例，即 sp 换算成像素的系数。
 */
public class FontSettings {

    private final Context context;

    public FontSettings(Context context) {
        this.context = context;
    }

    public float getFontScale() {
        Resources res = context.getResources();
        // Example: density 2.0 and font scale 1.15 give 2.3 pixels per sp. The value is read on
        // each call, so a changed system font size is picked up.
        return res.getDisplayMetrics().density * res.getConfiguration().fontScale;
    }
}
