/*
 * Stand-in for the custom-UI library's CEditText, which no package registry serves:
 * a plain android.widget.EditText with the constructors layouts inflate it through.
 */
package com.sefryek.customuicomponent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CEditText extends EditText {

    public CEditText(Context context) {
        super(context);
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
