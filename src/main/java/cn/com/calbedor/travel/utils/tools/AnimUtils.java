/*
 * Each method starts a one-off ObjectAnimator on one View property (rotation, translationY or
 * scaleX), running from start to end over duration milliseconds. The animator is not returned, so
 * callers cannot cancel it or listen to it.
 */
package cn.com.calbedor.travel.utils.tools;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画
 */

public class AnimUtils {

    public static void rotation(View v, float start, float end, int duration) {
        ObjectAnimator.ofFloat(v, "rotation", start, end).setDuration(duration).start();
    }

    public static void translateY(View v, float start, float end, int duration) {
        ObjectAnimator.ofFloat(v, "translationY", start, end).setDuration(duration).start();
    }

    public static void scaleX(View v, float start, float end, int duration) {
        ObjectAnimator.ofFloat(v, "scaleX", start, end).setDuration(duration).start();
    }

}
