/*
 * Robolectric tests that drive the report screens the way a user does: they log in through
 * AppDriver, open a drawer item by index, wait for the list adapter to reach an expected count,
 * then use the filter pick-lists and the date picker and check the rows or the dialog that
 * follows. The screens load asynchronously, so every check after an action goes through
 * AppDriver.waitFor polling. Rows are read by building each adapter view again, and dialogs are
 * read through their TextViews. The private helpers at the end do all clicking and reading, and
 * pickDate turns a Gregorian day into whichever calendar the current language shows. Two tests
 * call the fragments' date-range validators and DateFields directly, without any screen.
 */
package com.telvevan.atihamrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevan.R;
import com.telvevan.atihamrah.adapter.finance.FinanceListAdapter;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.dto.response.Statement;
import com.telvevan.atihamrah.fragment.finance.FinanceListFragment;
import com.telvevan.atihamrah.fragment.historyBill.ContentBillHistoryFragment;
import com.telvevan.atihamrah.fragment.openPosotion.OpenPositionsListFragment;
import com.telvevan.atihamrah.fragment.trade.TradesListFragment;
import com.telvevan.atihamrah.util.date.DateFields;
import com.telvevan.atihamrah.util.sundatepicker.DatePickerDialog;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Open positions, trades, finance statements, order history and the date picker. */
@RunWith(RobolectricTestRunner.class)
public class ReportsJobsTest {

    /** Leaves the app as a user does, so the screen's streams stop before the next test. */
    @After
    public void leaveApp() {
        AppDriver.leaveAll();
    }

    @Test
    public void openPositionsListAndFilters() throws Exception {
        // Drawer item 5 is the open-positions list; the test account has two positions, one per
        // symbol, read from column tv_det1.
        Activity screen = AppDriver.openDrawerItem(AppDriver.login("ali", "ali123"), 5);
        ListView list = screen.findViewById(R.id.list);
        // The adapter fills after a background load, so asserting at once would see zero rows or a
        // null adapter.
        AppDriver.waitFor("positions", () -> count(list) == 2);
        assertEquals(List.of("SK9810", "ZF9810"), column(list, R.id.tv_det1));

        // pull to refresh empties the list at once, then the positions come back
        ((OpenPositionsListFragment) fragmentIn(screen, R.id.list_layout)).onRefresh();
        // This is checked before any wait, which proves onRefresh clears the rows synchronously
        // before the reload starts.
        assertEquals(0, count(list));
        // Waiting for the spinner to stop as well ensures the reload has finished, not just that
        // two rows happen to be present.
        AppDriver.waitFor("positions again", () -> count(list) == 2 && !refreshing(screen));

        pick(screen, R.id.sp_symbol, "SK9810");
        // The list is found again by id after the filter, so the check does not rely on the
        // earlier ListView instance staying on screen.
        ListView narrowed = screen.findViewById(R.id.list);
        AppDriver.waitFor("one symbol", () -> count(narrowed) == 1);
        assertEquals(List.of("SK9810"), column(narrowed, R.id.tv_det1));

        pick(screen, R.id.sp_symbol, "ZF9810");
        // The filters combine: ZF9810 together with buy matches no position.
        pick(screen, R.id.sp_direction, screen.getString(R.string.b_order_type_buy));
        ListView none = screen.findViewById(R.id.list);
        // This screen reports an empty result with no_data_error_str, while the trades, finance
        // and history screens use no_order_error_str.
        AppDriver.waitFor("no position", () -> alert(screen.getString(R.string.no_data_error_str)));
        assertEquals(0, count(none));
    }

    @Test
    public void tradesListPagingFiltersAndDateRange() throws Exception {
        Activity screen = AppDriver.openDrawerItem(AppDriver.login("ali", "ali123"), 6);
        ListView list = screen.findViewById(R.id.list);
        // Trades come in pages of 10, so the first page has 10 rows and the scroll appends the
        // remaining 3 for 13; pagingStops then shows that a third request adds nothing.
        AppDriver.waitFor("first page", () -> count(list) == 10);
        scrollToEnd(list);
        AppDriver.waitFor("second page", () -> count(list) == 13);
        pagingStops(screen, list);

        pick(screen, R.id.sp_symbol, "ZF9810");
        // shownList looks the list up inside list_layout each time, so the wait sees whatever list
        // the fragment shows after the filter.
        AppDriver.waitFor("one symbol", () -> count(shownList(screen)) == 6);
        pick(screen, R.id.sp_direction, screen.getString(R.string.b_order_type_buy));
        // ZF9810 has 6 trades and none is a buy, so the buy filter gives the no-order message and
        // the sell filter brings all 6 back.
        AppDriver.waitFor("nothing", () -> alert(screen.getString(R.string.no_order_error_str)));
        pick(screen, R.id.sp_direction, screen.getString(R.string.b_order_type_sell));
        AppDriver.waitFor("sells", () -> count(shownList(screen)) == 6);

        // the end date the user picks is the one the list is cut at: 5 of the 6 sells are on 2019-12-11
        TextView end = pickDate(screen, R.id.filter_layout_2_1, 2019, 12, 11);
        // In Persian the field shows the picked Gregorian day as the Jalali 1398-9-20, with dashes
        // and no zero padding.
        assertEquals("1398-9-20", end.getText().toString());
        AppDriver.waitFor("cut at the end date", () -> count(shownList(screen)) == 5);

        // filter_layout_2_2 holds the start date, so a start of 2019-12-12 after the end of
        // 2019-12-11 gives the range message and empties the list.
        pickDate(screen, R.id.filter_layout_2_2, 2019, 12, 12);
        AppDriver.waitFor("range message", () -> alert(screen.getString(R.string.b_calendar_exception_syear_morethan_eyear)));
        assertEquals(0, count(shownList(screen)));
    }

    @Test
    public void tradesStartDateAfter2019WithNoEndDatePicked() throws Exception {
        // Drawer item 6 is the trades list.
        laterStartWithNoEndDateFindsNothing(6);
    }

    @Test
    public void financeStatementsPagingRefreshAndFilters() throws Exception {
        // Drawer item 10 is the finance statements; like trades, it pages by 10, giving 10 rows
        // and then 13.
        Activity screen = AppDriver.openDrawerItem(AppDriver.login("ali", "ali123"), 10);
        ListView list = screen.findViewById(R.id.list);
        AppDriver.waitFor("first page", () -> count(list) == 10);
        scrollToEnd(list);
        AppDriver.waitFor("second page", () -> count(list) == 13);
        // Jalali dates as sent and the am/pm word before a 12-hour time
        assertEquals("1398/09/26", column(list, R.id.tv_det10).get(0));
        List<String> times = column(list, R.id.tv_det12);
        assertEquals(screen.getString(R.string.finance_time_postfix_pm) + " 11:10:00", times.get(0));
        assertEquals(screen.getString(R.string.finance_time_postfix_am) + " 09:07:31", times.get(4));

        // pull to refresh shows page 1 once
        FinanceListFragment fragment = (FinanceListFragment) fragmentIn(screen, R.id.list_layout);
        fragment.onRefresh();
        AppDriver.waitFor("page 1 again", () -> count(list) == 10 && !refreshing(screen));
        // Ten rows, not 13 or 20, show that the refresh replaced the rows with page 1 and did not
        // append it.
        assertEquals(10, count(list));

        Dialog types = openPicker(screen, R.id.sp_direction);
        // The texts of every row are flattened into one list, so the check below ignores the order
        // of the nine statement kinds and the all-types row.
        List<String> labels = rowTexts(types);
        for (int id : new int[] {R.string.b_statement_desc_st1, R.string.b_statement_desc_st2, R.string.b_statement_desc_st3,
                R.string.b_statement_desc_st4, R.string.b_statement_desc_st5, R.string.b_statement_desc_st6,
                R.string.b_statement_desc_st7, R.string.b_statement_desc_st8, R.string.b_statement_desc_st9,
                R.string.all_symbol_history_page}) {
            assertTrue(labels.contains(screen.getString(id)));
        }
        clickRow(types, screen.getString(R.string.b_statement_desc_st3));
        // Picking st3 leaves its 2 statements, and the direction field then shows that label.
        AppDriver.waitFor("buy trades", () -> count(shownList(screen)) == 2);
        assertEquals(screen.getString(R.string.b_statement_desc_st3),
                ((TextView) screen.findViewById(R.id.sp_direction)).getText().toString());

        pick(screen, R.id.sp_symbol, "ZF9810");
        // The st3 type is still selected, so adding symbol ZF9810 matches nothing; switching the
        // type back to all shows that symbol's 2 statements.
        AppDriver.waitFor("nothing of that type", () -> alert(screen.getString(R.string.no_order_error_str)));
        pick(screen, R.id.sp_direction, screen.getString(R.string.all_symbol_history_page));
        AppDriver.waitFor("every type of one symbol", () -> count(shownList(screen)) == 2);

        pickDate(screen, R.id.filter_layout_2_2, 2019, 12, 12);
        // A start date of 2019-12-12 with no end picked keeps only the 1 statement on or after
        // that day.
        AppDriver.waitFor("from the start date", () -> count(shownList(screen)) == 1);
        // English shows the Jalali date converted
        AppConfig.languageManager.changeLanguage(LanguageManager.LANGUAGE.LANGUAGE_EN);
        // column calls getView again, so the row is rebuilt in English and shows its date as
        // Gregorian with slashes.
        assertEquals(List.of("2019/12/17"), column(shownList(screen), R.id.tv_det10));
    }

    @Test
    public void financeStartDateAfter2019WithNoEndDatePicked() throws Exception {
        laterStartWithNoEndDateFindsNothing(10);
    }

    /** The default end is today, so a start after the stand-in's data is a valid range with nothing in it. */
    private static void laterStartWithNoEndDateFindsNothing(int drawerItem) throws Exception {
        Activity screen = AppDriver.openDrawerItem(AppDriver.login("ali", "ali123"), drawerItem);
        AppDriver.waitFor("first page", () -> count(screen.findViewById(R.id.list)) == 10);
        // Only the start date is picked; if the default end were earlier than 2020-01-02, the
        // range message would appear instead of no_order_error_str.
        pickDate(screen, R.id.filter_layout_2_2, 2020, 1, 2);
        AppDriver.waitFor("nothing since", () -> alert(screen.getString(R.string.no_order_error_str)));
    }

    @Test
    public void financeRowShowsAmountsPastTheIntRange() {
        // The adapter is used directly with the application context, with no activity or network
        // behind it.
        FinanceListAdapter adapter = new FinanceListAdapter(RuntimeEnvironment.getApplication(), R.layout.finance_row_list);
        Statement statement = new Statement();
        // Both amounts exceed Integer.MAX_VALUE (2,147,483,647); the expected text shows them in
        // full, grouped in threes with commas and no decimals.
        statement.setDebitor(3000000000.0);
        statement.setCreditor(12500000000.0);
        statement.setStatementDate("1398/09/26");
        statement.setStatementTime("11:10:00 PM");
        adapter.addStatement(statement);
        // getView is given a fresh ListView parent, which is enough to inflate finance_row_list.
        View row = adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
        assertEquals("3,000,000,000", ((TextView) row.findViewById(R.id.tv_det6)).getText().toString());
        assertEquals("12,500,000,000", ((TextView) row.findViewById(R.id.tv_det8)).getText().toString());
    }

    @Test
    public void orderHistoryCardsPagingAndFilters() throws Exception {
        // Drawer item 9 is the order history, which pages by 5: 5 rows first, then 3 more for 8.
        Activity screen = AppDriver.openDrawerItem(AppDriver.login("ali", "ali123"), 9);
        ListView list = screen.findViewById(R.id.bill_history_content_listview);
        AppDriver.waitFor("first page", () -> count(list) == 5);
        scrollToEnd(list);
        AppDriver.waitFor("second page", () -> count(list) == 8);
        pagingStops(screen, list);
        // stand-in states: 1 open, 2 partly executed, 3 executed, 4 cancelled, 5 rejected
        assertEquals(List.of("بخشی انجام\u200cشده", "ثبت\u200cشده", "انجام\u200cشده", "انجام\u200cشده", "لغوشده", "انجام\u200cشده",
                "انجام\u200cشده", "ردشده"), column(list, R.id.state_value_bill_history_row));

        // clickSelection dismisses the pick-list itself; otherwise a later openPicker could find
        // this dialog still showing and return it instead of the new one.
        clickSelection(screen, R.id.symbol_select_spinner_tv_bill_history, "SK9812");
        // SK9812 has 3 of the 8 orders, and the sell filter narrows them to 1.
        AppDriver.waitFor("one symbol", () -> count(list) == 3);
        clickSelection(screen, R.id.direction_spinner_tv_bill_history, screen.getString(R.string.direction_filter_sell));
        AppDriver.waitFor("its sells", () -> count(list) == 1);

        // the app sends "2019-10-9"; the sell of 2019-10-20 is after it
        pickDate(screen, R.id.to_date_select_spinner_tv_bill_history, 2019, 10, 9);
        AppDriver.waitFor("nothing", () -> alert(screen.getString(R.string.no_order_error_str)));
        // A start of 2019-10-20 after the end of 2019-10-9 gives the range message.
        pickDate(screen, R.id.of_date_select_spinner_tv_bill_history, 2019, 10, 20);
        AppDriver.waitFor("range message", () -> alert(screen.getString(R.string.b_calendar_exception_syear_morethan_eyear)));
    }

    @Test
    public void datePickerIsGregorianInEnglishAndSendsThePickedDay() throws Exception {
        // The language is switched before the screen opens, so the picker opens in Gregorian and
        // the field shows "2019-12-11" as picked.
        AppConfig.languageManager.changeLanguage(LanguageManager.LANGUAGE.LANGUAGE_EN);
        Activity screen = AppDriver.openDrawerItem(AppDriver.login("ali", "ali123"), 9);
        ListView list = screen.findViewById(R.id.bill_history_content_listview);
        AppDriver.waitFor("first page", () -> count(list) == 5);

        TextView to = pickDate(screen, R.id.to_date_select_spinner_tv_bill_history, 2019, 12, 11);
        assertEquals("2019-12-11", to.getText().toString());
        // 6 orders are up to 2019-12-11
        AppDriver.waitFor("cut at the picked day", () -> count(list) == 5 && !refreshing(screen));
        scrollToEnd(list);
        AppDriver.waitFor("rest", () -> count(list) == 6);

        // the year list reaches this year, for an end date in it
        to.performClick();
        Dialog picker = pickerDialog(screen);
        picker.findViewById(R.id.year).performClick();
        AppDriver.waitFor("year list", () -> picker.findViewById(R.id.year_list) != null);
        ListAdapter years = ((ListView) picker.findViewById(R.id.year_list)).getAdapter();
        // The last row of the year list must be the current Gregorian year, read from a new
        // JalaliDate, which holds today.
        assertEquals(String.valueOf(new JalaliDate().getGregorianYear()), years.getItem(years.getCount() - 1).toString());
    }

    @Test
    public void dateFieldsAndDateRangeRules() {
        DateFields jalali = new DateFields();
        // Surrounding spaces are trimmed, and both slash and dash separators are accepted, with or
        // without zero padding.
        jalali.parseDate(" 1399/05/12 ");
        assertEquals(1399, jalali.getYear());
        assertEquals(5, jalali.getMonth());
        assertEquals(12, jalali.getDay());
        DateFields gregorian = new DateFields();
        gregorian.parseDate("2019-9-1");
        assertEquals(2019, gregorian.getYear());
        assertEquals(9, gregorian.getMonth());
        assertEquals(1, gregorian.getDay());

        TradesListFragment trades = new TradesListFragment();
        FinanceListFragment finance = new FinanceListFragment();
        ContentBillHistoryFragment history = new ContentBillHistoryFragment();
        // The valid pairs cover an equal day and month and year rollovers; each invalid pair puts
        // the start one day after the end, across the same kinds of boundaries.
        String[][] valid = {{"2019-10-01", "2019-10-01"}, {"2019-10-02", "2019-11-01"}, {"2019-12-31", "2020-01-01"}};
        String[][] invalid = {{"2019-10-02", "2019-10-01"}, {"2019-11-01", "2019-10-31"}, {"2020-01-01", "2019-12-31"}};
        for (String[] r : valid) {
            // The three fragments expose the same rule under two method names, and each pair is
            // checked in all three.
            assertTrue(trades.isDateRangeValid(r[0], r[1]));
            assertTrue(finance.isValidDateRange(r[0], r[1]));
            assertTrue(history.isDateRangeValid(r[0], r[1]));
        }
        for (String[] r : invalid) {
            assertFalse(trades.isDateRangeValid(r[0], r[1]));
            assertFalse(finance.isValidDateRange(r[0], r[1]));
            assertFalse(history.isDateRangeValid(r[0], r[1]));
        }
    }

    // ---- helpers for these screens ----

    private static int count(View list) {
        ListAdapter adapter = ((ListView) list).getAdapter();
        // A null adapter counts as 0, so a wait can begin before the fragment has set its adapter.
        return adapter == null ? 0 : adapter.getCount();
    }

    private static ListView shownList(Activity screen) {
        // The search is scoped to list_layout, so only the list inside the fragment's container is
        // found.
        return screen.findViewById(R.id.list_layout).findViewById(R.id.list);
    }

    private static boolean refreshing(Activity screen) {
        SwipeRefreshLayout layout = screen.findViewById(R.id.swipe_refresh_layout);
        return layout.isRefreshing();
    }

    /** After a short page the next one comes back empty: no message, and scrolling asks for nothing more. */
    private static void pagingStops(Activity screen, ListView list) {
        int shown = count(list);
        scrollToEnd(list);
        // The first scroll asks for the next page; the wait ends when that empty request's spinner
        // stops.
        AppDriver.waitFor("the empty page", () -> !refreshing(screen));
        // A second scroll must start no new request: the spinner stays off, the count is unchanged
        // and no message shows.
        scrollToEnd(list);
        assertFalse(refreshing(screen));
        assertEquals(shown, count(list));
        assertFalse(alert(screen.getString(R.string.no_order_error_str)));
    }

    private static List<String> column(ListView list, int id) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            // Each row is built with getView(i, null, list) rather than read from child views, so
            // rows that are not laid out are still included.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void scrollToEnd(ListView list) {
        list.setSelection(count(list) - 1);
        // The fragment's scroll listener is called directly with the first visible item set to the
        // last index, one item visible and the total equal to the count; for example, 10 rows give
        // (9, 1, 10), the values that mark the end of the list.
        shadowOf(list).getOnScrollListener().onScroll(list, count(list) - 1, 1, count(list));
    }

    private static boolean alert(String text) {
        Dialog dialog = AppDriver.latestDialog();
        // Only the newest dialog counts, and only while it is showing, so an older dialog with the
        // same text cannot satisfy the check.
        return dialog != null && dialog.isShowing() && AppDriver.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    private static Dialog openPicker(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // The click shows its dialog asynchronously, so the helper polls until the latest dialog
        // is showing and then returns it.
        AppDriver.waitFor("pick-list", () -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        return AppDriver.latestDialog();
    }

    /** Opens a filter's pick-list and taps the row showing the text. */
    private static void pick(Activity screen, int id, String text) {
        clickRow(openPicker(screen, id), text);
    }

    private static void clickSelection(Activity screen, int id, String text) {
        Dialog dialog = openPicker(screen, id);
        clickRow(dialog, text);
        dialog.dismiss();
    }

    private static List<String> rowTexts(Dialog dialog) {
        ListView list = AppDriver.find(dialog.getWindow().getDecorView(), ListView.class);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            out.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    private static void clickRow(Dialog dialog, String text) {
        ListView list = AppDriver.find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < count(list); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppDriver.texts(row).contains(text)) {
                // The row is built by getView, not taken from the laid-out list, and its own click
                // listener is fired.
                row.performClick();
                // Idling the main looper runs the work the click posted, such as closing the
                // pick-list and starting the reload, before the caller waits.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // The failure message lists every text in the dialog, to show which rows were offered.
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(dialog.getWindow().getDecorView()));
    }

    private static Fragment fragmentIn(Activity screen, int container) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(container);
    }

    private static String header(Dialog picker, int id) {
        return ((TextView) picker.findViewById(id)).getText().toString();
    }

    private static Dialog pickerDialog(Activity screen) {
        // The DatePickerDialog fragment and its Dialog appear only after the fragment transaction
        // runs, so both are polled for.
        AppDriver.waitFor("date picker", () -> pickerFragment(screen) != null && pickerFragment(screen).getDialog() != null);
        return pickerFragment(screen).getDialog();
    }

    private static DialogFragment pickerFragment(Activity screen) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            // isAdded skips DatePickerDialog instances that are no longer attached, so the first
            // one still added is returned.
            if (f instanceof DatePickerDialog && f.isAdded()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /**
     * Opens the date field (in the container, or the field itself), chooses the Gregorian day y-m-d
     * through the picker's year list, month arrows and day grid as the language shows them, and
     * presses done. Returns the field.
     */
    private static TextView pickDate(Activity screen, int where, int y, int m, int d) {
        View at = screen.findViewById(where);
        // where is either the date TextView itself or a filter container that holds it under
        // sp_date.
        TextView field = at instanceof TextView ? (TextView) at : at.findViewById(R.id.sp_date);
        field.performClick();
        Dialog picker = pickerDialog(screen);
        boolean fa = AppConfig.languageManager.getCurrentLanguage() == LanguageManager.LANGUAGE.LANGUAGE_FA;
        // it opens on today, Jalali in fa, Gregorian in en
        JalaliDate today = new JalaliDate();
        // Before anything is changed, the picker must open on today's month and year in the
        // current language's calendar.
        assertEquals(fa ? JalaliDate.persianMonths[today.getJalaliMonth() - 1] : JalaliDate.gregorianMonths[today.getGregorianMonth() - 1],
                header(picker, R.id.month));
        assertEquals(String.valueOf(fa ? today.getJalaliYear() : today.getGregorianYear()), header(picker, R.id.year));
        // The JalaliDate constructor takes a Gregorian day; in Persian, 2019, 12, 11 becomes
        // 1398/9/20, and that is what gets picked.
        JalaliDate day = new JalaliDate(y, m, d);
        int year = fa ? day.getJalaliYear() : y;
        int month = fa ? day.getJalaliMonth() : m;
        int date = fa ? day.getJalaliDay() : d;

        picker.findViewById(R.id.year).performClick();
        AppDriver.waitFor("year list", () -> picker.findViewById(R.id.year_list) != null);
        ListView years = picker.findViewById(R.id.year_list);
        int last = count(years) - 1;
        // The row is the target year minus the first year in the list, clamped to [0, last]; for
        // example, a list starting at 1390 and a target of 1398 give row 8.
        int row = Math.min(last, Math.max(0, year - Integer.parseInt(years.getAdapter().getItem(0).toString())));
        years.performItemClick(years.getAdapter().getView(row, null, years), row, row);
        AppDriver.waitFor("month view", () -> picker.findViewById(R.id.month_days) != null);
        String[] names = fa ? JalaliDate.persianMonths : JalaliDate.gregorianMonths;
        int shownMonth = List.of(names).indexOf(header(picker, R.id.month)) + 1;
        // The step count is the difference in year*12+month between the target and the shown
        // header; for example, 1398/10 shown and 1398/9 wanted give -1, one press of
        // month_previous.
        int steps = (year * 12 + month) - (Integer.parseInt(header(picker, R.id.year)) * 12 + shownMonth);
        for (int i = 0; i < Math.abs(steps); i++) {
            picker.findViewById(steps > 0 ? R.id.month_next : R.id.month_previous).performClick();
        }
        GridView grid = picker.findViewById(R.id.month_days);
        int cell = 0;
        // The grid starts with blank cells before day 1, so the cell holding "1" is found first
        // and the day is offset from it; if "1" is in cell 3, day 20 is cell 22.
        while (!"1".equals(grid.getAdapter().getItem(cell))) {
            cell++;
        }
        cell += date - 1;
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        // The headers must show the chosen day, month name and year before done is pressed.
        assertEquals(List.of(String.valueOf(date), names[month - 1],
                String.valueOf(year)), List.of(header(picker, R.id.day), header(picker, R.id.month), header(picker, R.id.year)));
        picker.findViewById(R.id.done).performClick();
        // Idling lets done's handler write the field and start the filtered reload before the
        // field is returned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return field;
    }
}
