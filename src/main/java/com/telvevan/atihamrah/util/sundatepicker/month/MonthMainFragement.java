/*
 * Fills a grid with one month's days and keeps the month on screen separate from the selected date
 * held in CalendarState. onCreateView wires the adapter and the arrows, copies CalendarState's
 * year and month into year and month, and calls showMonth. showMonth refills the adapter with
 * seven weekday letters, the blank cells and the day numbers, and records firstDayCell. The tap
 * handler and the circle drawing both turn a grid position into a day through firstDayCell, so
 * they agree only while showMonth has run for the current year and month.
 */
package com.telvevan.atihamrah.util.sundatepicker.month;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.util.sundatepicker.DatePickerDialog;
import com.telvevan.atihamrah.util.sundatepicker.date.CalendarState;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The picker's month grid: a Jalali month with weeks from Saturday in FA, a Gregorian month with
 * weeks from Sunday otherwise. It opens on CalendarState's month; the arrows move the shown month
 * and tapping a day selects it.
 */
public class MonthMainFragement extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String[] persianWeekDays = {"ش", "ی", "د", "س", "چ", "پ", "ج"};
    private static final String[] gregorianWeekDays = {"S", "M", "T", "W", "T", "F", "S"};

    /**
     * The month on screen, 1 to 12. It starts at the selected month, but the arrows change it
     * without touching CalendarState.
     */
    private int year;
    private int month;
    // Grid position of day 1; the weekday row and the blanks before the first weekday come first.
    private int firstDayCell;
    private TextView titleText;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sundatepicker_month, container, false);
        titleText = view.findViewById(R.id.month_title);
        GridView grid = view.findViewById(R.id.month_days);
        adapter = new ArrayAdapter<String>(getContext(), R.layout.sundatepicker_cell, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = super.getView(position, convertView, parent);
                // The selected day is circled.
                boolean selected = year == CalendarState.getYear() && month == CalendarState.getMonth()
                        && position == firstDayCell + CalendarState.getDay() - 1;
                // super.getView may hand back a recycled cell, so the background is set on every
                // call, to null when the cell isn't selected. Otherwise an old circle would stay
                // on another day.
                cell.setBackgroundDrawable(selected ? DatePickerDialog.getCircleDrawable() : null);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        view.findViewById(R.id.month_previous).setOnClickListener(this);
        view.findViewById(R.id.month_next).setOnClickListener(this);

        // The grid opens on the selected month. year and month must be set before showMonth reads
        // them.
        year = CalendarState.getYear();
        month = CalendarState.getMonth();
        showMonth();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.month_previous) {
            // Going back from January wraps to December of the year before. Going forward from
            // December wraps to January of the next year. Any other view just redraws the same
            // month.
            if (--month == 0) {
                month = 12;
                year--;
            }
        } else if (v.getId() == R.id.month_next) {
            if (++month == 13) {
                month = 1;
                year++;
            }
        }
        showMonth();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Weekday letters and blanks select nothing.
        if (position < firstDayCell)
            return;
        // The day is the cell's offset from day 1: with firstDayCell 10, position 14 selects day
        // 5. No position lies past the last day, because the adapter ends there.
        CalendarState.setDate(year, month, position - firstDayCell + 1, true);
        // Redraws the cells so the circle moves to the tapped day.
        adapter.notifyDataSetChanged();
    }

    private void showMonth() {
        boolean persian = LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage();
        Calendar first;
        if (persian) {
            // In FA the year and month are Jalali and are converted to a Calendar for day 1, so
            // that its weekday can be read.
            first = new JalaliDate().toCalendar(year, month, 1);
            titleText.setText(JalaliDate.persianMonths[month - 1] + " " + year);
        } else {
            first = Calendar.getInstance();
            // Calendar months count from 0, so month 3 becomes 2.
            first.set(year, month - 1, 1);
            titleText.setText(JalaliDate.gregorianMonths[month - 1] + " " + year);
        }
        adapter.clear();
        // The weekday letters fill positions 0 to 6, making the first row a header.
        adapter.addAll(persian ? persianWeekDays : gregorianWeekDays);
        // DAY_OF_WEEK runs from Sunday (1) to Saturday (7).
        int blanks = persian ? first.get(Calendar.DAY_OF_WEEK) % 7 : first.get(Calendar.DAY_OF_WEEK) - 1;
        // Persian weeks start on Saturday: Saturday (7) % 7 gives 0 blanks, Sunday 1 and Friday 6.
        // Gregorian weeks start on Sunday, so a Wednesday (4) gives 3 blanks.
        for (int i = 0; i < blanks; i++)
            adapter.add("");
        // After 7 letters and 3 blanks this is 10, the position where day 1 goes.
        firstDayCell = adapter.getCount();
        // Uses the same language test as above, so the day count matches the calendar that the
        // first day came from.
        for (int day = 1; day <= getMonthLength(year, month); day++)
            adapter.add(String.valueOf(day));
    }

    /**
     * Days in the month as the picker counts it: Jalali in FA, Gregorian otherwise.
     */
    public static int getMonthLength(int year, int month) {
        if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage())
            return JalaliDate.getMonthLength(year, month);
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 keeps the date inside the month before its maximum is read; month 2 of
        // 2020 gives 29.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
