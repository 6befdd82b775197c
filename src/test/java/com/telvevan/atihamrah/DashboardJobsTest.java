/*
 * Tests that log in as ali through AppDriver, then drive the dashboard by pushing fields through
 * StandIns.push and waiting until the screen shows them; one further test calls the two board
 * adapters directly. The login hook registers fragment callbacks before the dashboard is created.
 * This lets each panel's price cells be recorded into shown from their first text on, even when a
 * resume makes them again. The tall h2000dp screen lets a ListView lay out every row, which the
 * row-count waits and the getChildAt calls rely on.
 */
package com.telvevan.atihamrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lightstreamer.client.LightstreamerClient;
import com.telvevan.R;
import com.telvevan.atihamrah.activity.DashboardActivity;
import com.telvevan.atihamrah.activity.HomePageActivity;
import com.telvevan.atihamrah.activity.StreamingConnectionManager;
import com.telvevan.atihamrah.adapter.dashboard.DashboardCoinDetailsListAdapter;
import com.telvevan.atihamrah.adapter.dashboard.DashboardSymListAdapter;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dialog.ApprovalDialog;
import com.telvevan.atihamrah.dto.response.AllWorldPrice;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.fragment.dashboard.DashboardFilterFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import stubs.StandIns;

/** The dashboard and the status bar, and the rules their boards and dates rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DashboardJobsTest {

    @Test
    public void dashboardShowsPanelsFilterBoardsAndOpensSymbol() throws Exception {
        Activity dash = loginToDashboard();
        // Each resume rebuilds the panels without stacking another back-stack entry.
        FragmentManager fragments = ((DashboardActivity) dash).getSupportFragmentManager();
        // The back-stack depth before the pause and resume, which must be the same afterwards.
        int entries = fragments.getBackStackEntryCount();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(dash);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(dash);
        // Runs the transactions that the resume queued, so the count is read after them.
        fragments.executePendingTransactions();
        assertEquals(entries, fragments.getBackStackEntryCount());
        TextView dollarPrice = dash.findViewById(R.id.tv_currency_price_1);

        // First run: the agreement dialog; accepting stores agreementAccept.
        ApprovalDialog agreement = (ApprovalDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.acceptButton.performClick();
        assertFalse(agreement.isShowing());
        // With a default of false, the test passes only if true was stored.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(dash).getBoolean("agreementAccept", false));

        // Dollar and euro panels: REST prices, then streamed changes.
        TextView euroPrice = dash.findViewById(R.id.tv_currency_price_2);
        // Reads the recorded histories, not the cells now on screen, so a price counts once it has
        // been shown at any time. Prices are grouped by thousands: 586500 shows as 586,500.
        AppDriver.waitFor("REST prices", () -> shown(R.id.tv_currency_price_1).contains("586,500")
                && shown(R.id.tv_currency_price_2).contains("634,200"));
        TextView dollarChange = dash.findViewById(R.id.tv_currency_changes_1);
        TextView dollarPercent = dash.findViewById(R.id.tv_currency_changes_percent_1);
        // A negative change shows without its sign, -500 as 500 and -0.09 as (0.09); the red
        // backgrounds carry the direction.
        publishUntil("worldprice_code_1-1", fields("Price", "587000", "TradeDateTime", "12/18/2019 12:31:00",
                "ChangeValue", "-500", "ChangePercent", "-0.09"), () -> "587,000".equals(dollarPrice.getText().toString())
                && "500".equals(dollarChange.getText().toString()) && "(0.09)".equals(dollarPercent.getText().toString()));
        assertEquals(R.drawable.round_corner_red_left, shadowOf(dollarChange.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.round_corner_red_right, shadowOf(dollarPercent.getBackground()).getCreatedFromResId());
        // A whole-number percent is shown and coloured as a percent too.
        publishUntil("worldprice_code_1-1", fields("ChangeValue", "5800", "ChangePercent", "1"), () -> "(1)".equals(dollarPercent.getText().toString())
                && shadowOf(dollarPercent.getBackground()).getCreatedFromResId() == R.drawable.round_corner_green_blue_right);
        TextView euroChange = dash.findViewById(R.id.tv_currency_changes_2);
        TextView euroPercent = dash.findViewById(R.id.tv_currency_changes_percent_2);
        publishUntil("worldprice_code_1-4", fields("Price", "634500", "ChangeValue", "300", "ChangePercent", "1"),
                () -> "634,500".equals(euroPrice.getText().toString()) && "300".equals(euroChange.getText().toString())
                && "(1)".equals(euroPercent.getText().toString()));

        // Category filter -> coin board (REST, then stream).
        List<String> categories = chooseCategory(dash, "نرخ ارز و سکه");
        assertEquals(Arrays.asList("نرخ ارز و سکه", "قراردادهای آتی"), categories);
        assertEquals("نرخ ارز و سکه", ((TextView) dash.findViewById(R.id.sp_filter)).getText().toString());
        // Waits for the coin adapter with four rows laid out.
        ListView coins = boardWith(dash, DashboardCoinDetailsListAdapter.class, 4);
        assertEquals(Arrays.asList("دلار", "یورو", "سکه امامی", "نیم سکه"), column(coins, R.id.tv_det1));
        // The stream goes on from the latest-dated dollar price (586,500), not the day before's 540,000.
        // The snapshot may have come before the recording starts; either way the row then shows a pushed price.
        List<String> dollarCoin = history(coins.getChildAt(0).findViewById(R.id.tv_det2));
        // Waits up to 3 s for a pushed price. If none comes, the price arrived earlier, and the
        // row is checked as it stands.
        long snapshotTime = System.currentTimeMillis() + 3000;
        AppDriver.waitFor("dollar coin pushed", () -> !dollarCoin.isEmpty() || System.currentTimeMillis() > snapshotTime);
        String dollarShown = row(coins, 0, R.id.tv_det2);
        // The item may have ticked since, so only a price within 20,000 of 586,500 is required;
        // 540,000 would fail.
        assertTrue(dollarShown, Math.abs(Integer.parseInt(dollarShown.replace(",", "")) - 586500) < 20000);
        publishUntil("worldprice_code_3-4-9", fields("Price", "590000", "ChangeValue", "6000", "ChangePercent", "1.03"),
                () -> "590,000".equals(row(coins, 0, R.id.tv_det2)));
        // An empty change percent leaves the rest of the update (here the trade date) to be shown.
        TextView updated = dash.findViewById(R.id.tv_update_date);
        // The trade date is read month first: 1/2/2019 is expected to show as 1397/10/12.
        publishUntil("worldprice_code_3-4-9", fields("ChangePercent", "", "TradeDateTime", "1/2/2019 10:00:00"),
                () -> updated.getText().toString().startsWith("1397/10/12"));

        // Pull to refresh reloads the board from REST.
        SwipeRefreshLayout swipe = dash.findViewById(R.id.swipe_refresh_layout);
        assertTrue(swipe.isEnabled());
        ListAdapter before = coins.getAdapter();
        // mListener is private in SwipeRefreshLayout. Calling its onRefresh does what the pull
        // gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A new adapter instance shows that the board was reloaded, not just redrawn.
        AppDriver.waitFor("reloaded coin board", () -> coins.getAdapter() != before && coins.getChildCount() == 4);

        // Symbol board (REST, then stream); tapping a symbol opens order entry with it.
        chooseCategory(dash, "قراردادهای آتی");
        ListView symbols = boardWith(dash, DashboardSymListAdapter.class, 4);
        assertEquals(Arrays.asList("SK9810", "SK9812", "ZF9810", "MS9811"), column(symbols, R.id.tv_det1));
        // latp of the first symbol's item is shown in its price column.
        publishUntil("imeonline_marketview_irk1sk030001", fields("latp", "4031000"),
                () -> "4,031,000".equals(row(symbols, 0, R.id.tv_det2)));
        TextView symbolsUpdated = dash.findViewById(R.id.tv_update_date);
        // An empty ltvp, like the empty ChangePercent above, still lets lt through as the update
        // date, here 1397/10/13.
        publishUntil("imeonline_marketview_irk1sk030001", fields("ltvp", "", "lt", "1/3/2019 10:00:00"),
                () -> symbolsUpdated.getText().toString().startsWith("1397/10/13"));
        symbols.getChildAt(0).performClick();
        // Only the started intent is checked; the order screen itself is not opened.
        Intent order = shadowOf(dash).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("SK9810", order.getStringExtra("key_order_symbol_name_dashboard"));
        // The symbol extra is the item's suffix in capitals.
        assertEquals("IRK1SK030001", order.getStringExtra("key_order_symbol_dashboard"));
    }

    @Test
    public void agreementDeclineClosesDashboard() {
        Activity dash = loginToDashboard();
        ((ApprovalDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
        assertTrue(dash.isFinishing());
        // With a default of true, only a stored false passes.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(dash).getBoolean("agreementAccept", true));
    }

    @Test
    public void statusBarShowsAccountClockConnectionAndReloadsOnPushedAction() {
        Activity dash = loginToDashboard();
        ((ApprovalDialog) ShadowDialog.getLatestDialog()).acceptButton.performClick();
        // Back in front after a pause: the status bar below is the one made on resume.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(dash);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(dash);
        ((DashboardActivity) dash).getSupportFragmentManager().executePendingTransactions();
        TextView state = dash.findViewById(R.id.call_margin_tv);
        TextView balance = dash.findViewById(R.id.user_budget_tv);
        TextView available = dash.findViewById(R.id.dashboard_vajhe_azad_tv);
        TextView connection = dash.findViewById(R.id.state_user_connection_tv);
        TextView time = dash.findViewById(R.id.time_status_bar_tv);
        // The state text appearing marks the account reply as handled; the balance and the icon
        // are then checked in that same state.
        AppDriver.waitFor("account state", () -> "عادی".equals(state.getText().toString()));
        // The balance is shown in Persian digits with thousands separators.
        assertEquals("۶۰,۰۰۰,۰۰۰", balance.getText().toString());
        assertEquals(R.drawable.ic_call_margin, shadowOf(dash.findViewById(R.id.call_margin_iv).getBackground()).getCreatedFromResId());
        // Both the online text and the ic_visibility background must show.
        AppDriver.waitFor("online light", () -> dash.getString(R.string.status_online).equals(connection.getText().toString())
                && shadowOf(dash.findViewById(R.id.im_status_ls).getBackground()).getCreatedFromResId() == R.drawable.ic_visibility);

        // The streamed clock keeps the time moving.
        List<String> times = history(time);
        // Needs at least two recorded texts, the last being two Persian digits, a colon and two
        // more.
        AppDriver.waitFor("clock ticks", () -> times.size() >= 2 && time.getText().toString().matches("[۰-۹]{2}:[۰-۹]{2}"));

        // No "session crashed" dialog; a pushed account action reloads the account state.
        String crashed = dash.getString(R.string.error_session_crashed);
        // Dialogs shown earlier and closed since don't count; only one still showing the crash
        // text fails.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && AppDriver.texts(d.getWindow().getDecorView()).contains(crashed));
        }
        // Still one account and one clock subscription on the client since the resume, and they stream.
        AppDriver.waitForAccountSubscription();
        // One subscription each shows that the resume did not add a second.
        assertEquals(1, subscriptions("101_ali"));
        assertEquals(1, subscriptions("getclock"));
        String availableShown = available.getText().toString();
        // Blanked so that only a reload can bring the old text back; the wait passes once
        // getbothorders rewrites it.
        available.setText("");
        publishUntil("101_ali", fields("Key", "action", "Value", "getbothorders"), () -> availableShown.equals(available.getText().toString()));
    }

    @Test
    public void boardsColourAndFormatChanges() {
        // A bare activity is enough to inflate rows, so there is no login here.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView parent = new ListView(activity);
        List<AllWorldPrice> prices = new ArrayList<>();
        // Fractions of the price and change are dropped (586500.75 shows as 586,500, 2500.9 as
        // 2,500), while the percent is rounded to two places (0.426 becomes 0.43).
        prices.add(worldPrice(586500.75, 2500.9, 0.426));
        prices.add(worldPrice(634200, -1800, -0.284));
        prices.add(worldPrice(23100000, 0, 0));
        DashboardCoinDetailsListAdapter coins = new DashboardCoinDetailsListAdapter(activity, R.layout.row_list, prices);
        int green = activity.getResources().getColor(R.color.green_blue_300);
        assertRow(coins.getView(0, null, parent), "586,500", "2,500\n(0.43)", green);
        // Falling coin changes show red without their sign; zero shows as 0 and (0) and counts as
        // green.
        assertRow(coins.getView(1, null, parent), "634,200", "1,800\n(0.28)", activity.getResources().getColor(R.color.red));
        assertRow(coins.getView(2, null, parent), "23,100,000", "0\n(0)", green);

        List<ExchangeSymbol> list = new ArrayList<>();
        list.add(symbol(4025000L, 25000.0, 0.62));
        list.add(symbol(4210000L, -20000.0, -0.476));
        list.add(symbol(303500L, 0.0, 0.0));
        DashboardSymListAdapter symbols = new DashboardSymListAdapter(activity, activity, R.layout.row_list, list);
        assertRow(symbols.getView(0, null, parent), "4,025,000", "25,000\n(0.62)", green);
        // The symbol board uses red_300 for falls; -0.476 rounds to (0.48).
        assertRow(symbols.getView(1, null, parent), "4,210,000", "20,000\n(0.48)", activity.getResources().getColor(R.color.red_300));
        assertRow(symbols.getView(2, null, parent), "303,500", "0\n(0)", green);
    }

    // ---- helpers for these screens ----

    /** Texts shown by the panels' price cells, recorded from the moment each cell is made. */
    private final Map<Integer, List<String>> shown = new HashMap<>();

    private List<String> shown(int id) {
        // Creates the list on first use, so the panel callback and the test's wait share one list
        // per id.
        return shown.computeIfAbsent(id, k -> new ArrayList<>());
    }

    /** Leaves the dashboard as a user does, so the next test's dashboard starts from a paused one. */
    @After
    public void leaveDashboard() {
        AppDriver.leaveAll();
    }

    Activity loginToDashboard() {
        // The callbacks are registered in prepare, before onCreate, and recursively, so panel
        // fragments nested in other fragments are seen too.
        return AppDriver.login("ali", "ali123", dash -> ((DashboardActivity) dash).getSupportFragmentManager()
                .registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    for (int id : new int[] {R.id.tv_currency_price_1, R.id.tv_currency_price_2}) {
                        // Each fragment view holding one of the two price cells gets a watcher on
                        // it; views without them are passed over.
                        if (v.findViewById(id) != null) {
                            record(v.findViewById(id), shown(id));
                        }
                    }
                }
            }, true));
    }

    /** Every text the view shows from now on. */
    static List<String> history(TextView view) {
        return record(view, new ArrayList<>());
    }

    static List<String> record(TextView view, List<String> shown) {
        // afterTextChanged fires on every text change, so each shown text is appended, repeats
        // included.
        view.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // The same list is returned, so callers can keep reading it as it grows.
        return shown;
    }

    static Map<String, String> fields(String... pairs) {
        Map<String, String> out = new LinkedHashMap<>();
        // Arguments alternate key then value. The LinkedHashMap keeps the given order, which also
        // fixes the order in the wait's label.
        for (int i = 0; i < pairs.length; i += 2) {
            out.put(pairs[i], pairs[i + 1]);
        }
        return out;
    }

    /** The subscriptions to the item on the app's streaming client. */
    static long subscriptions(String item) {
        try {
            Field field = StreamingConnectionManager.class.getDeclaredField("client");
            field.setAccessible(true);
            // client is private in StreamingConnectionManager and is read from AppConfig.client. A
            // subscription counts if any of its items matches.
            return ((LightstreamerClient) field.get(AppConfig.client)).getSubscriptions().stream()
                    .filter(s -> Arrays.asList(s.getItems()).contains(item)).count();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Pushes the fields again each second until shown: the stand-in's own ticks may move the item meanwhile. */
    static void publishUntil(String item, Map<String, String> fields, BooleanSupplier shown) {
        // A one-element array lets the lambda change the next push time. The starting 0 makes the
        // first round push at once.
        long[] next = {0};
        AppDriver.waitFor(item + " " + fields, () -> {
            // The condition is tested before pushing, so nothing more is pushed once it holds.
            if (shown.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > next[0]) {
                StandIns.push.publish(item, fields);
                // Pushes again at most once per second of real time while waitFor keeps polling.
                next[0] = System.currentTimeMillis() + 1000;
            }
            return false;
        });
    }

    /** Opens the category filter once its categories arrived, picks the named one, returns all titles. */
    static List<String> chooseCategory(Activity dash, String title) {
        List<String> titles = new ArrayList<>();
        AppDriver.waitFor("categories", () -> {
            // Each round opens the filter dialog anew.
            dash.findViewById(R.id.sp_filter).performClick();
            ListView list = DashboardFilterFragment.dialog.findViewById(R.id.list);
            // The categories haven't loaded yet, so the dialog is closed and the next round tries
            // again.
            if (list.getAdapter().getCount() == 0) {
                DashboardFilterFragment.dialog.dismiss();
                return false;
            }
            View pick = null;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Rows are built from the adapter, because they may not be laid out in the dialog.
                View row = list.getAdapter().getView(i, null, list);
                String text = ((TextView) row.findViewById(R.id.item_selection_home_page_title_tv)).getText().toString();
                titles.add(text);
                if (text.equals(title)) {
                    pick = row;
                }
            }
            // Clicking the row's view runs the row's own listener, which picks the category.
            pick.performClick();
            return true;
        });
        return titles;
    }

    static ListView boardWith(Activity dash, Class<?> adapter, int rows) {
        AppDriver.waitFor(adapter.getSimpleName(), () -> {
            ListView list = dash.findViewById(R.id.list);
            // Both the adapter type and the count of laid-out rows must match, since the list is
            // refilled after REST and after each category change.
            return adapter.isInstance(list.getAdapter()) && list.getChildCount() == rows;
        });
        return dash.findViewById(R.id.list);
    }

    static String row(ListView list, int i, int id) {
        // i counts laid-out children, not adapter positions.
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    static List<String> column(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(row(list, i, id));
        }
        return out;
    }

    static void assertRow(View row, String price, String change, int changeColour) {
        assertEquals(price, ((TextView) row.findViewById(R.id.tv_det2)).getText().toString());
        TextView changes = row.findViewById(R.id.tv_det3);
        assertEquals(change, changes.getText().toString());
        // getCurrentTextColor gives the colour in use, compared with the resource colour.
        assertEquals(changeColour, changes.getCurrentTextColor());
    }

    static AllWorldPrice worldPrice(double price, double change, double percent) {
        AllWorldPrice p = new AllWorldPrice("worldprice_code_x", 0);
        p.setTitle("t");
        p.setPrice(price);
        p.setChangeValue(change);
        p.setChangePercent(percent);
        // Minimum and maximum equal the price, so only price, change and percent vary between
        // rows.
        p.setMinPrice(price);
        p.setMaxPrice(price);
        return p;
    }

    static ExchangeSymbol symbol(long last, double change, double percent) {
        ExchangeSymbol s = new ExchangeSymbol("imeonline_marketview_x", 0);
        s.setSymbol("S");
        s.setLastTradedPrice(last);
        // The change is passed as a BigDecimal, the type that setLastTradedValue takes.
        s.setLastTradedValue(java.math.BigDecimal.valueOf(change));
        s.setLastTradedValuePercent(percent);
        s.setHighTradedPrice(last);
        s.setLowTradedPrice(last);
        return s;
    }
}
