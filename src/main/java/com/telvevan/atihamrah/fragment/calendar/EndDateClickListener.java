/*
 * Handles a tap on EndCalendarFragment's date field. It opens a DatePickerDialog that reports to
 * the fragment, limits the selectable years by language, restores the previous choice on later
 * taps and resets the fragment's picker to today.
 */
package com.telvevan.atihamrah.fragment.calendar;

import android.view.View;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.AppConstants;
import com.telvevan.atihamrah.util.sundatepicker.DatePickerDialog;
import com.telvevan.atihamrah.util.sundatepicker.DateValue;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import static com.telvevan.atihamrah.core.LanguageManager.LANGUAGE.LANGUAGE_EN;
import static com.telvevan.atihamrah.core.LanguageManager.LANGUAGE.LANGUAGE_FA;

class EndDateClickListener implements View.OnClickListener {

    final EndCalendarFragment fragment;

    EndDateClickListener(EndCalendarFragment endCalendarFragment) {
        fragment = endCalendarFragment;
    }

    @Override
    public void onClick(View v) {

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(fragment, false);
        datePickerDialog.show(fragment.getFragmentManager(), "");
        // The upper bound is the current year in the calendar of the active language: Jalali for
        // Farsi, Gregorian for English.
        if (LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage())
            datePickerDialog.setYearRange(AppConstants.MIN_YEAR, new JalaliDate().getJalaliYear());
        else if (LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage())
            datePickerDialog.setYearRange(AppConstants.MIN_YEAR_EN, new JalaliDate().getGregorianYear());

        // On the first tap clickCount is still 0, so the dialog opens on its default date; a
        // stored zero field also skips the preset.
        if (fragment.clickCount != 0 && fragment.year != 0 && fragment.month != 0 && fragment.day != 0)
            datePickerDialog.setDate(fragment.year, fragment.month, fragment.day);

        fragment.clickCount += 1;
        JalaliDate jalaliDate = new JalaliDate();
        // picker must exist before onDateSet runs, which calls update on it with the chosen
        // fields.
        fragment.picker = new DateValue(jalaliDate.getYear(), jalaliDate.getMonth(), jalaliDate.getDay());
    }
}
