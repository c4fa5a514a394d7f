/*
 * Builds Android drawables in code: rounded rectangles with a solid fill and a stroke, and
 * StateListDrawables that switch to a pressed look. The selectors list the pressed-and-enabled
 * state first, then enabled only, then the empty set. A StateListDrawable uses the first entry
 * whose states match the view's, so changing this order would stop the pressed drawable from ever
 * showing.
 */
package cn.com.calbedor.travel.utils.tools;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

    /**
     * The stroke is fixed at 1 pixel wide; the colours are packed ARGB ints and the radius is in
     * pixels.
     */
    public static GradientDrawable createDrawable(int contentColor, int strokeInnerColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setColor(contentColor);
        drawable.setStroke(1, strokeInnerColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Same as the three-argument version, but the stroke is size pixels wide.
     */
    public static GradientDrawable createDrawable(int contentColor, int strokeInnerColor, int radius, int size) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setColor(contentColor);
        drawable.setStroke(size, strokeInnerColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * normalState and pressedState are drawable resource ids. The empty state set catches disabled
     * views, which then show the normal drawable.
     */
    public static StateListDrawable createSelector(Resources resources, int normalState, int pressedState) {
        StateListDrawable bg = new StateListDrawable();
        Drawable pressed = resources.getDrawable(pressedState, null);
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        bg.addState(new int[]{android.R.attr.state_enabled}, resources.getDrawable(normalState, null));
        bg.addState(new int[]{}, resources.getDrawable(normalState, null));
        return bg;
    }
    /**
     * Here both ids are colour resources, and each becomes a plain rectangle of that colour with
     * no stroke and no rounded corners.
     */
    public static StateListDrawable createSelectors(Resources resources, int normalState, int pressedState) {
        StateListDrawable bg = new StateListDrawable();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setColor(resources.getColor(normalState));
        GradientDrawable drawables = new GradientDrawable();
        drawables.setGradientType(GradientDrawable.RECTANGLE);
        drawables.setColor(resources.getColor(pressedState));
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, drawables);
        bg.addState(new int[]{android.R.attr.state_enabled}, drawable);
        bg.addState(new int[]{}, drawable);
        return bg;
    }

}
