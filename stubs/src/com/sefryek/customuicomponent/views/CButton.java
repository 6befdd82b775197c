/*
 * Stand-in for the custom-UI library's CButton, which no package registry serves:
 * a plain android.widget.Button with the constructors layouts inflate it through.
 */
package com.sefryek.customuicomponent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CButton extends Button {

    public CButton(Context context) {
        super(context);
    }

    public CButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
