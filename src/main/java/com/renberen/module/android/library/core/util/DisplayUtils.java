/*
 * Reads the screen size and converts dp to pixels, using the display metrics of the given
 * context's resources.
 */
package com.renberen.module.android.library.core.util;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    /**
     * Screen width in pixels.
     */
    public static int getDisplayWidth(final Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getDisplayHeight(final Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Pixels for the given density-independent pixels.
     */
    public static int getPixel(final Context context, final float dp) {
        // applyDimension multiplies by the screen density and the cast truncates the result. For
        // example, 10 dp at density 1.5 gives 15, and 1 dp at density 0.75 gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
