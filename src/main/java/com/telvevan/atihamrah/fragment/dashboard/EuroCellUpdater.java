/*
 * Applies one streamed value to a dashboard cell when the Handler runs it, for
 * DashboardCurrencyStatusListener. That listener posts one instance with the new text and a
 * delayed null-text instance for each changed field. run chooses by the text: the ChangePercent
 * cell gets a parenthesised absolute percent, text with ':' is split into a date and a time, and
 * other text is taken as a whole-number change. Sign colours go to the static changesPercentView
 * and changesView badges of DashboardCurrencyEuroFragment, not to the cell itself.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.util.NumberConverter;
import com.telvevan.atihamrah.util.TextColorHelper;
import com.telvevan.atihamrah.util.ThousandsSeparator;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import java.text.DecimalFormat;
import java.text.NumberFormat;

class EuroCellUpdater implements Runnable {
    /**
     * The listener whose cellViews this task reads and whose formatter and preferences it replaces
     * on each run.
     */
    final DashboardCurrencyStatusListener owner;
    private String text;
    private int color;
    /**
     * Cleared by cancel; a cancelled task changes no view when the Handler runs it.
     */
    private boolean active;
    private CTextView view;

    EuroCellUpdater(DashboardCurrencyStatusListener owner, CTextView view,
                    String text, int color) {
        this.owner = owner;
        this.active = true;
        this.view = view;
        this.text = text;
        this.color = color;
    }

    @Override
    public synchronized void run() {

        // updating locale specific objects (formatter)
        owner.formatter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());

        owner.preferences = PreferenceManager.getDefaultSharedPreferences(RXDashboardCurrencyDollarFragment.getAppContext());

        // Needed because View.setBackground exists only from JELLY_BEAN (API 16); older versions
        // use setBackgroundDrawable.
        int currentApiVersion = Build.VERSION.SDK_INT;

        if (active) {
            // Taken for the ChangePercent cell, whole-number percents included.
            if (text != null && view == owner.cellViews.get("ChangePercent")) {

                // Example: text "1.456" is positive, so the badge turns green-blue. "#.##" rounds
                // the absolute value to two places, and the cell shows "(1.46)".
                NumberFormat formatter = new DecimalFormat("#.##");

                // Reads text. Positive is green-blue, negative red, zero transparent.
                if (Double.parseDouble(text) > 0) {
                    if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        DashboardCurrencyEuroFragment.changesPercentView.setBackgroundDrawable(DashboardCurrencyEuroFragment.getAppContext().getResources().getDrawable(
                                R.drawable.round_corner_green_blue_right));
                    } else {
                        DashboardCurrencyEuroFragment.changesPercentView.setBackground(DashboardCurrencyEuroFragment.getAppContext().getResources().getDrawable(
                                R.drawable.round_corner_green_blue_right));
                    }
                } else if (Double.parseDouble(text) < 0) {
                    if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        DashboardCurrencyEuroFragment.changesPercentView.setBackgroundDrawable(DashboardCurrencyEuroFragment.getAppContext().getResources().getDrawable(
                                R.drawable.round_corner_red_right));
                    } else {
                        DashboardCurrencyEuroFragment.changesPercentView.setBackground(DashboardCurrencyEuroFragment.getAppContext().getResources().getDrawable(
                                R.drawable.round_corner_red_right));
                    }
                } else if (Double.parseDouble(text) == 0) {
                    if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        DashboardCurrencyEuroFragment.changesPercentView.setBackgroundDrawable(DashboardCurrencyEuroFragment.getAppContext().getResources().getDrawable(
                                R.drawable.round_corner_transparent_right));
                    } else {
                        DashboardCurrencyEuroFragment.changesPercentView.setBackground(DashboardCurrencyEuroFragment.getAppContext().getResources().getDrawable(
                                R.drawable.round_corner_transparent_right));
                    }
                }
                String value = String.valueOf(formatter.format(Math
                        .abs(Double.parseDouble(text))));

                // The parentheses stand in place of a minus sign, because the value shown is
                // absolute.
                view.setText("(" + value + ")");
                TextColorHelper.setTextColor(view, Color.parseColor("#ffffff"));
            } else if (text != null && text.contains(":")) {

                // Anything that throws inside this block leaves the cell text and colour
                // unchanged, such as a too-short string or a non-numeric month, day or year.
                try {
                    int month, day, year;
                    String time;

                    // The index of the first '/' fixes the month width: index 1 means one digit,
                    // index 2 means two. Example: for M/DD/YYYY hh:mm:ss the month is at 0, and
                    // the day check on indexes 2 to 3 finds no '/'. The day is then 2 to 3, the
                    // year 5 to 8 and the time 10 to 17.
                    if (text.trim().substring(0, 2).contains("/")) {

                        int _month = Integer.parseInt(text.trim().substring(0,
                                1));

                        if (text.trim().substring(2, 4).contains("/")) {

                            int _day = Integer.parseInt(text.trim()
                                    .substring(2, 3));
                            int _year = Integer.parseInt(text.trim()
                                    .substring(4, 8));
                            String _time = text.trim().substring(9, 17);

                            month = _month;
                            day = _day;
                            year = _year;
                            time = _time;

                        } else {

                            int _day = Integer.parseInt(text.trim().substring(
                                    2, 4));
                            int _year = Integer.parseInt(text.trim().substring(
                                    5, 9));
                            String _time = text.trim().substring(10, 18);

                            month = _month;
                            day = _day;
                            year = _year;
                            time = _time;

                        }
                    } else if (text.trim().substring(0, 3).contains("/")) {

                        int _month = Integer.parseInt(text.trim().substring(0,
                                2));

                        // With a two-digit month, a '/' at index 4 marks a one-digit day.
                        // Otherwise the day takes indexes 3 to 4, and the year and time shift one
                        // place right.
                        if (text.trim().substring(3, 5).contains("/")) {

                            int _day = Integer.parseInt(text.trim()
                                    .substring(3, 4));
                            int _year = Integer.parseInt(text.trim()
                                    .substring(5, 9));
                            String _time = text.trim().substring(10, 18);

                            month = _month;
                            day = _day;
                            year = _year;
                            time = _time;

                        } else {

                            int _day = Integer.parseInt(text.trim().substring(
                                    3, 5));
                            int _year = Integer.parseInt(text.trim().substring(
                                    6, 10));
                            String _time = text.trim().substring(11, 19);

                            month = _month;
                            day = _day;
                            year = _year;
                            time = _time;

                        }

                    } else {

                        // Reached only when no '/' sits in the first three characters. Fixed
                        // offsets then read a two-digit month and day, a four-digit year, and nine
                        // characters of time from index 11.
                        int _month = Integer.parseInt(text.trim().substring(0,
                                2));
                        int _day = Integer
                                .parseInt(text.trim().substring(3, 5));
                        int _year = Integer
                                .parseInt(text.trim().substring(6, 10));
                        String _time = text.trim().substring(11, 20);

                        month = _month;
                        day = _day;
                        year = _year;
                        time = _time;

                    }

                    JalaliDate jalaliDate = new JalaliDate(year, month, day);

                    // Only FA and EN set the cell. FA shows the JalaliDate string built from the
                    // parsed fields, followed by the parsed time, while EN shows the trimmed
                    // original.
                    if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager
                            .getCurrentLanguage()) {
                        String value = String.valueOf(jalaliDate.getJalaliDate());
                        view.setText(value + "  " + time);
                        TextColorHelper.setTextColor(view, Color.parseColor("#fecf3a"));
                    } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager
                            .getCurrentLanguage()) {
                        String value = text.trim();
                        view.setText(value);
                        TextColorHelper.setTextColor(view, Color.parseColor("#fecf3a"));
                    }
                } catch (Exception ex) {
                    // malformed date text is ignored
                }
            } else if (text != null) {

                // Precondition: text is an integer. Decimals make Integer.valueOf throw
                // NumberFormatException, which is not caught here.
                int changeValue = Integer.valueOf(text);
                String value = String.valueOf(Math.abs(changeValue));
                value = ThousandsSeparator.addThousandsSeparators(value);
                view.setText(value);
                TextColorHelper.setTextColor(view, Color.parseColor("#ffffff"));

                // Example: "350" gives changesView the green-blue left badge, and "0" gives it the
                // transparent one.
                if (changeValue > 0) {
                    if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        DashboardCurrencyEuroFragment.changesView.setBackgroundDrawable(DashboardCurrencyEuroFragment.getAppContext().getResources().getDrawable(
                                R.drawable.round_corner_green_blue_left));
                    } else {
                        DashboardCurrencyEuroFragment.changesView.setBackground(DashboardCurrencyEuroFragment.getAppContext().getResources().getDrawable(
                                R.drawable.round_corner_green_blue_left));
                    }
                } else if (changeValue < 0) {
                    if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        DashboardCurrencyEuroFragment.changesView.setBackgroundDrawable(DashboardCurrencyEuroFragment.getAppContext().getResources().getDrawable(
                                R.drawable.round_corner_red_left));
                    } else {
                        DashboardCurrencyEuroFragment.changesView.setBackground(DashboardCurrencyEuroFragment.getAppContext().getResources().getDrawable(
                                R.drawable.round_corner_red_left));
                    }
                } else if (changeValue == 0) {
                    if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        DashboardCurrencyEuroFragment.changesView.setBackgroundDrawable(DashboardCurrencyEuroFragment.getAppContext().getResources().getDrawable(
                                R.drawable.round_corner_transparent_left)
                        );
                    } else {
                        DashboardCurrencyEuroFragment.changesView.setBackground(DashboardCurrencyEuroFragment.getAppContext().getResources().getDrawable(
                                R.drawable.round_corner_transparent_left)
                        );
                    }
                }

            }

            // Runs for every active task, even a null-text one that matched no branch, so the cell
            // is redrawn.
            view.invalidate();
        }
    }

    /**
     * Synchronized with run, so once this returns, a task that has not started yet will skip the
     * view updates.
     */
    public synchronized void cancel() {
        active = false;
    }
}
