/*
 * Profit and loss screen. onCreate sets the orientation and the status bar and, on a fresh start,
 * adds a ProfitLossListFragment fed with the intent extras, then stores the support
 * FragmentManager in a static field. The activity also acts as the OnIncomeSelectedListener, but
 * that callback does nothing. While resumed it keeps a StreamClientListener registered on the
 * shared AppConfig.client. Each onResume reads "itemNum" (defaulting to 2), passes it to
 * onIncomeSelected and then to showStockDetail, which swaps a configured status bar into place.
 */
package com.telvevan.atihamrah.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.lightstreamer.client.ClientListener;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.fragment.StatusBar.StatusBarFragment;
import com.telvevan.atihamrah.fragment.profitLoss.OnIncomeSelectedListener;
import com.telvevan.atihamrah.fragment.profitLoss.ProfitLossListFragment;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.services.streaming.StreamClientListener;

public class ProfitLossActivity extends BaseActivity implements OnIncomeSelectedListener {
	
	/**
	 * Static, so every instance shares it; it holds the manager from the most recent onCreate that
	 * got past the restore check.
	 */
	static FragmentManager fragmentManager;
	StreamClient client;
	private Handler handler;
	private ClientListener clientListener;
	boolean isTenInchDevice;
	/**
	 * Both flags are sent to the status bar and never set here, so they are always false.
	 */
	private boolean pnControls = false;
	private boolean pnControlsClock = false;
	private boolean connected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState); 

		isTenInchDevice = getResources().getBoolean(R.bool.ten_inch_device);

		if (getResources().getBoolean(R.bool.portrait)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else if (getResources().getBoolean(R.bool.landscape)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
	      setContentView(R.layout.activity_profit_loss);
	      BaseActivity.setNavSelection(7);

			AppConfig.setCurrentActivity(this);
	      client = AppConfig.client;
	      
	      handler = new Handler();
	      clientListener = new StreamClientListener(this, handler);
	      
	      FragmentTransaction statusTransaction = getSupportFragmentManager().beginTransaction();
	      statusTransaction.replace(R.id.status_frameLayout, new StatusBarFragment());
	      statusTransaction.addToBackStack(null);
	      statusTransaction.commitAllowingStateLoss();
	      
	     // The list fragment is created only when list_layout exists and the activity is not being
	     // restored.
	     if (findViewById(R.id.list_layout) != null) {
         // However, if we're being restored from a previous state,
         // then we don't need to do anything and should return or else
         // we could end up with overlapping fragments.
         if (savedInstanceState != null) {
             // On restore, this return also skips setExpanded and the fragmentManager assignment,
             // so the static field keeps its earlier value, or stays null if it was never set.
             return;
         }
         // Create a new Fragment to be placed in the activity layout
         ProfitLossListFragment profitLossListFragment = new ProfitLossListFragment();
         // In case this activity was started with special instructions from an
         // Intent, pass the Intent's extras to the fragment as arguments
         profitLossListFragment.setArguments(getIntent().getExtras());
	      // Uses add, not replace, so the restore guard above is what stops a second list fragment
	      // from stacking on one that was already restored.
	      getSupportFragmentManager()
				  .beginTransaction()
				  .add(R.id.list_layout, profitLossListFragment)
				  .commit();
         }

			StatusBarFragment.setExpanded(false);

			fragmentManager = getSupportFragmentManager();
	}
	
	@Override
	public void onBackPressed() {			
		    // Closes the screen directly instead of popping the back-stack entries pushed in
		    // onCreate.
		    finish();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setToolbarTitle(getResources().getString(R.string.b_activity_profit_loss));
		backButton.setOnClickListener(new ProfitLossBackListener(this));
	}

	/**
	 * Empty: onResume calls it with the selected item, but nothing is done with the value.
	 */
	@Override
	public void onIncomeSelected(int selectedItem) {
		
	}
	
	/**
	 * Bundle.getInt returns 0 for a missing key, so 0 also covers the cases with no intent or no
	 * extras.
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
        // Lets the next onResume read the new intent's extras.
        setIntent(intent);
    }
	@Override
	public void onPause() {
	      super.onPause();
	      
	      // Listener removal pairs with the add in onResume.
	      client.removeClientListener(clientListener);
	      client.setPaused(false);
	}
	@Override
	public void onResume() {
	      super.onResume();
	
	      client.addClientListener(clientListener);
	      connected = client.setAutoRetry(false); 
	   
	      int item = getSelectedItemNum();
	      // 0 becomes 2, so both calls below always run; a launch with no extras selects item 2.
	      if (item == 0 && item == 0) {
	    	  item = 2;
	      }
	      if (item != 0) {
	    	  onIncomeSelected(item);
	    	  showStockDetail(item);
	      }
	}
	
	/**
	 * Builds a fresh StatusBarFragment with item under "item" and "item_clock" plus the two flags,
	 * then replaces the status slot under the tag "DETAILS_FRAGMENT". The manager is read locally
	 * here, not from the static field.
	 */
	public void showStockDetail(int item) {

	 	   Log.v("ProfitLossActivity", "Stock detail selected");

	   		StatusBarFragment statusBarFragment = new StatusBarFragment();

	   	   		/* Pass the selected item by user selection to detail fragment */
				Bundle args = new Bundle();
				args.putInt("item", item);
				args.putInt("item_clock", item);
				args.putBoolean("pn_controls", pnControls);
				args.putBoolean("pn_controls_clock", pnControlsClock);
				statusBarFragment.setArguments(args);

	          FragmentManager fragmentManager = getSupportFragmentManager();
	          FragmentTransaction transaction = fragmentManager.beginTransaction();

			  transaction.replace(R.id.status_frameLayout, statusBarFragment, "DETAILS_FRAGMENT");
	          transaction.addToBackStack(null);
	   	      // Commits even after state has been saved instead of throwing.
	   	      transaction.commitAllowingStateLoss();

	      }

}
