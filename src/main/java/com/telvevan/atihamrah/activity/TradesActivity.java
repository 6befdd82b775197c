/*
 * Trades screen. onCreate fixes the orientation, fills the status bar, a trade filter, end and
 * start date pickers and the trade list, and records a first-run flag. While the screen is resumed
 * it keeps a StreamClientListener on the shared AppConfig.client, added in onResume and removed in
 * onPause. Each onResume reads "itemNum" from the current intent, which onNewIntent keeps up to
 * date, turns 0 into 2 and hands the value to showStockDetail to install a configured status bar.
 * refreshList replaces the list with a new TradesListFragment.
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
import com.telvevan.atihamrah.fragment.calendar.EndCalendarFragment;
import com.telvevan.atihamrah.fragment.calendar.StartCalendarFragment;
import com.telvevan.atihamrah.fragment.trade.TradesFilter_Fragment;
import com.telvevan.atihamrah.fragment.trade.TradesListFragment;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.services.streaming.StreamClientListener;

public class TradesActivity extends BaseActivity {
	
	StreamClient client;
	private Handler handler;
	private ClientListener clientListener;
	boolean isTenInchDevice;
	/**
	 * Sent to the status bar; never reassigned here, so both flags are always false.
	 */
	private boolean pnControls = false;
	private boolean pnControlsClock = false;
	/**
	 * Result of setAutoRetry(false) from the most recent onResume.
	 */
	private boolean connected = false;
	StatusBarFragment statusBarFragment;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState); 

		isTenInchDevice = getResources().getBoolean(R.bool.ten_inch_device);

		// The portrait flag wins over landscape, and portrait is also the default when neither
		// flag is set.
		if (getResources().getBoolean(R.bool.portrait)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else if (getResources().getBoolean(R.bool.landscape)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		
	      setContentView(R.layout.activity_trade);
	      BaseActivity.setNavSelection(6);

		  AppConfig.setCurrentActivity(this);
	      client = AppConfig.client;
	      
	      handler = new Handler();
	      clientListener = new StreamClientListener(this, handler);
	      
	      FragmentManager fragmentManager = getSupportFragmentManager();
	      
	      FragmentTransaction statusTransaction = fragmentManager.beginTransaction();
	      statusTransaction.replace(R.id.status_frameLayout, new StatusBarFragment());
	      statusTransaction.addToBackStack(null);
	      // Only the status bar uses commitAllowingStateLoss; the remaining transactions use
	      // commit.
	      statusTransaction.commitAllowingStateLoss();
	      
	      FragmentTransaction filterTransaction = fragmentManager.beginTransaction();
	      filterTransaction.replace(R.id.filter_layout_1, new TradesFilter_Fragment());
	      filterTransaction.addToBackStack(null);
	      filterTransaction.commit();
	      
	      FragmentTransaction endCalendarTransaction = fragmentManager.beginTransaction();
	      // The end-date picker goes into filter_layout_2_1 and the start-date picker into
	      // filter_layout_2_2.
	      endCalendarTransaction.replace(R.id.filter_layout_2_1, new EndCalendarFragment());
	      endCalendarTransaction.addToBackStack(null);
	      endCalendarTransaction.commit();
	      
	      FragmentTransaction startCalendarTransaction = fragmentManager.beginTransaction();
	      startCalendarTransaction.replace(R.id.filter_layout_2_2, new StartCalendarFragment());
	      startCalendarTransaction.addToBackStack(null);
	      startCalendarTransaction.commit(); 
	      
	      FragmentTransaction listTransaction = fragmentManager.beginTransaction();
	      listTransaction.replace(R.id.list_layout, new TradesListFragment());
	      listTransaction.addToBackStack(null);
	      // Each slot uses replace, so a restored create swaps in fresh fragments rather than
	      // stacking them.
	      listTransaction.commit();

			StatusBarFragment.setExpanded(false);

			SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(this);
			// Written synchronously with commit.
			sp.edit().putBoolean("firstRunTradesActivity", Boolean.TRUE).commit();
	}
	
	
	
public void refreshList() {
		
		TradesListFragment tradesListFragment = new TradesListFragment();
		// Takes no arguments and adds no back-stack entry; the old list fragment is simply
		// dropped.
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.list_layout, tradesListFragment)
		.commit();
	}
	
	@Override
	public void onBackPressed() {
				// Finishes directly, skipping the back-stack entries pushed in onCreate.
				finish();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setToolbarTitle(getResources().getString(R.string.b_activity_trades));
		backButton.setOnClickListener(new TradesBackListener(this));		
	}

  /**
   * Returns 0 when the intent, its extras or the "itemNum" key is missing.
   */
  private int getSelectedItemNum() {
      Bundle bundle;
      int selectedItem = 0;
      // check if user select row list by itemNum
      Intent i = getIntent();
      if (i != null) {
          bundle = i.getExtras();
          if (bundle != null) {
              selectedItem = bundle.getInt("itemNum");
          }
      }
      return selectedItem;
  }

  @Override
  public void onNewIntent(Intent intent) {
      // Needed so the next onResume reads this intent's extras.
      setIntent(intent);
  }

  @Override
  public void onPause() {
      super.onPause();
      
      // Keeps listener registration balanced with onResume.
      client.removeClientListener(clientListener);
      client.setPaused(false);
  }

  @Override
  public void onResume() {
      super.onResume();
      client.addClientListener(clientListener);
      connected = client.setAutoRetry(false);


      int item = getSelectedItemNum();
      // With 0 mapped to 2, showStockDetail always runs; a launch without extras shows item 2.
      if (item == 0) {
      	item = 2;
      }
      if (item != 0) {
      	showStockDetail(item);
      }
  }

 
   /**
    * Creates a new StatusBarFragment carrying item as "item" and "item_clock" plus both flags, and
    * replaces the status slot under the tag "DETAILS_FRAGMENT". The reference is kept in
    * statusBarFragment.
    */
   public void showStockDetail(int item) {
 	   Log.v("TradesActivity", "Stock detail selected");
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
 	      // Commits even after state has been saved instead of throwing.
 	      transaction.commitAllowingStateLoss();

      }
	}
