/*
 * Screen that lists open orders. onCreate fixes the orientation, fills the status-bar, filter,
 * list-title, order-list and edit fragment slots, and records a first-run flag in default shared
 * preferences. While the screen is visible, onResume registers a StreamClientListener on the
 * shared AppConfig.client and onPause removes it, so the two calls must stay balanced. Each
 * onResume reads "itemNum" from the current intent, falls back to 2, and swaps a configured
 * StatusBarFragment into the status slot through showStockDetail. onNewIntent stores the new
 * intent so the next onResume sees its extras, and refreshList rebuilds the list from those same
 * extras.
 */
package com.telvevan.atihamrah.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lightstreamer.client.ClientListener;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.fragment.StatusBar.StatusBarFragment;
import com.telvevan.atihamrah.fragment.openOrder.OpenOrderEditFragment;
import com.telvevan.atihamrah.fragment.openOrder.OpenOrderFilterFragment;
import com.telvevan.atihamrah.openOrderNew.NewOPListFragment;
import com.telvevan.atihamrah.openOrderNew.OpenOrderListTitleFragment;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.services.streaming.StreamClientListener;

public class OpenOrderActivity extends BaseActivity {

    /**
     * Shared streaming client taken from AppConfig in onCreate; onResume attaches clientListener
     * to it and onPause detaches it.
     */
    StreamClient client;
    private Handler handler;
    private ClientListener clientListener;
    boolean isTenInchDevice;
    /**
     * Passed to the status bar as "pn_controls" and "pn_controls_clock"; nothing here changes
     * either flag, so both always go out as false.
     */
    private boolean pnControls = false;
    private boolean pnControlsClock = false;
    /**
     * Holds the return value of setAutoRetry(false) from the latest onResume.
     */
    private boolean connected = false;
    StatusBarFragment statusBarFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setNavSelection(4);
        AppConfig.setCurrentActivity(this);
        client = AppConfig.client;

        handler = new Handler();
        clientListener = new StreamClientListener(this, handler);

        isTenInchDevice = getResources().getBoolean(R.bool.ten_inch_device);
        // Resource booleans pick the orientation. Portrait wins if both flags are set, and
        // portrait is also the fallback when neither is.
        if (getResources().getBoolean(R.bool.portrait)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getBoolean(R.bool.landscape)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_open_order);
        setNavSelection(4);


        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction statusTransaction = fragmentManager.beginTransaction();
        statusTransaction.replace(R.id.status_frameLayout, new StatusBarFragment());
        statusTransaction.addToBackStack(null);
        // The status bar commits with commitAllowingStateLoss, so it does not throw if state was
        // already saved; the other slots use plain commit.
        statusTransaction.commitAllowingStateLoss();

        FragmentTransaction filterTransaction = fragmentManager.beginTransaction();
        filterTransaction.replace(R.id.filter_layout, new OpenOrderFilterFragment());
        filterTransaction.addToBackStack(null);
        filterTransaction.commit();

        FragmentTransaction listTitleTransaction = fragmentManager.beginTransaction();
        listTitleTransaction.replace(R.id.list_title_layout, new OpenOrderListTitleFragment());
        listTitleTransaction.addToBackStack(null);
        listTitleTransaction.commit();

        // The list slot is filled only when the layout has list_layout, and only on a fresh start.
        if (findViewById(R.id.list_layout) != null) {
            // However, if we're being restored from a previous state,then we don't need to do anything and should return
            // or else we could end up with overlapping fragments.
            if (savedInstanceState != null) {
                // On restore, this return also skips the edit fragment, the setExpanded call and
                // the preference write below, so none of those steps run.
                return;
            }

            // Create a new Fragment to be placed in the activity layout
            NewOPListFragment openOrderListFragment = new NewOPListFragment();

            // In case this activity was started with special instructions from an Intent,
            // pass the Intent's extras to the fragment as arguments
            openOrderListFragment.setArguments(getIntent().getExtras());

            // Uses add rather than replace, which is why the savedInstanceState guard above
            // matters: a restored list fragment is already in the slot, and adding another would
            // stack on top of it.
            getSupportFragmentManager().beginTransaction().add(R.id.list_layout, openOrderListFragment).commit();
        }

        FragmentTransaction openOrderEditFragmentTransaction = fragmentManager.beginTransaction();
        openOrderEditFragmentTransaction.replace(R.id.edit_layout, new OpenOrderEditFragment());
        openOrderEditFragmentTransaction.addToBackStack(null);
        openOrderEditFragmentTransaction.commit();


        StatusBarFragment.setExpanded(false);

        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes the flag synchronously before onCreate returns.
        sp.edit().putBoolean("firstRunOpenOrderActivity", Boolean.TRUE).commit();

    }

    /**
     * Replaces the order list in list_layout with a fresh one, built from the current intent's extras.
     */
    public void refreshList() {

        NewOPListFragment openOrderListFragment = new NewOPListFragment();
        openOrderListFragment.setArguments(getIntent().getExtras());
        // replace drops whatever list fragment is in list_layout, unlike the add in onCreate, and
        // this change is not put on the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, openOrderListFragment).commit();


    }


    @Override
    public void onBackPressed() {
        // Finishes directly, so the fragment transactions pushed on the back stack in onCreate are
        // never popped one by one.
        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitle(getResources().getString(R.string.b_activity_open_orders));
        // backButton is inherited from BaseActivity; its click is routed to an
        // OpenOrderBackClickListener built with this activity.
        backButton.setOnClickListener(new OpenOrderBackClickListener(this));
    }


    /**
     * Returns 0 when there is no intent, no extras or no "itemNum" key, since Bundle.getInt
     * defaults to 0.
     */
    private int getSelectedItemNum() {
        Bundle bundle;
        int item = 0;
        Intent i = getIntent();
        if (i != null) {
            bundle = i.getExtras();
            if (bundle != null) {
                item = bundle.getInt("itemNum");
            }
        }
        return item;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Without setIntent, getIntent would keep returning the launching intent and onResume
        // would read its old extras.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Must mirror the addClientListener in onResume so the listener is not left attached to
        // the shared client after this screen pauses.
        client.removeClientListener(clientListener);
        client.setPaused(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        client.addClientListener(clientListener);
        connected = client.setAutoRetry(false);

        int item = getSelectedItemNum();
        // A zero item becomes 2, so the check below always passes. For example, a launch with no
        // extras gives 0, then 2, then showStockDetail(2).
        if (item == 0 && item == 0) {
            item = 2;
        }
        if (item != 0) {
            showStockDetail(item);
        }
        StatusBarFragment.setExpanded(false);

    }


    /**
     * Builds a new StatusBarFragment on each call, passing item under both "item" and "item_clock"
     * plus the two control flags, and swaps it into status_frameLayout under the tag
     * "DETAILS_FRAGMENT".
     */
    public void showStockDetail(int item) {
        statusBarFragment = new StatusBarFragment();

		/* Pass the selected item by user selection to detail fragment */
        Bundle args = new Bundle();
        args.putInt("item", item);
        args.putInt("item_clock", item);
        args.putBoolean("pn_controls", pnControls);
        args.putBoolean("pn_controls_clock", pnControlsClock);

        statusBarFragment.setArguments(args);

        // Execute a transaction, replacing any existing fragment
        // with this one inside the frame.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.status_frameLayout, statusBarFragment, "DETAILS_FRAGMENT");
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets this run from onResume or later without throwing if state
        // has already been saved.
        transaction.commitAllowingStateLoss();
    }


}
