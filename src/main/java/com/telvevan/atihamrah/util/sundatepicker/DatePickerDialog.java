/*
 * Shows a date picker dialog whose header displays the selected day, month name, year and weekday,
 * while a child fragment area switches between a month view and a year view. The selected date
 * lives in CalendarState; the header views, color, drawable, listener and year range are static,
 * so they are shared with the child fragments and overwritten by the next newInstance call. A
 * caller creates the dialog with newInstance, may then adjust it with setYearRange or setDate, and
 * on Done receives the date through OnDateSetListener together with its request code.
 */
package com.telvevan.atihamrah.util.sundatepicker;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.util.sundatepicker.date.CalendarState;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;
import com.telvevan.atihamrah.util.sundatepicker.month.MonthMainFragement;
import com.telvevan.atihamrah.util.sundatepicker.year.YearMainFragement;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment implements View.OnClickListener {

    static int startYear;
    static int endYear;
    static int requestCode;
    FragmentManager fragmentManager;
    Button doneButton, cancelButton;
    FrameLayout frameContainer;
    public static int pageIndex;
    private static CTextView dayText, monthText, yearText, dayNameText;
    public static LinearLayout dayMonthLayout;
    private static GradientDrawable circleDrawable;
    private static OnDateSetListener listener;
    private static int color = 0;
    private static Typeface typeface = null;

    /**
     * Delegates with request code 0, starting from today's date.
     */
    public static DatePickerDialog newInstance(OnDateSetListener listener, boolean showToday) {
        return newInstance(listener, 0);
    }

    public static DatePickerDialog newInstance(OnDateSetListener listener, int requestCode) {
        JalaliDate jalaliDate = new JalaliDate();
        // Persian UI starts from today's Jalali date; any other language uses today's Gregorian
        // date.
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage())
            return newInstance(listener, requestCode, jalaliDate.getJalaliYear(), jalaliDate.getJalaliMonth(), jalaliDate.getJalaliDay());
        else
            return newInstance(listener, requestCode, jalaliDate.getGregorianYear(), jalaliDate.getGregorianMonth(), jalaliDate.getGregorianDay());
    }

    public static DatePickerDialog newInstance(OnDateSetListener callback, int requestCode, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog datePickerDialog = new DatePickerDialog();
        // The listener is static and shared, so each call replaces the one used by any open
        // picker.
        listener = callback;
        CalendarState.setDate(year, monthOfYear, dayOfMonth, false);
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage())
            startYear = new JalaliDate().getJalaliYear();
        else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage())
            startYear = new JalaliDate().getGregorianYear();
        // The year range covers the current year and the next two; with a start year Y the year
        // view gets Y to Y + 2.
        endYear = startYear + 2;
        DatePickerDialog.requestCode = requestCode;
        // Static styling and page index are reset so settings from an earlier picker do not carry
        // over.
        color = 0;
        typeface = null;
        pageIndex = 0;
        return datePickerDialog;
    }

    @Override
    public void onStart() {
        // Retaining the instance keeps the fragment object across configuration changes instead of
        // re-creating it.
        setRetainInstance(true);
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background and no title leave only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mainLayout = inflater.inflate(R.layout.main_layout, container, false);
        // Zero means no color was chosen, so the default resource color is used.
        if (color == 0)
            color = getResources().getColor(R.color.green_blue_300);
        // The translucent rounded drawable is static and read by child views through
        // getCircleDrawable; alpha 50 of 255 makes it about one fifth opaque.
        circleDrawable = new GradientDrawable();
        circleDrawable.setCornerRadius(getResources().getDimension(R.dimen.circle_radius));
        circleDrawable.setColor(color);
        circleDrawable.setAlpha(50);

        frameContainer = mainLayout.findViewById(R.id.frame_container);
        fragmentManager = getChildFragmentManager();

        dayText = mainLayout.findViewById(R.id.day);
        monthText = mainLayout.findViewById(R.id.month);
        yearText = mainLayout.findViewById(R.id.year);
        dayNameText = mainLayout.findViewById(R.id.dayName);
        doneButton = mainLayout.findViewById(R.id.done);
        cancelButton = mainLayout.findViewById(R.id.cancel);
        dayMonthLayout = mainLayout.findViewById(R.id.dayMonthBack);

        if (typeface != null) {
            dayText.setTypeface(typeface);
            monthText.setTypeface(typeface);
            yearText.setTypeface(typeface);
            dayNameText.setTypeface(typeface);
            doneButton.setTypeface(typeface);
            cancelButton.setTypeface(typeface);
        }
        doneButton.setTextColor(color);
        cancelButton.setTextColor(color);
        LinearLayout cardBlue = mainLayout.findViewById(R.id.blue_card);
        cardBlue.setBackgroundColor(color);

        dayMonthLayout.setOnClickListener(this);
        yearText.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The static header views must be assigned before this call; otherwise updateDisplay's
        // catch hides the failure and the header stays empty.
        updateDisplay(CalendarState.getYear(), CalendarState.getMonth(), CalendarState.getDay());

        // Simulating a click on the day-month header routes through onClick, so the month view is
        // shown first and the header alphas are set.
        mainLayout.findViewById(R.id.dayMonthBack).performClick();


        return mainLayout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.year) {
            // Dimming the inactive header parts to half alpha marks which view, year or month, is
            // showing.
            dayText.setAlpha(0.5f);
            monthText.setAlpha(0.5f);
            yearText.setAlpha(1f);
            replaceFragment(new YearMainFragement(startYear, endYear));
        } else if (v.getId() == R.id.dayMonthBack) {
            dayText.setAlpha(1f);
            monthText.setAlpha(1f);
            yearText.setAlpha(0.5f);
            replaceFragment(new MonthMainFragement());
        } else if (v.getId() == R.id.done) {
            if (listener != null) {
                // If the conversion below throws, the listener still gets this Calendar holding
                // the current time rather than the picked date.
                Calendar date = Calendar.getInstance();
                JalaliDate jalaliDate = new JalaliDate();
                jalaliDate.setDate(CalendarState.getYear(), CalendarState.getMonth(), CalendarState.getDay());
                try {
                    date = jalaliDate.toCalendar(CalendarState.getYear(), CalendarState.getMonth(), CalendarState.getDay());
                } catch (Exception e) {
                }
                listener.onDateSet(requestCode, date, CalendarState.getYear(), CalendarState.getMonth(), CalendarState.getDay());
            }
            // The dialog closes on Done even when no listener is set.
            dismiss();
        } else if (v.getId() == R.id.cancel)
            dismiss();
    }

    void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame_container, fragment);
        // Each switch goes on the back stack, so Back returns to the previously shown view.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    /**
     * Both bounds are static and newInstance overwrites them, so this must be called after
     * newInstance to take effect.
     */
    public void setYearRange(int min, int max) {
        startYear = min;
        endYear = max;
    }

    public void setDate(int year, int month, int day) {
        // Only the shared state changes; the header is not redrawn until updateDisplay runs.
        CalendarState.setDate(year, month, day, false);
    }

    public static GradientDrawable getCircleDrawable() {
        return circleDrawable;
    }

    public static int getColor() {
        return color;
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * Month is 1-based and indexes the month-name arrays at month - 1; any exception, such as a
     * bad month or header views not yet created, is swallowed.
     */
    public static void updateDisplay(int year, int month, int day) {
        try {
            dayText.setText("" + day);
            if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage())
                monthText.setText(JalaliDate.persianMonths[month - 1]);
            else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage())
                monthText.setText(JalaliDate.gregorianMonths[month - 1]);

            yearText.setText("" + year);
            dayNameText.setText((new JalaliDate().getDayName(year, month, day)));
        } catch (Exception e) {
        }
    }
}
