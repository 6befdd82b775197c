/*
 * Lists the years as strings, so a row's position maps back to a year by adding startYear. The
 * chosen year is written into CalendarState, the same state the month grid reads. The day is
 * clipped with MonthMainFragement.getMonthLength, which follows the current language's calendar.
 */
package com.telvevan.atihamrah.util.sundatepicker.year;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telvevan.R;
import com.telvevan.atihamrah.util.sundatepicker.DatePickerDialog;
import com.telvevan.atihamrah.util.sundatepicker.date.CalendarState;
import com.telvevan.atihamrah.util.sundatepicker.month.MonthMainFragement;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's year list, startYear through endYear. Tapping a year selects it, keeping the month
 * and the day (cut to the month's last day), and goes back to the month grid.
 */
public class YearMainFragement extends Fragment implements AdapterView.OnItemClickListener {

    private final int startYear;
    private final int endYear;

    public YearMainFragement(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sundatepicker_year, container, false);
        ListView list = view.findViewById(R.id.year_list);
        List<String> years = new ArrayList<>();
        // Both ends are included. An endYear below startYear leaves the list empty.
        for (int year = startYear; year <= endYear; year++)
            years.add(String.valueOf(year));
        list.setAdapter(new ArrayAdapter<>(getContext(), R.layout.sundatepicker_cell, years));
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With startYear 1390, position 5 is 1395.
        int year = startYear + position;
        int month = CalendarState.getMonth();
        // The day is clipped only when the month is shorter in the new year: day 29 of month 2 in
        // 2020 becomes 28 in 2021.
        CalendarState.setDate(year, month, Math.min(CalendarState.getDay(), MonthMainFragement.getMonthLength(year, month)), true);
        // Moves on by clicking dayMonthLayout, so its listener runs just as it would for a user
        // tap.
        DatePickerDialog.dayMonthLayout.performClick();
    }
}
