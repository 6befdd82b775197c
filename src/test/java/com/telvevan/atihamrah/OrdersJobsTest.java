/*
 * Drives the order-entry screen (drawer item 3) and the open-orders screen (drawer item 4) through
 * their real views under Robolectric, as a user would. Each test logs in, opens a drawer item and
 * then polls with AppDriver.waitFor until loaded views show what it needs, because lists and
 * labels fill asynchronously. The helpers find the single open-order list fragment, pick rows from
 * selection dialogs and wait for a given count of laid-out rows. Orders sent or cancelled here
 * change the trading server behind StandIns, so later tests see that server state.
 */
package com.telvevan.atihamrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevan.R;
import com.telvevan.atihamrah.activity.HomePageActivity;
import com.telvevan.atihamrah.activity.OpenOrderActivity;
import com.telvevan.atihamrah.dialog.ApprovalDialog;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.dto.request.CancelOrderRequest;
import com.telvevan.atihamrah.dto.request.SendOrderRequest;
import com.telvevan.atihamrah.dto.response.OrderList;
import com.telvevan.atihamrah.openOrderNew.NewOPListFragment;
import com.telvevan.atihamrah.restInterface.RXCancelOrderService;
import com.telvevan.atihamrah.restInterface.RXSendOrderService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.util.ThousandsSeparator;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StandIns;

/** Order entry and open orders. A tall screen lets the lists lay out their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OrdersJobsTest {

    /** Leaves the screen in front, so its status subscriptions end before the next test logs in. */
    @After
    public void leave() {
        // Runs after every test; if the screens stayed up, their status subscriptions would still
        // be live when the next test logs in.
        AppDriver.leaveAll();
    }

    /**
     * Joins every text in the newest dialog's view tree with spaces, so a message split across
     * several TextViews can still be matched with contains or a regex.
     */
    private static String dialogText() {
        return String.join(" ", AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()));
    }

    /**
     * The ripple id names a container, and the click goes to its first child rather than to the
     * container itself.
     */
    private static void clickRipple(Activity screen, int rippleId) {
        ((ViewGroup) screen.findViewById(rippleId)).getChildAt(0).performClick();
    }

    /** The order-entry screen after its pick-lists have loaded, with the given symbol picked. */
    private static void pickSymbol(Activity home, int index) {
        TextView symbol = home.findViewById(R.id.homepage_isin_selection_tv);
        TextView market = home.findViewById(R.id.homepage_bazar_selection_tv);
        // Both labels fill only once the pick-lists have loaded, and clicking the symbol label any
        // earlier would open an empty choice dialog.
        AppDriver.waitFor("pick-lists", () -> symbol.getText().length() > 0 && market.getText().length() > 0);
        symbol.performClick();
        ListView choices = AppDriver.latestDialog().findViewById(R.id.select_dialog_listview);
        // The dialog's rows are laid out asynchronously, so it waits until the row at index exists
        // before reading or clicking it.
        AppDriver.waitFor("symbol list", () -> choices.getChildCount() > index);
        String choice = String.join("", AppDriver.texts(choices.getChildAt(index)));
        choices.getChildAt(index).performClick();
        AppDriver.waitFor("symbol picked", () -> symbol.getText().toString().equals(choice));
    }

    /**
     * Gathers every attached NewOPListFragment; orderList and waitForRows require the count to be
     * exactly one.
     */
    private static List<NewOPListFragment> orderLists(Activity screen) {
        List<NewOPListFragment> lists = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof NewOPListFragment) {
                lists.add((NewOPListFragment) f);
            }
        }
        return lists;
    }

    /** The open-order list on screen: there must be exactly one. */
    private static ListView orderList(Activity screen) {
        List<NewOPListFragment> lists = orderLists(screen);
        // Fails at once if the screen holds no list or more than one, so a test never reads rows
        // from the wrong fragment.
        assertEquals("order lists on screen", 1, lists.size());
        return lists.get(0).getListView();
    }

    private static String rows(Activity screen) {
        return String.join(" ", AppDriver.texts(orderList(screen)));
    }

    private static void waitForRows(Activity screen, String what, int count) {
        // The size check comes first and short-circuits, so orderList's assertion cannot throw
        // inside the wait while the fragment is still missing.
        AppDriver.waitFor(what, () -> orderLists(screen).size() == 1 && orderList(screen).getChildCount() == count);
    }

    /** Picks row index of a filter dialog opened by the given view. */
    private static void filter(Activity screen, int viewId, int index) {
        screen.findViewById(viewId).performClick();
        // The choice list of the filter dialog is found by R.id.list, which is a different id from
        // the symbol dialog's list.
        ListView choices = AppDriver.latestDialog().findViewById(R.id.list);
        AppDriver.waitFor("filter choices", () -> choices.getChildCount() > index);
        choices.getChildAt(index).performClick();
        // Lets 500 ms pass after the pick, so the filter has applied before the caller starts
        // waiting on the row count.
        AppDriver.pass(500);
    }

    private static View rowWith(ListView list, String text) {
        // Only laid-out children are searched, so a row scrolled off-screen is not found; the tall
        // screen configured on the class keeps every row laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + AppDriver.texts(list));
    }

    private static void select(ListView list, String text) {
        View row = rowWith(list, text);
        // Passes the row's adapter position, so the list's item-click listener sees the same
        // position a touch would give.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** Streams a best bid for the symbol and waits until the book shows it. */
    private static void streamBestBid(ListView book, String isin, String price, String shown) {
        // Waits for the book's three rows; the best bid is read from the buy price cell of the
        // first row.
        AppDriver.waitFor("book", () -> book.getChildCount() == 3);
        TextView bestBid = book.getChildAt(0).findViewById(R.id.price_buy_commitment_cell_tv);
        // Publishes bp1 on that symbol's market-view channel again and again until the cell shows
        // the grouped form, so 4111000 must appear as 4,111,000.
        DashboardJobsTest.publishUntil("imeonline_marketview_" + isin, DashboardJobsTest.fields("bp1", price),
                () -> bestBid.getText().toString().equals(shown));
    }

    @Test
    public void orderEntryShowsTheBookAndSendsABuy() throws Exception {
        // Drawer item 3 opens order entry; the book under android.R.id.list belongs to the
        // currently picked symbol.
        Activity home = AppDriver.openDrawerItem(AppDriver.login("sara", "sara123"), 3);
        ListView book = home.findViewById(android.R.id.list);
        // The first symbol streams before another is picked.
        streamBestBid(book, "irk1sk030001", "4011000", "4,011,000");
        pickSymbol(home, 1);
        TextView symbol = home.findViewById(R.id.homepage_isin_selection_tv);
        assertEquals("SK9812", symbol.getText().toString());
        assertEquals("سکه طلا", ((TextView) home.findViewById(R.id.homepage_bazar_selection_tv)).getText().toString());
        // The symbol's REST thresholds, then its streamed book.
        assertEquals("4,450,000", ((TextView) home.findViewById(R.id.high_treshhold_send_order_tv)).getText().toString());
        assertEquals("4,000,000", ((TextView) home.findViewById(R.id.low_treshhold_send_order_tv)).getText().toString());
        // The book now follows the newly picked symbol, so the bid is streamed on that symbol's
        // own channel.
        streamBestBid(book, "irk1sk060002", "4111000", "4,111,000");

        // Clicking the best-bid cell copies its price into the price field and puts 1 in the
        // volume field, as the next two asserts show.
        book.getChildAt(0).findViewById(R.id.buy_commitment_cell_layout).performClick();
        EditText price = home.findViewById(R.id.amount_send_order_et);
        EditText volume = home.findViewById(R.id.count_send_order_et);
        assertEquals("4,111,000", price.getText().toString());
        assertEquals("1", volume.getText().toString());

        clickRipple(home, R.id.buy_button_ripple);
        String sent = home.getString(R.string.send_order_done_dialog_body_str);
        AppDriver.waitFor("order id", () -> AppDriver.latestDialog().isShowing() && dialogText().contains(sent));
        // The regex requires digits right after the success text, which is where the new order id
        // is shown; the price field is then cleared.
        assertTrue(dialogText(), dialogText().matches(".*" + sent + "\\d+.*"));
        assertEquals("", price.getText().toString());

        // Another buy, and the screen is destroyed before its reply comes: the late reply must not crash the app.
        book.getChildAt(0).findViewById(R.id.buy_commitment_cell_layout).performClick();
        clickRipple(home, R.id.buy_button_ripple);
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Every uncaught exception is collected while the screen closes and its late reply
        // arrives, so a crash shows up as a failed equality instead of killing the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            AppDriver.close(home);
            AppDriver.pass(1000);
        } finally {
            // The previous handler is restored in finally, so later tests keep the original
            // behaviour even if closing throws.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void openOrdersFilterCancelAndEdit() throws Exception {
        Activity orders = AppDriver.openDrawerItem(AppDriver.login("ali", "ali123"), 4);
        // Drawer item 4 opens open orders, which start with one buy row and one sell row.
        waitForRows(orders, "open orders", 2);
        assertTrue(rows(orders), rows(orders).contains("SK9810 خرید 2 4,000,000"));
        assertTrue(rows(orders), rows(orders).contains("ZF9810 فروش 3 306,000"));

        // Symbol filter: SK9810 (the first symbol), then "all" (last); direction filter: sell.
        filter(orders, R.id.sp_symbol, 0);
        waitForRows(orders, "SK9810 only", 1);
        assertTrue(rows(orders), rows(orders).startsWith("SK9810"));
        filter(orders, R.id.sp_symbol, 4);
        waitForRows(orders, "every symbol", 2);
        filter(orders, R.id.sp_direction, 1);
        waitForRows(orders, "sells only", 1);
        assertTrue(rows(orders), rows(orders).startsWith("ZF9810 فروش"));
        // Direction index 2 restores both sides, so the cancel below sees both orders again.
        filter(orders, R.id.sp_direction, 2);
        waitForRows(orders, "both sides", 2);

        // Cancel SK9810 after confirming.
        select(orderList(orders), "SK9810");
        orders.findViewById(R.id.bt_cancel).performClick();
        // The confirmation is kept so that the wait below can tell the result dialog apart from
        // the confirmation itself.
        ApprovalDialog confirm = (ApprovalDialog) AppDriver.latestDialog();
        confirm.acceptButton.performClick();
        String cancelled = orders.getString(R.string.cancel_order_success);
        AppDriver.waitFor("cancelled", () -> AppDriver.latestDialog() != confirm && dialogText().contains(cancelled));
        // Lets the list reload after the success dialog, before waiting for the row count to drop
        // to one.
        AppDriver.pass(500);
        waitForRows(orders, "cancelled order gone", 1);
        assertTrue(rows(orders), rows(orders).startsWith("ZF9810"));

        // Edit ZF9810: order entry opens in edit mode with its values; save returns to open orders.
        select(orderList(orders), "ZF9810");
        orders.findViewById(R.id.bt_edit).performClick();
        // follow returns the activity that the edit button started, which is order entry in edit
        // mode.
        Activity edit = AppDriver.follow(orders);
        TextView symbol = edit.findViewById(R.id.homepage_isin_selection_tv);
        TextView high = edit.findViewById(R.id.high_treshhold_send_order_tv);
        // The high threshold fills only once the edited symbol's data has arrived, so the wait
        // ends when the screen is populated.
        AppDriver.waitFor("edit symbol", () -> high.getText().length() > 0);
        assertEquals("ZF9810", symbol.getText().toString());
        EditText price = edit.findViewById(R.id.amount_send_order_et);
        EditText volume = edit.findViewById(R.id.count_send_order_et);
        assertEquals("306,000", price.getText().toString());
        assertEquals("3", volume.getText().toString());
        price.setText("310000");
        volume.setText("4");
        clickRipple(edit, R.id.changes_save_button_ripple);
        // Saving starts the next activity; the dialog shows the acceptance text followed by the
        // order id 100002.
        AppDriver.waitFor("back to open orders", () -> shadowOf(edit).peekNextStartedActivity() != null);
        assertTrue(dialogText(), dialogText().contains(edit.getString(R.string.send_order_acception_alert1) + "100002"));
        Activity back = AppDriver.follow(edit);
        assertTrue(back instanceof OpenOrderActivity);
        AppDriver.pass(500);
        waitForRows(back, "edited order", 1);
        // The row now reflects the edit: volume 4, and a price of 310000 grouped as 310,000.
        assertEquals("ZF9810 فروش 4 310,000", rows(back));

        // ZF9810 is cancelled meanwhile from elsewhere: cancelling it here is refused, and the screen says so.
        ListView left = orderList(back);
        select(left, "ZF9810");
        CancelOrderRequest elsewhere = new CancelOrderRequest();
        // The order id is taken from the first row's OrderList item and cancelled through the
        // service directly, blocking for the reply, so the UI's cancel of the same order is then
        // refused.
        elsewhere.setOrderId(Long.valueOf(((OrderList) left.getItemAtPosition(0)).getOrderId()));
        RetrofitServiceFactory.createService(RXCancelOrderService.class, "http://orders.example:6000/services/")
                .resp(elsewhere).toBlocking().first();
        back.findViewById(R.id.bt_cancel).performClick();
        ((ApprovalDialog) AppDriver.latestDialog()).acceptButton.performClick();
        String refused = back.getString(R.string.cancel_order_fail);
        AppDriver.waitFor("cancel refused", () -> dialogText().contains(refused));

        // A pull to refresh that the server refuses (session expired) still ends the refresh indicator.
        StandIns.trading.dropSessions();
        NewOPListFragment shown = orderLists(back).get(0);
        SwipeRefreshLayout swipe = shown.getView().findViewById(R.id.swipe_refresh_layout);
        // The indicator is turned on by hand and onRefresh is called directly, as a pull gesture
        // would do; the assertion checks that the error path turns it off again.
        swipe.setRefreshing(true);
        shown.onRefresh();
        String expired = back.getString(R.string.ser_error_session_expired);
        AppDriver.waitFor("session expired", () -> dialogText().contains(expired));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void anAccountActionReloadsTheOpenOrdersWithTheirSides() throws Exception {
        Activity orders = AppDriver.openDrawerItem(AppDriver.login("sara", "sara123"), 4);
        // Order 100010 is open from the start.
        AppDriver.waitFor("open orders", () -> orderLists(orders).size() == 1 && orderList(orders).getChildCount() > 0);
        // getCount counts every adapter item, not only the laid-out rows, so it gives a stable
        // baseline.
        int before = orderList(orders).getCount();
        // Waits until the screen has subscribed to account actions, or the push sent after the
        // order would be missed.
        AppDriver.waitForAccountSubscription();
        // An order sent from elsewhere (another session of the same user): the push stand-in sends the
        // account action, and the open list reloads by itself.
        SendOrderRequest order = new SendOrderRequest();
        order.setIsin("IRK1MS040004");
        order.setOrderType(OrderType.SELL);
        order.setPrice(3300000);
        order.setVolume(7);
        RetrofitServiceFactory.createService(RXSendOrderService.class, "http://www1.trading.example:6000/services/")
                .resp(order).toBlocking().first();
        // Polls for up to 15 s of wall time for the item count to change, before the stricter
        // check that exactly before + 1 rows are laid out.
        long end = System.currentTimeMillis() + 15000;
        while (orderList(orders).getCount() == before && System.currentTimeMillis() < end) {
            AppDriver.pass(100);
        }
        waitForRows(orders, "reloaded list", before + 1);
        assertTrue(rows(orders), rows(orders).contains("MS9811 فروش 7 3,300,000"));
        assertTrue(rows(orders), rows(orders).contains("MS9811 خرید 1 3,220,000"));

        // Side labels and colours: buy in green-blue, sell in red.
        ListView list = orderList(orders);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView side = list.getChildAt(i).findViewById(R.id.tv_det2);
            // Each side label must be either the buy string or the sell string; the buy side is
            // coloured green_blue_300 and the sell side red.
            boolean buy = side.getText().toString().equals(orders.getString(R.string.b_order_type_buy));
            assertTrue(buy || side.getText().toString().equals(orders.getString(R.string.b_order_type_sell)));
            assertEquals(orders.getResources().getColor(buy ? R.color.green_blue_300 : R.color.red), side.getCurrentTextColor());
        }
    }

    @Test
    public void orderEntryChecksAndPriceField() throws Exception {
        Activity home = AppDriver.openDrawerItem(AppDriver.login("sara", "sara123"), 3);
        TextView symbol = home.findViewById(R.id.homepage_isin_selection_tv);
        AppDriver.waitFor("pick-lists", () -> symbol.getText().length() > 0);
        EditText price = home.findViewById(R.id.amount_send_order_et);
        EditText volume = home.findViewById(R.id.count_send_order_et);

        // No symbol picked yet.
        clickRipple(home, R.id.sell_button_ripple);
        // With no symbol picked yet, the check fails on the symbol before the price and volume are
        // even looked at.
        assertTrue(dialogText(), dialogText().contains(home.getString(R.string.select_symbol_error_str)));

        pickSymbol(home, 0);
        clickRipple(home, R.id.sell_button_ripple);
        // With a symbol picked but both fields empty, the fill alert is shown.
        assertTrue(dialogText(), dialogText().contains(home.getString(R.string.price_volume_field_not_fill_alert)));

        // The watcher groups the typed price; a lone "." stays as typed.
        price.setText(".");
        assertEquals(".", price.getText().toString());
        // The text watcher regroups the field on every change, so 4100000 reads back as 4,100,000.
        price.setText("4100000");
        assertEquals("4,100,000", price.getText().toString());
        volume.setText("0");
        clickRipple(home, R.id.sell_button_ripple);
        // A volume of 0 gets its own error, while 1.5 on the next attempt is treated like an empty
        // field and gets the fill alert.
        assertTrue(dialogText(), dialogText().contains(home.getString(R.string.volume_error_str)));
        volume.setText("1.5");
        clickRipple(home, R.id.sell_button_ripple);
        assertTrue(dialogText(), dialogText().contains(home.getString(R.string.price_volume_field_not_fill_alert)));

        price.setText("4300000");
        volume.setText("1");
        clickRipple(home, R.id.sell_button_ripple);
        assertTrue(dialogText(), dialogText().contains(home.getString(R.string.price_error_str)));
        // A price of 4,300,000 lies outside the symbol's range, and the error shows the range
        // bounds 3,800,000 and 4,200,000 in grouped form.
        assertTrue(dialogText(), dialogText().contains("3,800,000") && dialogText().contains("4,200,000"));

        // Edit mode, as open orders starts it, for an order that is no longer open: the stand-in's
        // errorDescription is shown.
        Intent intent = new Intent(home, HomePageActivity.class);
        intent.putExtra("key_order_symbol_name", "SK9810");
        intent.putExtra("key_edit_order", false);
        intent.putExtra("key_order_price", "3990000.0");
        intent.putExtra("key_order_volume", "3");
        intent.putExtra("key_order_id", "100003");
        intent.putExtra("key_order_symbol", "IRK1SK030001");
        home.startActivity(intent);
        Activity edit = AppDriver.follow(home);
        TextView high = edit.findViewById(R.id.high_treshhold_send_order_tv);
        AppDriver.waitFor("edit symbol", () -> high.getText().length() > 0);
        // The price extra "3990000.0" is shown as 3,990,000, with the fractional part dropped.
        assertEquals("3,990,000", ((TextView) edit.findViewById(R.id.amount_send_order_et)).getText().toString());
        clickRipple(edit, R.id.changes_save_button_ripple);
        AppDriver.waitFor("error", () -> dialogText().contains("No open order 100003"));
        // After the server's error the save button stays clickable, so the user can try again.
        assertTrue("save again", edit.findViewById(R.id.changes_save_button_ripple).isClickable());
    }

    @Test
    public void thousandsSeparator() {
        // Groups only the integer part from the right and keeps the sign and the fraction; "
        // -1234" is trimmed to -1,234, yet a lone space comes back unchanged, and null returns
        // null.
        assertEquals("1,234,567", ThousandsSeparator.addThousandsSeparators("1234567"));
        assertEquals("123,456", ThousandsSeparator.addThousandsSeparators("123456"));
        assertEquals("12", ThousandsSeparator.addThousandsSeparators("12"));
        assertEquals("-4,000,000.5", ThousandsSeparator.addThousandsSeparators("-4000000.5"));
        assertEquals(".5", ThousandsSeparator.addThousandsSeparators(".5"));
        assertEquals(" ", ThousandsSeparator.addThousandsSeparators(" "));
        assertEquals("-1,234", ThousandsSeparator.addThousandsSeparators(" -1234"));
        assertNull(ThousandsSeparator.addThousandsSeparators(null));
    }
}
