/*
 * Static helper that fades a view between two alpha values over a given time.
 */
package com.britetec.qcxy_old.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationUtils {

    private AnimationUtils() {
    }

    /**
     * 透明度渐变，例如 (view, 0, 1, 300) 在 300ms 内淡入
     */
    public static void AlphaAnimation(View view, float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        // fillAfter is not set, so when the animation ends the view shows its own alpha again
        // rather than toAlpha.
        view.startAnimation(animation);
    }
}
