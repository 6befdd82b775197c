/*
 * Hosts the home screen: onCreate picks the orientation from boolean resources, registers this
 * activity with AppConfig and fills four containers with a status bar, a filter, a content and a
 * bottom bar fragment. Other code then drives those fragments through updateSymbol,
 * dismissFilterDialogs and showAmountInput, which use the fragment fields set in onCreate. A
 * StreamClientListener is attached to the shared AppConfig.client only between onResume and
 * onPause. Each onResume also swaps in a fresh status bar fragment built from the intent's
 * "itemNum" extra. A static progress flag decides whether back may close the activity.
 */
package com.telvevan.atihamrah.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lightstreamer.client.ClientListener;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.fragment.StatusBar.StatusBarFragment;
import com.telvevan.atihamrah.fragment.homepage.ArzeTaghazaFragment;
import com.telvevan.atihamrah.fragment.homepage.HomePageBottomBarFragment;
import com.telvevan.atihamrah.fragment.homepage.HomePageContentFragment;
import com.telvevan.atihamrah.fragment.homepage.HomePageFilterFragment;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.services.streaming.StreamClientListener;

/**
 * The Class HomePageActivity.
 */
public class HomePageActivity extends BaseActivity implements ArzeTaghazaFragment.onArzeTaghazaSelectedListener {
    /**
     * These fragment fields are filled in onCreate and used later by updateSymbol,
     * dismissFilterDialogs and showAmountInput, so those methods rely on onCreate having run first.
     */
    StatusBarFragment statusBarFragment;
    HomePageFilterFragment filterFragment;
    HomePageContentFragment contentFragment;
    HomePageBottomBarFragment bottomBarFragment;
    /**
     * Refers to AppConfig.client as read once in onCreate; onPause and onResume dereference it, so
     * it must be non-null by the time the activity resumes.
     */
    StreamClient streamClient;
    /**
     * Static so the static setProgressVisibility can reach it; calling that method before any
     * onCreate has assigned this view throws NullPointerException.
     */
    static RelativeLayout progressLayout;
    /**
     * The client listener.
     */
    private ClientListener clientListener;

    /**
     * The handler.
     */
    private Handler handler;

    /**
     * The pn controls.
     */
    private boolean pnControls = false;

    /**
     * The stream active.
     */
    private boolean streamActive = false;


    /**
     * Mirrors the overlay state: true only after setProgressVisibility(View.VISIBLE), and
     * onBackPressed reads it to decide whether back may finish the activity.
     */
    private static boolean progressVisible;


    /**
     * Sent to the status bar fragment as "pn_controls_clock" in showStockDetail; nothing in this
     * class sets it to anything but false.
     */
    private boolean pnControlsClock = false;

    /**
     * The Constant TAG.
     */
    // Tag for logging
    private static final String TAG = "HomePageActivity";
    /**
     * The content frame.
     */
    public FrameLayout contentFrame;

    boolean tenInchDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call superclass
        super.onCreate(savedInstanceState);

        tenInchDevice = getResources().getBoolean(
                R.bool.ten_inch_device);

        // Set up views
        if (getResources().getBoolean(R.bool.portrait)) {
            // Portrait wins when both the portrait and landscape flags are true, and the else
            // branch below also forces portrait, so landscape is requested only when the landscape
            // flag alone is set.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getBoolean(R.bool.landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        setContentView(R.layout.activity_homepage);

        // Registered before the listener is built so anything that asks AppConfig for the current
        // activity gets this one from here on.
        AppConfig.setCurrentActivity(this);
        streamClient = AppConfig.client;


        // Add a listener to this stream client
        handler = new Handler();
        // The Handler is created on the thread running onCreate, the main thread, so the listener
        // can post stream callbacks back to the UI; it is only attached to the client in onResume.
        clientListener = new StreamClientListener(this, handler);

        // Select nav item
        BaseActivity.setNavSelection(3);

        // Initialise variables
        progressVisible = false;
        // Must be assigned before the setProgressVisibility call below, because that static method
        // dereferences progressLayout directly.
        progressLayout = (RelativeLayout) findViewById(R.id.custom_progress);
        // Hide progress bar
        setProgressVisibility(View.GONE);

        contentFrame = (FrameLayout) findViewById(R.id.homePage_content_framelayout);

        /*
         * Displaying Status bar Fragment
         */
        FragmentManager statusBarFragmentManager = getSupportFragmentManager();
        FragmentTransaction statusBarFragmentTransaction = statusBarFragmentManager
                .beginTransaction();
        statusBarFragment = new StatusBarFragment();
        statusBarFragmentTransaction.replace(R.id.status_frameLayout, statusBarFragment);
        statusBarFragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // change can then be lost on restore; the three transactions below use plain commit, which
        // throws in that case.
        statusBarFragmentTransaction.commitAllowingStateLoss();

        String language = getResources().getConfiguration().locale.getDisplayName();


        FragmentManager filterFragmentManager = getSupportFragmentManager();
        FragmentTransaction filterFragmentTransaction = filterFragmentManager
                .beginTransaction();
        filterFragment = new HomePageFilterFragment();
        filterFragmentTransaction.replace(R.id.homepage_filter_framelayout, filterFragment);
        filterFragmentTransaction.addToBackStack(null);
        // Each of the four transactions replaces a different container and is pushed on the back
        // stack; onBackPressed is overridden without calling super, so the back key never pops
        // these entries here.
        filterFragmentTransaction.commit();

        FragmentManager contentFragmentManager = getSupportFragmentManager();
        FragmentTransaction contentFragmentTransaction = contentFragmentManager
                .beginTransaction();
        contentFragment = new HomePageContentFragment();
        contentFragmentTransaction.replace(R.id.homePage_content_framelayout, contentFragment);
        contentFragmentTransaction.addToBackStack(null);
        contentFragmentTransaction.commit();

        FragmentManager bottomBarFragmentManager = getSupportFragmentManager();
        FragmentTransaction bottomBarFragmentTransaction = bottomBarFragmentManager
                .beginTransaction();
        bottomBarFragment = new HomePageBottomBarFragment();
        bottomBarFragmentTransaction.replace(R.id.homepage_bottom_bar_framelayout, bottomBarFragment);
        bottomBarFragmentTransaction.addToBackStack(null);
        bottomBarFragmentTransaction.commit();

        // This is a static call on StatusBarFragment, not on the instance above; commit only
        // schedules the transactions, so the fragments may not have their views yet at this point.
        StatusBarFragment.setExpanded(true);

    }

    /**
     * <p>
     * Set progreebar visibility
     * </p>
     *
     * @param visibility
     */
    public static synchronized void setProgressVisibility(int visibility) {
        // Set progress visibility
        progressLayout.setVisibility(visibility);
        // Set visibility variable
        if (visibility == View.VISIBLE) {
            // Any value other than VISIBLE, including INVISIBLE, counts as hidden, which lets back
            // finish the activity again.
            progressVisible = true;
        } else {
            progressVisible = false;
        }
    }

    /**
     * Fans one ExchangeSymbol out to two fragments: the content fragment takes the new data and
     * the bottom bar updates its threshold text; both fields are set in onCreate, so calling this
     * earlier throws NullPointerException.
     */
    public void updateSymbol(ExchangeSymbol symbol) {
        contentFragment.changeData(symbol);
        bottomBarFragment.changeThreshholdTextview(symbol);

    }


    /**
     * <p>
     * Dismisses the filter dialogs
     * </p>
     */
    public void dismissFilterDialogs() {

        filterFragment.dismissDialogs();

    }

    /**
     * <p>
     * Sets the amount field and toggles the keyboard
     * </p>
     *
     * @param orderPrice
     */

    public void showAmountInput(String orderPrice) {

        // The text is set before the keyboard is toggled, so the field already holds orderPrice
        // when the keyboard appears.
        bottomBarFragment.setAmountEditText(orderPrice);

        // Display keyboard to user
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown,
            // so a second call in a row closes it again; the null check skips the keyboard if the
            // service is unavailable.
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

        }
    }


    /**
     * Runs after onCreate; relies on BaseActivity's backButton and drawer fields being non-null by
     * this point.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Call superclass
        super.onPostCreate(savedInstanceState);

        // Set title
        setToolbarTitle(getResources().getString(R.string.home_page_title));

        // Back listener
        backButton.setOnClickListener(new HomePageBackListener(this));

        // Lock the drawer closed
        DrawerLayout drawerLayout = drawer.getDrawerLayout();
        drawer.getDrawerLayout();
        // Locking the drawer closed keeps it from being swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Calls the instance made in onCreate; after onResume has run showStockDetail, that
        // container holds a different status bar fragment.
        statusBarFragment.expand();


    }

    /**
     * Override Back Button
     */

    @Override
    public void onBackPressed() {
        // Check is progreebar is active
        if (!progressVisible) {
            // While the overlay is shown, back is ignored; otherwise the activity finishes
            // directly instead of popping fragment back stack entries.
            finish();
        }
    }

    /**
     * Returns 0 when there is no intent, no extras or no "itemNum" key, since Bundle.getInt
     * defaults to 0.
     */
    private int getRequestedItem() {
        int requestedItem = 0;

        Intent intent = getIntent();
        if (intent != null) {
            Bundle intentBundle = intent.getExtras();
            if (intentBundle != null) {
                requestedItem = intentBundle.getInt("itemNum");
            }
        }

        return requestedItem;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent lets the onResume that follows onNewIntent read the new
        // "itemNum" extra through getRequestedItem.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        // Call superclass
        super.onPause();

        // Pairs with addClientListener in onResume so the listener receives stream events only
        // while this activity is in the foreground.
        streamClient.removeClientListener(clientListener);
        streamClient.setPaused(false);
    }

    @Override
    public void onResume() {
        // Call superclass
        super.onResume();

        // Add to this client
        streamClient.addClientListener(clientListener);
        // Keeps the boolean that setAutoRetry returns.
        streamActive = streamClient.setAutoRetry(false);

        int requestedItem = getRequestedItem();

        if (requestedItem == 0
                && requestedItem == 0) {
            // Example: with no "itemNum" extra, getRequestedItem gives 0, which becomes 2 here, so
            // the branch below runs with item 2.
            requestedItem = 2;
        }

        // With the substitution above, requestedItem is never 0 here.
        if (requestedItem != 0) {
            onArzeTaghazaSelected(requestedItem);

            // Show item details tablet/mobile
            showStockDetail(requestedItem);
        }
    }

    /**
     * <p>
     * Show details of stock details
     * </p>
     *
     * @param item
     */
    public void showStockDetail(int item) {
        // Status
        Log.v(TAG, "Stock detail selected");

        // Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The new fragment is a local that shadows the field, so the statusBarFragment field keeps
        // pointing to the instance from onCreate, which this replace removes from the container.
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        StatusBarFragment statusBarFragment = new StatusBarFragment();

        // Put item number
        Bundle argBundle = new Bundle();
        // Example: item 2 puts 2 under both "item" and "item_clock", plus the two flags, which are
        // false unless changed elsewhere.
        argBundle.putInt("item", item);
        argBundle.putInt("item_clock", item);
        argBundle.putBoolean("pn_controls", pnControls);
        argBundle.putBoolean("pn_controls_clock", pnControlsClock);
        // Bind to fragment
        statusBarFragment.setArguments(argBundle);

        // Replace content with details fragment
        fragmentTransaction.replace(R.id.status_frameLayout, statusBarFragment,
                "DETAILS_FRAGMENT");

        // Add to end of stack
        fragmentTransaction.addToBackStack(null);

        // Commit fragment
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Callback of ArzeTaghazaFragment's listener interface; onResume also calls it with the
     * requested item before showStockDetail.
     */
    @Override
    public void onArzeTaghazaSelected(int item) {
    }

}
