/*
 * Applies one clock update to a view on the handler thread. An active task with a value shows the
 * value's first five characters after NumberConverter converts them. Every active task, including
 * null-value resets, sets a fixed text color and redraws.
 */
package com.telvevan.atihamrah.fragment.StatusBar;

import android.graphics.Color;
import android.preference.PreferenceManager;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.util.NumberConverter;
import com.telvevan.atihamrah.util.TextColorHelper;

class ClockUpdateTask implements Runnable {

    final ClockStatusListener owner;

    private String value;

    private boolean active;

    private int color;

    private CTextView view;

    ClockUpdateTask(ClockStatusListener owner, CTextView view, String value, int color) {
        this.owner = owner;

        this.active = true;
        this.view = view;
        this.value = value;
        this.color = color;
    }

    public synchronized void run() {
        owner.translator = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());
        owner.preferences = PreferenceManager.getDefaultSharedPreferences(StatusBarFragment.getAppContext());
        if (this.active) {
            if (value != null) {
                // Requires at least five characters; for example, "14:32:07" is shown as "14:32"
                // after conversion.
                view.setText(owner.translator.convert(value.toString().substring(0, 5)));
            }
            TextColorHelper.applyTextColor(view, Color.parseColor("#28d8b2"));
            view.invalidate();
        }
    }

    /**
     * Lets the listener cancel a pending reset when a newer update arrives.
     */
    public synchronized void deactivate() {
        this.active = false;
    }

}
