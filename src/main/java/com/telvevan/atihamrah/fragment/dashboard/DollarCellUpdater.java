/*
 * Applies one streamed value to a dashboard cell when the Handler runs it, and colours the
 * matching change badge on RXDashboardCurrencyDollarFragment. run picks a format from the text.
 * The ChangePercent cell shows an absolute percent in parentheses. Text containing ':' is split
 * into a slash-separated date and a time. Any other non-null text is read as a whole-number change
 * with thousands separators. cancel clears the active flag so a task already queued makes no view
 * change when it runs. Both methods are synchronized, so a flag cleared on one thread is seen on
 * the other.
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

class DollarCellUpdater implements Runnable
    {
        /**
         * The listener whose cellViews this task reads and whose formatter and preferences it
         * replaces on each run.
         */
        final DollarCurrencyStatusListener owner;
        private String text;
        private int color;
        /**
         * Set true on creation; once cancel clears it, run skips every view change.
         */
        private boolean active;
        private CTextView view;
        DollarCellUpdater(DollarCurrencyStatusListener owner, CTextView view, String text, int color) {
            this.owner = owner;
            this.active = true;
            this.view = view;
            this.text = text;
            this.color = color;
        }

        @Override
        public synchronized void run() {

            // updating locale specific objects (formatter)
            owner.formatter = new NumberConverter(AppConfig.languageManager
                    .getCurrentLanguage());

            // Fetched again on every run from the fragment's application context.
            owner.preferences = PreferenceManager.getDefaultSharedPreferences(RXDashboardCurrencyDollarFragment.getAppContext());

            // View.setBackground exists only from JELLY_BEAN (API 16), so each background change
            // below falls back to setBackgroundDrawable on older versions.
            int currentApiVersion = Build.VERSION.SDK_INT;

            if (active) {
                // The percent branch is taken for the ChangePercent cell, whole-number percents
                // such as "3" included.
                if (text != null && view == owner.cellViews.get("ChangePercent")) {

                    NumberFormat formatter = new DecimalFormat("#.##");

                    // Sign and amount come from text. The background colour carries the sign: red
                    // for negative, green-blue for positive, transparent for zero.
                    if (Double.parseDouble(text) < 0)
                    {
                        if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                            RXDashboardCurrencyDollarFragment.changePercentView.setBackgroundDrawable(RXDashboardCurrencyDollarFragment.getAppContext().getResources().getDrawable(
                                    R.drawable.round_corner_red_right));
                        } else {
                            RXDashboardCurrencyDollarFragment.changePercentView.setBackground(RXDashboardCurrencyDollarFragment.getAppContext().getResources().getDrawable(
                                    R.drawable.round_corner_red_right));
                        }
                    }

                    else if (Double.parseDouble(text) > 0) {

                        if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                            RXDashboardCurrencyDollarFragment.changePercentView.setBackgroundDrawable(RXDashboardCurrencyDollarFragment.getAppContext().getResources().getDrawable(
                                    R.drawable.round_corner_green_blue_right));
                        } else {
                            RXDashboardCurrencyDollarFragment.changePercentView.setBackground(RXDashboardCurrencyDollarFragment.getAppContext().getResources().getDrawable(
                                    R.drawable.round_corner_green_blue_right));
                        }

                    }

                    else if (Double.parseDouble(text) == 0)
                    {
                        if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                            RXDashboardCurrencyDollarFragment.changePercentView.setBackgroundDrawable(RXDashboardCurrencyDollarFragment.getAppContext().getResources().getDrawable(
                                    R.drawable.round_corner_transparent_right));
                        } else {
                            RXDashboardCurrencyDollarFragment.changePercentView.setBackground(RXDashboardCurrencyDollarFragment.getAppContext().getResources().getDrawable(
                                    R.drawable.round_corner_transparent_right));
                        }
                    }
                    // Example: text "-2.5" shows "(2.5)" on a red background. "#.##" keeps
                    // at most two decimals and drops trailing zeros, so "3.10" shows "(3.1)".
                    String value = String.valueOf(formatter.format(Math.abs(Double.parseDouble(text))));

                    view.setText("("+value+")");
                    // Text is white, and the shown value is absolute, so the sign appears only
                    // through changePercentView's background.
                    TextColorHelper.setTextColor(view,Color.parseColor("#ffffff"));
                }

                else if (text != null && text.contains(":")) {

                    // Any exception in this block leaves the view as it was. That includes a
                    // string too short for the substring offsets and a non-numeric month, day or
                    // year.
                    try {
                        int month, day, year;
                        String time;

                        // A '/' within the first two characters means a one-digit month. For
                        // M/D/YYYY hh:mm:ss after trim, the month is at 0, the day at 2, the year
                        // at 4 to 7 and the time at 9 to 16. A two-digit day moves each later
                        // field one place right.
                        if (text.trim().substring(0, 2).contains("/")) {

                            int _month = Integer.parseInt(text.trim().substring(0, 1));

                            if (text.trim().substring(2, 4).contains("/")) {
                                int _day = Integer.parseInt(text.trim().substring(2, 3));
                                int _year = Integer.parseInt(text.trim().substring(4, 8));
                                String _time = text.trim().substring(9, 17);

                                month = _month;
                                day = _day;
                                year = _year;
                                time = _time;

                            } else {
                                int _day = Integer.parseInt(text.trim().substring(2, 4));
                                int _year = Integer.parseInt(text.trim().substring(5, 9));
                                String _time = text.trim().substring(10, 18);

                                month = _month;
                                day = _day;
                                year = _year;
                                time = _time;
                            }
                        } else if (text.trim().substring(0, 3).contains("/")) {

                            int _month = Integer.parseInt(text.trim().substring(0, 2));

                            if (text.trim().substring(3, 5).contains("/")) {

                                int _day = Integer.parseInt(text.trim().substring(3, 4));
                                int _year = Integer.parseInt(text.trim().substring(5, 9));
                                String _time = text.trim().substring(10, 18);

                                month = _month;
                                day = _day;
                                year = _year;
                                time = _time;

                            } else {

                                int _day = Integer.parseInt(text.trim().substring(3, 5));
                                int _year = Integer.parseInt(text.trim().substring(6, 10));
                                String _time = text.trim().substring(11, 19);

                                month = _month;
                                day = _day;
                                year = _year;
                                time = _time;
                            }
                        } else {
                            // Reached when the first three characters hold no '/'. Fixed offsets
                            // then read the month at 0 to 1, the day at 3 to 4, the year at 6 to
                            // 9, and nine characters of time from index 11.
                            int _month = Integer.parseInt(text.trim().substring(0, 2));
                            int _day = Integer.parseInt(text.trim().substring(3, 5));
                            int _year = Integer.parseInt(text.trim().substring(6, 10));
                            String _time = text.trim().substring(11, 20);

                            month = _month;
                            day = _day;
                            year = _year;
                            time = _time;
                        }

                        // Built from the parsed year, month and day; its getJalaliDate string is
                        // shown only in Persian.
                        JalaliDate jalaliDate = new JalaliDate(year, month, day);

                        // FA shows the JalaliDate string, two spaces and the extracted time, and
                        // EN shows the trimmed text unchanged. Any other language leaves the view
                        // untouched. Both shown forms use the same yellow text colour.
                        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
                            String value = String.valueOf(jalaliDate.getJalaliDate());

                            view.setText(value + "  " + time);
                            TextColorHelper.setTextColor(view,Color.parseColor("#fecf3a"));
                        } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
                            String value = text.trim();
                            view.setText(value);
                            TextColorHelper.setTextColor(view,Color.parseColor("#fecf3a"));
                        }
                    } catch (Exception ex) {
                        // malformed date text is ignored
                    }
                } else
                    if (text != null) {

                    // Text must be a plain integer here. Integer.valueOf throws
                    // NumberFormatException for decimals or other text, and this branch does not
                    // catch it.
                    int changeValue = Integer.valueOf(text);

                    // Example: "-12500" gives changeValue -12500. The cell shows the separated
                    // form of "12500" and changeView turns red.
                    String value = String.valueOf(Math.abs(changeValue));

                    value = ThousandsSeparator.addThousandsSeparators(value);

                    view.setText(value);
                    TextColorHelper.setTextColor(view,Color.parseColor("#ffffff"));

                        // The sign of the change shows only through changeView's left-rounded
                        // background: red below zero, green-blue above, transparent at zero.
                        if (changeValue < 0)
                        {
                            if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                                RXDashboardCurrencyDollarFragment.changeView.setBackgroundDrawable(RXDashboardCurrencyDollarFragment.getAppContext().getResources().getDrawable(
                                        R.drawable.round_corner_red_left));
                            } else {
                                RXDashboardCurrencyDollarFragment.changeView.setBackground(RXDashboardCurrencyDollarFragment.getAppContext().getResources().getDrawable(
                                        R.drawable.round_corner_red_left));
                            }
                        }

                        else if (changeValue > 0) {

                            if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                                RXDashboardCurrencyDollarFragment.changeView.setBackgroundDrawable(RXDashboardCurrencyDollarFragment.getAppContext().getResources().getDrawable(
                                        R.drawable.round_corner_green_blue_left));
                            } else {
                                RXDashboardCurrencyDollarFragment.changeView.setBackground(RXDashboardCurrencyDollarFragment.getAppContext().getResources().getDrawable(
                                        R.drawable.round_corner_green_blue_left));
                            }

                        }

                        else if (changeValue == 0)
                        {
                            if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                                RXDashboardCurrencyDollarFragment.changeView.setBackgroundDrawable(RXDashboardCurrencyDollarFragment.getAppContext().getResources().getDrawable(
                                        R.drawable.round_corner_transparent_left));
                            } else {
                                RXDashboardCurrencyDollarFragment.changeView.setBackground(RXDashboardCurrencyDollarFragment.getAppContext().getResources().getDrawable(
                                        R.drawable.round_corner_transparent_left));
                            }
                        }

                }

                // Requests a redraw for every active task, including one whose null text matched
                // no branch.
                view.invalidate();
            }
        }

        /**
         * Marks the task inactive. run checks the flag under the same monitor, so a cancel before
         * run leaves run refreshing only the owner's formatter and preferences.
         */
        public synchronized void cancel() {
            active = false;
        }
    }
