/*
 * Runs the finance screen. onCreate sets orientation, registers this activity with AppConfig, and
 * places five retained fragments, each in its own transaction: a status bar, a filter, end and
 * start calendars, and a list. It then records the "firstRunFinanceActivity" preference.
 * refreshList swaps in a new list. onResume reattaches the stream listener that onPause removes,
 * and rebuilds the status bar from the Intent's item number, defaulting to 2.
 */
package com.telvevan.atihamrah.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.lightstreamer.client.ClientListener;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.fragment.StatusBar.StatusBarFragment;
import com.telvevan.atihamrah.fragment.calendar.EndCalendarFragment;
import com.telvevan.atihamrah.fragment.calendar.StartCalendarFragment;
import com.telvevan.atihamrah.fragment.finance.FinanceFilter_Fragment;
import com.telvevan.atihamrah.fragment.finance.FinanceListFragment;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.services.streaming.StreamClientListener;

public class FinanceActivity extends BaseActivity {

    StatusBarFragment statusBarFragment;
    
    StreamClient client;
    boolean tenInchDevice;
    private boolean pnControls = false;
    private boolean pnControlsClock = false;
    private boolean clientFlag = false;
    private ClientListener clientListener;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the other screens, super.onCreate runs before the orientation request here.
        super.onCreate(savedInstanceState);

        tenInchDevice = getResources().getBoolean(R.bool.ten_inch_device);
        // Portrait has priority and is also the fallback when neither flag is true.
        if (getResources().getBoolean(R.bool.portrait)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getBoolean(R.bool.landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_finance);
        setNavSelection(10);



	    AppConfig.setCurrentActivity(this);
        // Reads the client set up by DashboardActivity; it must be non-null before onResume adds
        // the listener.
        client = AppConfig.client;


	    handler = new Handler();
	    clientListener = new StreamClientListener(this, handler);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment statusFragment = new StatusBarFragment();
        fragmentTransaction.replace(R.id.status_frameLayout, statusFragment);
        fragmentTransaction.addToBackStack(null);
        // Only the status bar commit tolerates state loss. The four plain commits below throw
        // IllegalStateException if called after state is saved.
        fragmentTransaction.commitAllowingStateLoss();
	    // commit only schedules the transaction, so setting retain here still takes effect before
	    // the fragment attaches and lets it survive configuration changes.
	    statusFragment.setRetainInstance(true);

        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment filter = new FinanceFilter_Fragment();
        fragmentTransaction.replace(R.id.filter_layout_1, filter);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
	    filter.setRetainInstance(true);


	    fragmentTransaction = fragmentManager.beginTransaction();
	    Fragment endCalendarFragment = new EndCalendarFragment();
	    // The end calendar goes into filter_layout_2_1 and the start calendar into
	    // filter_layout_2_2; their on-screen order comes from the layout.
	    fragmentTransaction.replace(R.id.filter_layout_2_1, endCalendarFragment);
	    fragmentTransaction.addToBackStack(null);
	    fragmentTransaction.commit();
	    endCalendarFragment.setRetainInstance(true);



	    fragmentTransaction = fragmentManager.beginTransaction();
	    Fragment startCalendarFragment = new StartCalendarFragment();
	    fragmentTransaction.replace(R.id.filter_layout_2_2, startCalendarFragment);
	    fragmentTransaction.addToBackStack(null);
	    fragmentTransaction.commit();
	    startCalendarFragment.setRetainInstance(true);

	    fragmentTransaction = fragmentManager.beginTransaction();
	    Fragment listFinance = new FinanceListFragment();
	    fragmentTransaction.replace(R.id.list_layout, listFinance);
	    fragmentTransaction.addToBackStack(null);
	    fragmentTransaction.commit();
	    listFinance.setRetainInstance(true);


	    StatusBarFragment.setExpanded(false);

	    // commit() writes the preference synchronously on the main thread. The flag is set to true
	    // on every creation, and nothing in this class reads it.
	    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("firstRunFinanceActivity", true).commit();


    }

	/**
	 * Replaces the retained list from onCreate with a new instance that is not retained, without a
	 * back stack entry, so repeated refreshes don't lengthen the stack.
	 */
	public void refreshList() {
	    FinanceListFragment list = new FinanceListFragment();
	    getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, list).commit();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, skipping the five back stack entries made in onCreate.
        finish();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
	    setToolbarTitle(getResources().getString(R.string.b_activity_finance));
	    backButton.setOnClickListener(new FinanceBackListener(this));
    }

    /**
     * Returns 0 when the Intent, its extras or the "itemNum" key is missing, because Bundle.getInt
     * defaults to 0.
     */
    private int getItemNum() {
        Intent intent = getIntent();
        Bundle extras;
        int itemNum = 0;
        if (intent != null) {
            extras = intent.getExtras();

            if (extras != null) {
                itemNum = extras.getInt("itemNum");
            }
        }        
        return itemNum;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Keeps the newest Intent so the next onResume reads its item number.
        setIntent(intent);
    }



	@Override
    public void onPause() {
        super.onPause();
        // Removing the listener here pairs with the add in onResume.
        client.removeClientListener(clientListener);
        client.setPaused(false);
    }

	    @Override
	    public void onResume () {
		    super.onResume();
	    	    client.addClientListener(clientListener);
		    // Listener registration comes before showStockDetail, so the rebuilt status bar is
		    // created while the listener is attached.
		    clientFlag = client.setAutoRetry(false);

		    //Retrieve the item number, received from the Intent
		    int itemNum = getItemNum();

	    //If there has been no selection, display the first stock as a default
	    if ((itemNum == 0)){
		    if (itemNum == 0)
			    itemNum = 2;
	    }

	    //If there is an item number, display the item's details
	    if (itemNum != 0) {
		    // itemNum is never 0 here because 0 becomes 2, so this runs on every resume.
		    showStockDetail(itemNum);
	    }
    }

    /**
     * Passes the item under both "item" and "item_clock", with both pn_controls flags false. For
     * example, itemNum 2 stores 2 under each key. The field is overwritten with the new status
     * bar, and the replace adds a back stack entry on every call.
     */
    public void showStockDetail(int itemNum) {
        Log.v("FinanceActivity", "Stock detail selected");
	    statusBarFragment = new StatusBarFragment();
	    Bundle args = new Bundle();
	    args.putInt("item", itemNum);
	    args.putInt("item_clock", itemNum);
	    args.putBoolean("pn_controls", pnControls);
	    args.putBoolean("pn_controls_clock", pnControlsClock);
	    statusBarFragment.setArguments(args);

	    FragmentManager fragmentManager = getSupportFragmentManager();
	    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	    fragmentTransaction.replace(R.id.status_frameLayout, statusBarFragment, "DETAILS_FRAGMENT");
	    fragmentTransaction.addToBackStack(null);
	    fragmentTransaction.commitAllowingStateLoss();
    }
    
}
