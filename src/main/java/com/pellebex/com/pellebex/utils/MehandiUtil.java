/*
 * Keeps a single Typeface in a static field, shared by every call and every activity, and applies
 * it by walking a view tree recursively.
 */
package com.pellebex.com.pellebex.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MehandiUtil {
    /**
     * Stays null until the first customFont call, and after that the same Typeface is reused for
     * the life of the process.
     */
    private static Typeface font;

    /** Sets the app's asset font, loaded once, on every TextView in the view's tree. */
    public static void customFont(Activity activity, View view) {
        if (font == null) {
            font = Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSans.ttf");
        }
        setTypeface(font, view);
    }

    private static void setTypeface(Typeface typeface, View view) {
        // TextView is tested before ViewGroup, so a TextView is restyled but not descended into,
        // and views of any other kind are left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTypeface(typeface, group.getChildAt(i));
            }
        }
    }
}
