/*
 * Runs on the status listener's handler to record streamed status values in the default shared
 * preferences and react to action commands. A value equal to "action" is stored under "tempKey"
 * and any other value under "tempValue". The stored pair is then checked, so a command fires only
 * once both halves are stored, possibly by different tasks. Recognised commands build an
 * ExceptionDialog showing the pair, and some also send change events over the app bus. Reset tasks
 * built with a null value skip the preference work and only invalidate the view.
 */
package com.telvevan.atihamrah.fragment.StatusBar;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.event.OpenOrderChangedHolder;
import com.telvevan.atihamrah.event.ProfitLossChangedHolder;
import com.telvevan.atihamrah.event.StatusChangedHolder;
import com.telvevan.atihamrah.util.NumberConverter;

class ActionTask implements Runnable {

    /**
     * Listener whose shared translator and preferences fields are replaced on every run, before
     * the active check.
     */
    final StatusInfoListener owner;

    private String value;

    /**
     * Starts true; once deactivate clears it, run touches neither preferences nor the view, which
     * lets a newer update cancel an already posted reset.
     */
    private boolean active;

    private int color;

    private CTextView view;

    ActionTask(StatusInfoListener owner, CTextView view, String value, int color) {
        this.owner = owner;

        this.active = true;
        this.view = view;
        this.value = value;
        this.color = color;
    }

    /**
     * Synchronized on the task so a deactivate call cannot interleave with a run in progress.
     */
    public synchronized void run() {

        // Rebuilt on each run, even for an inactive task, so conversion follows the language
        // current at that moment.
        owner.translator = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());
        owner.preferences = PreferenceManager.getDefaultSharedPreferences(StatusBarFragment.getAppContext());
        if (this.active) {
            if (value != null) {
                // The match ignores case, so "Action" also lands under tempKey. Because commit
                // writes synchronously, the reads below see the new value.
                if (value.equalsIgnoreCase("action")) {
                    SharedPreferences.Editor editor = owner.preferences.edit();
                    editor.remove("tempKey");
                    editor.putString("tempKey",
                            value);
                    editor.commit();
                } else {
                    SharedPreferences.Editor editor = owner.preferences.edit();
                    editor.remove("tempValue");
                    editor.putString("tempValue",
                            value);
                    editor.commit();

                }
                // Both halves are read back from preferences, not taken from this task alone. For
                // example, a task with "action" followed by one with "refresh" reaches the refresh
                // branch on the second run. A tempValue stored earlier also fires as soon as
                // tempKey becomes "action". The default "-1" never matches, so nothing fires
                // before both keys exist.
                if (owner.preferences.getString("tempKey", "-1")
                        .equalsIgnoreCase("action") && owner.preferences.getString("tempValue", "-1")
                        .equalsIgnoreCase("getbothorders")) {
                    new ExceptionDialog(StatusBarFragment.getAppContext(), StatusBarFragment.getAppContext().getResources()
                            .getString(R.string.alert_str), "key : " + owner.preferences.getString("tempKey",
                            "-1") + " value : " + owner.preferences.getString("tempValue", "-1"));


                    StatusInfoListener.refreshCount++;
                    AppConfig.getInstance().bus().send(
                            new StatusChangedHolder("statusChanged"));
                    // Matches on the lowercased toString of the current activity, so these extra
                    // events go out only when that text contains the given name.
                    if (AppConfig.getCurrentActivity().toString().toLowerCase()
                            .contains("profitlossactivity")) {
                        AppConfig.getInstance().bus().send(
                                new ProfitLossChangedHolder("profitLossChanged"));
                    }
                    if (AppConfig.getCurrentActivity().toString().toLowerCase()
                            .contains("orderactivity")) {
                        AppConfig.getInstance().bus().send(
                                new OpenOrderChangedHolder("openOrderChanged"));
                    }
                } else if (owner.preferences.getString("tempKey", "-1")
                        .equalsIgnoreCase("action") && owner.preferences.getString("tempValue", "-1")
                        .equalsIgnoreCase("refresh")) {
                    new ExceptionDialog(StatusBarFragment.getAppContext(), StatusBarFragment.getAppContext().getResources()
                            .getString(R.string.alert_str), "key : " + owner.preferences.getString("tempKey",
                            "-1") + " value : " + owner.preferences.getString("tempValue", "-1"));
                } else if (owner.preferences.getString("tempKey", "-1")
                        .equalsIgnoreCase("action") && owner.preferences.getString("tempValue", "-1")
                        .equalsIgnoreCase("logout")) {
                    new ExceptionDialog(StatusBarFragment.getAppContext(), StatusBarFragment.getAppContext().getResources()
                            .getString(R.string.alert_str), "key : " + owner.preferences.getString("tempKey",
                            "-1") + " value : " + owner.preferences.getString("tempValue", "-1"));
                } else if (owner.preferences.getString("tempKey", "-1")
                        .equalsIgnoreCase("action") && owner.preferences.getString("tempValue", "-1")
                        .equalsIgnoreCase("getorders")) {
                    new ExceptionDialog(StatusBarFragment.getAppContext(), StatusBarFragment.getAppContext().getResources()
                            .getString(R.string.alert_str), "key : " + owner.preferences.getString("tempKey",
                            "-1") + " value : " + owner.preferences.getString("tempValue", "-1"));
                } else if (owner.preferences.getString("tempKey", "-1")
                        .equalsIgnoreCase("action") && owner.preferences.getString("tempValue", "-1")
                        .equalsIgnoreCase("gettodayorders")) {
                    new ExceptionDialog(StatusBarFragment.getAppContext(), StatusBarFragment.getAppContext().getResources()
                            .getString(R.string.alert_str), "key : " + owner.preferences.getString("tempKey",
                            "-1") + " value : " + owner.preferences.getString("tempValue", "-1"));
                } else if (owner.preferences.getString("tempKey", "-1")
                        .equalsIgnoreCase("action") && owner.preferences.getString("tempValue", "-1")
                        .equalsIgnoreCase("getremain")) {
                    new ExceptionDialog(StatusBarFragment.getAppContext(), StatusBarFragment.getAppContext().getResources()
                            .getString(R.string.alert_str), "key : " + owner.preferences.getString("tempKey",
                            "-1") + " value : " + owner.preferences.getString("tempValue", "-1"));
                    // Unlike getbothorders, this command sends the status and profit-loss events
                    // but neither bumps refreshCount nor sends the open-order event.
                    AppConfig.getInstance().bus().send(
                            new StatusChangedHolder("statusChanged"));
                    if (AppConfig.getCurrentActivity().toString().toLowerCase()
                            .contains("profitlossactivity")) {
                        AppConfig.getInstance().bus().send(
                                new ProfitLossChangedHolder("profitLossChanged"));
                    }

                }


            }
            // Runs for every active task, including null-value resets, so the view is redrawn even
            // when no preference changed.
            view.invalidate();
        }
    }

    /**
     * Called by the listener when a newer update for the same field replaces this pending reset.
     */
    public synchronized void deactivate() {
        this.active = false;
    }

}
