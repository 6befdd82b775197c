/*
 * Runs the bill history screen. onCreate fixes the orientation from resource flags, then fills
 * three containers with a status bar, a filter panel and a content list, each in its own fragment
 * transaction. Filter choices come back through applyFilter, which hands them to the content
 * fragment. While the screen is in the foreground, onResume registers a listener on the stream
 * client shared through AppConfig and onPause removes it. Each resume also rebuilds the status bar
 * from an item number read from the current Intent.
 */
package com.telvevan.atihamrah.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.LinearLayout;

import com.lightstreamer.client.ClientListener;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.fragment.StatusBar.StatusBarFragment;
import com.telvevan.atihamrah.fragment.historyBill.ContentBillHistoryFragment;
import com.telvevan.atihamrah.fragment.historyBill.FilterBillHistoryFragment;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.services.streaming.StreamClientListener;

public class BillHistoryActivity extends BaseActivity {

	StatusBarFragment statusBarFragment;
	FilterBillHistoryFragment filterFragment;
	/**
	 * Every call to applyFilter goes to this fragment. It is created in onCreate, so it is null
	 * before then.
	 */
	public ContentBillHistoryFragment contentFragment;


	FragmentManager fragmentManager;
	StreamClient client;
	boolean tenInchDevice;
	private boolean pnControls = false;
	private boolean clientFlag = false;
	private ClientListener clientListener;
	private Handler handler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Portrait is checked first, so it wins when both resource flags are true. It is also used
		// when neither flag is set.
		tenInchDevice = getResources().getBoolean(R.bool.ten_inch_device);
		if (getResources().getBoolean(R.bool.portrait)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (getResources().getBoolean(R.bool.landscape)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_history);
		setNavSelection(9);
		// This screen only reads the shared client; DashboardActivity is what assigns it. If
		// AppConfig.client is still null here, the add and remove calls in onResume and onPause
		// fail.
		client = AppConfig.client;


		handler = new Handler();
		// The listener is built once, so the instance added in onResume is the same one removed in
		// onPause.
		clientListener = new StreamClientListener(this, handler);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.cont);
		linearLayout.setEnabled(false);


		filterFragment = new FilterBillHistoryFragment();
		contentFragment = new ContentBillHistoryFragment();

		fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		statusBarFragment = new StatusBarFragment();
		ft.replace(R.id.status_frameLayout, statusBarFragment);
		// The three transactions each add a back stack entry, but onBackPressed finishes the
		// activity instead of popping them.
		ft.addToBackStack(null);
		// This commit tolerates state loss. The next two use plain commit, which throws
		// IllegalStateException if state has already been saved.
		ft.commitAllowingStateLoss();


		ft = fragmentManager.beginTransaction();
		ft.replace(R.id.bill_history_filter_framelayout, filterFragment);
		ft.addToBackStack(null);
		ft.commit();


		ft = fragmentManager.beginTransaction();
		ft.replace(R.id.bill_history_content_framelayout, contentFragment);
		ft.addToBackStack(null);
		ft.commit();


		// setExpanded is static, so this value belongs to the class rather than this instance;
		// this screen sets false, while DashboardActivity sets true.
		StatusBarFragment.setExpanded(false);
	}


	/**
	 * Passes the values through unchanged. Nothing here checks for null or empty dates, so that
	 * handling belongs to ContentBillHistoryFragment.
	 */
	public void applyFilter(String isin, OrderType type, String
			startDate, String endDate){
		contentFragment.applyFilter(isin, type, startDate, endDate);
	}



	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setToolbarTitle(getResources().getString(R.string.bill_history_title_str));
		backButton.setOnClickListener(new BillHistoryBackListener(this));
	}



	@Override
	public void onBackPressed() {
		getNavSelection();
		// Back closes the whole screen at once rather than unwinding the fragment back stack.
		finish();
	}

	public void dismissFilterDialogs() {
		filterFragment.dismissDialogs();

	}

	/**
	 * Returns the "itemNum" extra. The result is 0 when there is no Intent, no extras, or no such
	 * key, because Bundle.getInt defaults to 0.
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
		// Keeping the newest Intent means the getItemNum call in the following onResume reads its
		// extras, not those of the first launch.
		setIntent(intent);
	}



    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here pairs with the add in onResume, so the client no longer calls
        // into this screen while it is paused.
        client.removeClientListener(clientListener);
        client.setPaused(false);
    }

    @Override
    public void onResume() {
        super.onResume();
	    client.addClientListener(clientListener);
        clientFlag = client.setAutoRetry(false);
        //Retrieve the item number, received from the Intent 
        int itemNum = getItemNum();
        
	    // A plain launch gives itemNum 0. When the layout also lacks list_layout, the item becomes
	    // 2 and showStockDetail(2) runs. When list_layout exists, the value stays 0 and no detail
	    // is shown.
	    if ((itemNum == 0) && (findViewById(R.id.list_layout) == null)){
		    if (itemNum == 0)
			    itemNum = 2;
	    }
        
        if (itemNum != 0) {
            showStockDetail(itemNum);
        }
    }

    /**
     * Puts a new status bar in the same container, tagged "DETAILS_FRAGMENT", with the item number
     * and pn_controls (false here) as arguments. Because onResume calls it and it adds to the back
     * stack, each resume adds another entry.
     */
    public void showStockDetail(int itemNum) {
        Log.v("BillHistoryActivity", "Stock detail selected");
        StatusBarFragment fragment = new StatusBarFragment();
        final Bundle args = new Bundle();
        args.putInt("item", itemNum);
        args.putBoolean("pn_controls", pnControls);
        fragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.status_frameLayout, fragment, "DETAILS_FRAGMENT");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

}
