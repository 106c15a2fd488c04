// Stands in for the Arad framework (com.beanu.arad), which no registry serves: screen units.
package com.beanu.arad.utils;

import android.content.Context;

public class AndroidUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
