/*
 * Tests the profit-and-loss screen (drawer item 7) and the all-profit-and-loss table, reading
 * their views under Robolectric. A row's price is the streamed bid for a BUY and the ask for a
 * SELL, falling back to the last trade price when that side is 0. Profit is (price − average) ×
 * quantity × 10, with the sign reversed for a SELL, and a loss is shown in brackets and in red.
 * The tests change the trading server's positions array through reflection and publish quotes on
 * its push channels; each restores the seeded data in a finally block so that later tests start
 * from the same state.
 */
package com.telvevan.atihamrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telvevan.R;
import com.telvevan.atihamrah.activity.AllProfitLossActivity;
import com.telvevan.atihamrah.activity.ProfitLossActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;
import stubs.trading.TradingServer;

@RunWith(RobolectricTestRunner.class)
public class ProfitLossJobsTest {

    /** The screen shown last is left when a test ends, as leaving the app does, so its streams stop. */
    @After
    public void leaveApp() {
        // Stops the screen's price streams, so they cannot act on the next test's screen.
        AppDriver.leaveAll();
    }

    /** Drawer item 7 lists ali's positions with streamed prices and profit; a pushed action and a pull reload. */
    @Test
    public void profitLossListsPositionsWithLivePricesAndReloads() throws Exception {
        Activity pl = openProfitLoss();
        ListView list = pl.findViewById(android.R.id.list);
        // Both seeded positions must be laid out before the rows are read by index.
        AppDriver.waitFor("positions", () -> list.getChildCount() == 2);
        List<String> buy = AppDriver.texts(list.getChildAt(0));
        assertTrue(buy.toString(), buy.contains("Gold coin futures, Dey 1398") && buy.contains("3") && buy.contains("3,990,000"));
        List<String> sell = AppDriver.texts(list.getChildAt(1));
        assertTrue(sell.toString(), sell.contains("Saffron futures, Dey 1398") && sell.contains("6") && sell.contains("305,166"));

        // the streamed bid (BUY) and ask (SELL) price, and the profit computed from it
        AppDriver.waitFor("streamed prices", () -> !text(list, 0, R.id.tv_det10).isEmpty() && !text(list, 1, R.id.tv_det10).isEmpty());
        // For example, a bid of 4,000,000 gives (4000000 − 3990000) × 3 × 10 = 300,000.
        assertProfit(list, 0, (price) -> (price - 3990000) * 3 * 10);
        // For example, an ask of 300,000 gives (305166 − 300000) × 6 × 10 = 309,960.
        assertProfit(list, 1, (price) -> (305166 - price) * 6 * 10);

        // a pushed account action reloads: a position opened meanwhile shows
        JsonArray positions = positions();
        // positions() is the server's live array, so the finally block trims it back to this size
        // after the test appends to it.
        int seeded = positions.size();
        try {
            positions.add(position("IRK1MS040004", "BUY", 2, 3230000));
            Map<String, String> action = new HashMap<>();
            action.put("Key", "action");
            action.put("Value", "getbothorders");
            AppDriver.waitForAccountSubscription();
            // The action is published on the account channel made of broker code, underscore and
            // username, and the screen reloads when it arrives.
            StandIns.push.publish("101_ali", action);
            // The new row can fall below the laid-out ones, so shows() scrolls to it before
            // searching.
            AppDriver.waitFor("reload after the pushed action", () -> shows(list, "Copper cathode futures, Bahman 1398"));
            assertEquals(3, list.getCount());

            // pull to refresh reloads too
            positions.add(position("IRK1SK060002", "SELL", 1, 4240000));
            SwipeRefreshLayout refresh = pl.findViewById(R.id.swipe_refresh_layout);
            ((SwipeRefreshLayout.OnRefreshListener) ((FragmentActivity) pl).getSupportFragmentManager()
                    .findFragmentById(R.id.list_layout)).onRefresh();
            AppDriver.waitFor("reload after the pull", () -> shows(list, "Gold coin futures, Esfand 1398") && !refresh.isRefreshing());
            assertEquals(4, list.getCount());
        } finally {
            while (positions.size() > seeded) {
                positions.remove(positions.size() - 1);
            }
        }
    }

    /** The profit rule: BUY from bid, SELL from ask, last trade price when that is 0; loss in brackets and red. */
    @Test
    public void profitRuleBranches() {
        Activity pl = openProfitLoss();
        ListView list = pl.findViewById(android.R.id.list);
        AppDriver.waitFor("positions", () -> list.getChildCount() == 2);
        // A fallback price is shown with the last-trade label, in brackets, placed before the
        // digits.
        String lastTrade = "(" + pl.getString(R.string.price_last_trade) + ")";
        try {
            // BUY 3 at 3,990,000: bid above the average is a profit, below it a loss
            showsQuote(list, 0, "irk1sk030001", "4000000", "4010000", "4005000", "4,000,000", "300,000");
            assertColors(list, 0, "#28d8b2", "#28d8b2");
            // A bid of 3,900,000 gives (3900000 − 3990000) × 30 = −2,700,000, which is bracketed
            // and red.
            showsQuote(list, 0, "irk1sk030001", "3900000", "3910000", "3905000", "3,900,000", "(2,700,000)");
            assertColors(list, 0, "#28d8b2", "#ff6161");
            // no bid: the last trade price stands in, marked and blue
            showsQuote(list, 0, "irk1sk030001", "0", "3960000", "3950000", lastTrade + "3,950,000", "(1,200,000)");
            assertColors(list, 0, "#26c6da", "#ff6161");
            // SELL 6 at 305,166: the sign is reversed and the ask is read
            showsQuote(list, 1, "irk1zf020003", "299000", "300000", "299500", "300,000", "309,960");
            assertColors(list, 1, "#28d8b2", "#28d8b2");
            // The ask is 0, so the last trade price 310,000 is used: (305166 − 310000) × 6 × 10 =
            // −290,040.
            showsQuote(list, 1, "irk1zf020003", "309000", "0", "310000", lastTrade + "310,000", "(290,040)");
            assertColors(list, 1, "#26c6da", "#ff6161");
        } finally {
            // the stand-in's quotes as seeded, for the tests after this one
            StandIns.push.publish("imeonline_marketview_irk1sk030001", quote("4016950", "4033050", "4025000"));
            StandIns.push.publish("imeonline_marketview_irk1zf020003", quote("302893", "304107", "303500"));
        }
    }

    /** The all profit and loss table, its sub table on expand, the detail dialog on a sub-row. */
    @Test
    public void allProfitLossTableExpandsAndOpensDetail() {
        Activity dash = AppDriver.login("ali", "ali123");
        dash.startActivity(new Intent(dash, AllProfitLossActivity.class));
        Activity all = AppDriver.follow(dash);
        View coins = all.findViewById(R.id.all_profit_loss_coin_table_frameLayout);
        List<String> main = AppDriver.texts(coins);
        assertTrue(main.toString(), main.contains("سکه") && main.contains("۳,۱۵۰,۰۰۰") && main.contains("۷۰۰"));
        // Before expanding, only the aggregate row shows, so the sub-row symbol is absent.
        assertFalse(main.contains("GOER94"));

        coins.findViewById(R.id.main_table_expand_btn).performClick();
        AppDriver.waitFor("sub table", () -> AppDriver.texts(coins).contains("GOER94"));
        TableLayout sub = coins.findViewById(R.id.all_profit_loss_coin_main_subtable);
        assertEquals(4, sub.getChildCount());
        assertTrue(AppDriver.texts(sub.getChildAt(0)).contains("۳,۴۱۰,۹۰۰"));

        // Clicking a sub-row opens a dialog whose detail table has five rows.
        sub.getChildAt(1).performClick();
        Dialog dialog = AppDriver.latestDialog();
        assertTrue(dialog.isShowing());
        TableLayout detail = dialog.findViewById(R.id.all_profit_loss_selected_item_detail_table);
        assertEquals(5, detail.getChildCount());
        assertTrue(AppDriver.texts(detail.getChildAt(0)).contains("۳۱۵۰۰۰۰"));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in and picks drawer item 7 as a user does. */
    private static Activity openProfitLoss() {
        Activity pl = AppDriver.openDrawerItem(AppDriver.login("ali", "ali123"), 7);
        assertEquals(ProfitLossActivity.class, pl.getClass());
        return pl;
    }

    /** Whether the last row, scrolled to as a user does, shows the text. */
    private static boolean shows(ListView list, String text) {
        // Selecting the last item makes the ListView lay out that row before the texts are read.
        list.setSelection(list.getCount() - 1);
        return AppDriver.texts(list).contains(text);
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int color(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getCurrentTextColor();
    }

    /**
     * Maps the price a row shows to the profit expected for it.
     */
    private interface Rule {
        long profit(long price);
    }

    /** The row's profit is the rule applied to the price it shows; a loss is bracketed and red. */
    private static void assertProfit(ListView list, int row, Rule rule) {
        // Every non-digit is dropped, so grouping commas go before parsing.
        long price = Long.parseLong(text(list, row, R.id.tv_det10).replaceAll("[^0-9]", ""));
        long profit = rule.profit(price);
        // Formats the absolute value with grouping; the sign is shown only by the brackets.
        String expected = String.format("%,d", Math.abs(profit));
        assertEquals(profit < 0 ? "(" + expected + ")" : expected, text(list, row, R.id.tv_det12));
        assertEquals(Color.parseColor(profit < 0 ? "#ff6161" : "#28d8b2"), color(list, row, R.id.tv_det12));
    }

    private static void assertColors(ListView list, int row, String price, String profit) {
        assertEquals(Color.parseColor(price), color(list, row, R.id.tv_det10));
        assertEquals(Color.parseColor(profit), color(list, row, R.id.tv_det12));
    }

    /** Publishes a quote (again, should the stand-in's own movement overwrite it) until the row shows it. */
    private static void showsQuote(ListView list, int row, String isin, String bp1, String ap1, String latp,
            String price, String profit) {
        Map<String, String> quote = quote(bp1, ap1, latp);
        // A one-element array lets the lambda record when it last published; at 0 the first poll
        // publishes at once.
        long[] sent = {0};
        AppDriver.waitFor(price + " " + profit, () -> {
            if (text(list, row, R.id.tv_det10).equals(price) && text(list, row, R.id.tv_det12).equals(profit)) {
                return true;
            }
            // Republishes at most every 500 ms, in case the server's own quote movement has
            // overwritten the value.
            if (System.currentTimeMillis() - sent[0] > 500) {
                StandIns.push.publish("imeonline_marketview_" + isin, quote);
                sent[0] = System.currentTimeMillis();
            }
            return false;
        });
    }

    private static Map<String, String> quote(String bp1, String ap1, String latp) {
        Map<String, String> quote = new HashMap<>();
        quote.put("bp1", bp1);
        quote.put("ap1", ap1);
        quote.put("latp", latp);
        return quote;
    }

    /** The stand-in's positions, where a position opened while the screen is up is added. */
    private static JsonArray positions() throws ReflectiveOperationException {
        // Reads TradingServer's private data field by reflection; positions added to the returned
        // array change what the server reports.
        Field f = TradingServer.class.getDeclaredField("data");
        f.setAccessible(true);
        return ((JsonObject) f.get(StandIns.trading)).getAsJsonArray("positions");
    }

    /**
     * Builds a position for broker 101 under the same user that these tests log in as, with the
     * given side, quantity and average price.
     */
    private static JsonObject position(String isin, String side, long quantity, double average) {
        JsonObject p = new JsonObject();
        p.addProperty("brokerCode", "101");
        p.addProperty("username", "ali");
        p.addProperty("isin", isin);
        p.addProperty("positionSide", side);
        p.addProperty("quantity", quantity);
        p.addProperty("positionAveragePrice", average);
        return p;
    }
}
