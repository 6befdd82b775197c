/*
 * Three static entry points that all reach TextView.setTextColor, so the color argument is a
 * colour int, not a resource id.
 */
package com.telvevan.atihamrah.util;

import android.widget.TextView;

/**
 * Sets the text colour of a view; the three names are the ones the callers use.
 */
public class TextColorHelper {

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void setColor(TextView view, int color) {
        setTextColor(view, color);
    }

    public static void applyTextColor(TextView view, int color) {
        setTextColor(view, color);
    }
}
