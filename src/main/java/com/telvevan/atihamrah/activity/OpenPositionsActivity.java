/*
 * Screen for open positions, set up the same way as the other trading lists. onCreate requests the
 * orientation before calling super, prepares a StreamClientListener for the shared streaming
 * client, and fills the status-bar, filter and list slots. onResume registers the listener, reads
 * "itemNum" from the current intent (defaulting to 2) and installs a configured status bar through
 * showStockDetail; onPause unregisters the listener. onNewIntent keeps the latest intent for that
 * read, and refreshList swaps in a new list fragment.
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
import android.util.Log;

import com.lightstreamer.client.ClientListener;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.fragment.StatusBar.StatusBarFragment;
import com.telvevan.atihamrah.fragment.openPosotion.OpenPositionsFilter_Fragment;
import com.telvevan.atihamrah.fragment.openPosotion.OpenPositionsListFragment;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.services.streaming.StreamClientListener;

public class OpenPositionsActivity extends BaseActivity{

	StreamClient client;
	private Handler handler;
	private ClientListener clientListener;
	boolean isTenInchDevice;
	/**
	 * Sent to the status bar as "pn_controls" and "pn_controls_clock"; never changed here, so both
	 * are always false.
	 */
	private boolean pnControls = false;
	private boolean pnControlsClock = false;
	private boolean connected = false;
	StatusBarFragment statusBarFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		isTenInchDevice = getResources().getBoolean(R.bool.ten_inch_device);

		// Orientation is requested before super.onCreate here. Portrait is chosen when the
		// portrait flag is set or when neither flag is.
		if (getResources().getBoolean(R.bool.portrait)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else if (getResources().getBoolean(R.bool.landscape)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_open_positions);
		setNavSelection(5);

		AppConfig.setCurrentActivity(this);
		client = AppConfig.client;

		handler = new Handler();
		clientListener = new StreamClientListener(this, handler);

		FragmentManager fragmentManager = getSupportFragmentManager();

		FragmentTransaction statusTransaction = fragmentManager.beginTransaction();
		statusTransaction.replace(R.id.status_frameLayout, new StatusBarFragment());
		statusTransaction.addToBackStack(null);
		statusTransaction.commitAllowingStateLoss();

		FragmentTransaction filterTransaction = fragmentManager.beginTransaction();
		filterTransaction.replace(R.id.filter_layout, new OpenPositionsFilter_Fragment());
		filterTransaction.addToBackStack(null);
		filterTransaction.commit();

		FragmentTransaction listTransaction = fragmentManager.beginTransaction();
		// The list is placed with replace on every create, including a restore, so a restored list
		// is swapped out rather than stacked and no savedInstanceState guard is needed.
		listTransaction.replace(R.id.list_layout, new OpenPositionsListFragment());
		listTransaction.addToBackStack(null);
		listTransaction.commit();

		StatusBarFragment.setExpanded(false);

		SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(this);
		// Writes this screen's first-run flag synchronously.
		sp.edit().putBoolean("firstRunOpenPositionActivity", Boolean.TRUE).commit();
	}


	public void refreshList() {

		OpenPositionsListFragment openPositionsListFragment = new OpenPositionsListFragment();
		// The new list fragment gets no arguments, so it starts without any intent extras.
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.list_layout, openPositionsListFragment)
		.commit();

	}

	@Override
	public void onBackPressed() {
		// Finishes at once; the back-stack entries pushed in onCreate are not popped.
		finish();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setToolbarTitle(getResources().getString(R.string.b_activity_open_positions));
		backButton.setOnClickListener(new OpenPositionsBackClickListener(this));
	}

	/**
	 * 0 means no selection. It is returned when the intent, its extras or the "itemNum" key is
	 * absent.
	 */
	private int getSelectedItemNum() {
		Bundle bundle;
		int item = 0;
		// check if user select row list by itemNum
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
		// Stores the new intent so the following onResume reads its "itemNum".
		setIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pairs with the addClientListener in onResume so the listener does not stay attached to
		// the shared client.
		client.removeClientListener(clientListener);
		client.setPaused(false);
	}

	@Override
	public void onResume() {
		super.onResume();

		client.addClientListener(clientListener);
		connected = client.setAutoRetry(false);

		int item = getSelectedItemNum();
		// 0 is turned into 2, so showStockDetail always runs; a launch with no extras shows item
		// 2.
		if (item == 0 && item == 0) {
			item = 2;
		}
		if (item != 0) {
			showStockDetail(item);
		}
	}


	/**
	 * Replaces the status slot with a new StatusBarFragment tagged "DETAILS_FRAGMENT", passing
	 * item as both "item" and "item_clock". commitAllowingStateLoss keeps the commit from throwing
	 * once state is saved.
	 */
	public void showStockDetail(int item) {
	          /* Make new fragment to show this selection */
	   	   Log.v("OpenPositionsActivity", "Stock detail selected");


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
	   	      transaction.commitAllowingStateLoss();

	      }

}
