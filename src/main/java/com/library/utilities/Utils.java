/*
 * Gives the screen density in dots per inch from the context's display metrics, widened to double.
 */
package com.library.utilities;

import android.content.Context;

public class Utils {

    public static double getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
