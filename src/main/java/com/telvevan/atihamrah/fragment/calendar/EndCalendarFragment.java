/*
 * Shows one date field. Tapping it makes EndDateClickListener open a picker dialog with this
 * fragment as its listener, and onDateSet records, displays and publishes the chosen date. The
 * listener must create picker before any date is reported, because onDateSet uses it. The text
 * posted depends on the language: formatCalendar output for Farsi and formatFields output for
 * English.
 */
package com.telvevan.atihamrah.fragment.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.event.EndDateHolder;
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.util.sundatepicker.DateValue;
import com.telvevan.atihamrah.util.sundatepicker.OnDateSetListener;

import java.util.Calendar;

import static com.telvevan.atihamrah.core.LanguageManager.LANGUAGE.LANGUAGE_EN;
import static com.telvevan.atihamrah.core.LanguageManager.LANGUAGE.LANGUAGE_FA;

/**
 * Picks the end of a date range. Each chosen date is posted on the app bus as an EndDateHolder.
 */
public class EndCalendarFragment extends BaseFragment implements OnDateSetListener  {

    CTextView dateView;
    /**
     * Counts how often the dialog was opened; once this is nonzero and a date is stored, the next
     * dialog starts on that date.
     */
    int clickCount = 0;

    /**
     * The last chosen date as reported by the dialog; 0 in any field means no date has been picked
     * yet.
     */
    int year, month, day;

    /**
     * Replaced with today's Jalali date on every tap, then updated by onDateSet with the user's
     * choice.
     */
    DateValue picker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        dateView = view.findViewById(R.id.sp_date);
        dateView.setHint(R.string.hint_to_date);
        dateView.setOnClickListener(new EndDateClickListener(this));

        return view;
    }

    @Override
    public void onDateSet(int requestCode, Calendar calendar, int year, int monthOfYear, int dayOfMonth) {
        // picker was set by the click listener when it opened this dialog, so it is present
        // whenever the dialog reports back.
        picker.update(year, monthOfYear, dayOfMonth, calendar);

        this.year = year;
        this.day = dayOfMonth;
        this.month = monthOfYear;
        dateView.setText(picker.formatFields().toString());

        // For a language other than Farsi or English, the field still shows the date but nothing
        // is posted.
        if (LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage())
            AppConfig.getInstance().bus().send(new EndDateHolder(picker.formatCalendar().toString()));
        else if (LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage())
            AppConfig.getInstance().bus().send(new EndDateHolder(picker.formatFields().toString()));
    }

}
