/*
 * Shows one date field for the start date. Tapping it makes StartDateClickListener open a picker
 * dialog with this fragment as its listener, and onDateSet records, displays and publishes the
 * choice. The listener must assign picker before any date comes back, because onDateSet
 * dereferences it. The posted text is formatCalendar output for Farsi and formatFields output for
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
import com.telvevan.atihamrah.event.StartDateHolder;
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.util.sundatepicker.DateValue;
import com.telvevan.atihamrah.util.sundatepicker.OnDateSetListener;

import java.util.Calendar;

import static com.telvevan.atihamrah.core.LanguageManager.LANGUAGE.LANGUAGE_EN;
import static com.telvevan.atihamrah.core.LanguageManager.LANGUAGE.LANGUAGE_FA;

/**
 * Picks the start of a date range. Each chosen date is posted on the app bus as an StartDateHolder.
 */
public class StartCalendarFragment extends BaseFragment implements OnDateSetListener {

    CTextView dateView;
    /**
     * Number of times the dialog was opened; a nonzero count together with a stored date makes the
     * next dialog open on that date.
     */
    int clickCount = 0;

    /**
     * Last date the dialog reported; a 0 in any field means nothing has been chosen yet.
     */
    int year, month, day;

    /**
     * Reset to today's Jalali date on each tap and then updated with the user's pick in onDateSet.
     */
    DateValue picker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        dateView = view.findViewById(R.id.sp_date);
        dateView.setHint(R.string.hint_from_date);
        dateView.setOnClickListener(new StartDateClickListener(this));

        return view;
    }

    @Override
    public void onDateSet(int requestCode, Calendar calendar, int year, int monthOfYear, int dayOfMonth) {
        // StartDateClickListener sets picker before showing the dialog, so it is available when
        // this callback arrives.
        picker.update(year, monthOfYear, dayOfMonth, calendar);

        this.year = year;
        this.day = dayOfMonth;
        this.month = monthOfYear;
        dateView.setText(picker.formatFields().toString());

        // If the language is neither Farsi nor English, the field is updated but no
        // StartDateHolder is sent.
        if (LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage())
            AppConfig.getInstance().bus().send(new StartDateHolder(picker.formatCalendar().toString()));
        else if (LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage())
            AppConfig.getInstance().bus().send(new StartDateHolder(picker.formatFields().toString()));
    }

}
