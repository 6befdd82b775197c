/*
 * Opens the date picker for the start of the range. It marks the fragment as picking the
 * from-date, limits the year range by the current language, and reopens at the last picked date
 * from the second open on. It then resets selectedDate to today so onDateSet has a value to
 * update.
 */
package com.telvevan.atihamrah.fragment.historyBill;

import android.view.View;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.AppConstants;
import com.telvevan.atihamrah.util.sundatepicker.DateValue;
import com.telvevan.atihamrah.util.sundatepicker.DatePickerDialog;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import static com.telvevan.atihamrah.core.LanguageManager.LANGUAGE.LANGUAGE_EN;
import static com.telvevan.atihamrah.core.LanguageManager.LANGUAGE.LANGUAGE_FA;

class FromDateClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.pickingFromDate = true;
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(fragment, false);
        datePickerDialog.show(fragment.getFragmentManager(), "");
        // FA limits years to AppConstants.MIN_YEAR through the current Jalali year, and EN to
        // MIN_YEAR_EN through the current Gregorian year. Any other language leaves the picker's
        // own range.
        if (LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage())
            datePickerDialog.setYearRange(AppConstants.MIN_YEAR, new JalaliDate().getJalaliYear());
        else if (LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage())
            datePickerDialog.setYearRange(AppConstants.MIN_YEAR_EN, new JalaliDate().getGregorianYear());

        // On the first open fromPickCount is 0 and the picker keeps its default. Later opens
        // restore selectedYear, selectedMonth and selectedDay, which the to-date picker shares, so
        // they may hold the last end date.
        if (fragment.fromPickCount != 0 && fragment.selectedYear != 0 && fragment.selectedMonth != 0 && fragment.selectedDay != 0) {
            datePickerDialog.setDate(fragment.selectedYear, fragment.selectedMonth, fragment.selectedDay);
        }
        fragment.fromPickCount++;

        // Rebuilt from today's JalaliDate fields on every open. onDateSet overwrites it with the
        // picked values.
        JalaliDate current = new JalaliDate();
        fragment.selectedDate = new DateValue(current.getYear(), current.getMonth(), current.getDay());
    }

    final FilterBillHistoryFragment fragment;

    FromDateClickListener(FilterBillHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
