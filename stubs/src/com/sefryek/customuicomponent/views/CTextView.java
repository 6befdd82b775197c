/*
 * Stand-in for the custom-UI library's CTextView, which no package registry serves:
 * a plain android.widget.TextView with the constructors layouts inflate it through.
 */
package com.sefryek.customuicomponent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CTextView extends TextView {

    public CTextView(Context context) {
        super(context);
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
