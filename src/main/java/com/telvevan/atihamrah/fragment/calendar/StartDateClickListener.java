/*
 * Handles a tap on StartCalendarFragment's date field. It opens a DatePickerDialog reporting to
 * the fragment, bounds its years by language, presets the last chosen date on repeat taps and
 * resets the fragment's picker to today.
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

class StartDateClickListener implements View.OnClickListener {

    final StartCalendarFragment fragment;

    StartDateClickListener(StartCalendarFragment startCalendarFragment) {
        fragment = startCalendarFragment;
    }

    @Override
    public void onClick(View v) {

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(fragment, false);
        datePickerDialog.show(fragment.getFragmentManager(), "");
        // The range ends at the current year, counted in the Jalali calendar for Farsi and the
        // Gregorian calendar for English.
        if (LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage())
            datePickerDialog.setYearRange(AppConstants.MIN_YEAR, new JalaliDate().getJalaliYear());
        else if (LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage())
            datePickerDialog.setYearRange(AppConstants.MIN_YEAR_EN, new JalaliDate().getGregorianYear());

        // The first tap has clickCount 0, so no preset is applied; any stored field equal to 0
        // also skips it.
        if (fragment.clickCount != 0 && fragment.year != 0 && fragment.month != 0 && fragment.day != 0)
            datePickerDialog.setDate(fragment.year, fragment.month, fragment.day);

        fragment.clickCount += 1;
        JalaliDate jalaliDate = new JalaliDate();
        // onDateSet calls update on picker, so picker has to be assigned here before the user can
        // confirm a date.
        fragment.picker = new DateValue(jalaliDate.getYear(), jalaliDate.getMonth(), jalaliDate.getDay());
    }
}
