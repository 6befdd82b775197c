/*
 * Runs the contact screen. onCreate sets the orientation, registers this activity with AppConfig,
 * and places a status bar and a ContactUsFragment in two retained fragments. onResume attaches a
 * listener to the stream client shared through AppConfig, and onPause detaches it. On each resume
 * the status bar is rebuilt with an item number taken from the current Intent, defaulting to 2
 * when none is given and the layout has no list_layout.
 */
package com.telvevan.atihamrah.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.lightstreamer.client.ClientListener;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.fragment.StatusBar.StatusBarFragment;
import com.telvevan.atihamrah.fragment.contactUs.ContactUsFragment;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.services.streaming.StreamClientListener;

public class ContactUsActivity extends BaseActivity{


	StreamClient client;
	boolean tenInchDevice;
	private boolean pnControls = false;
	private boolean clientFlag = false;
	private ClientListener clientListener;
	private Handler handler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Portrait takes priority over landscape and is also the fallback when neither resource
		// flag is true.
		tenInchDevice = getResources().getBoolean(R.bool.ten_inch_device);
		if (getResources().getBoolean(R.bool.portrait)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (getResources().getBoolean(R.bool.landscape)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		setNavSelection(13);

		// The shared client is only read here and must already be set, or the listener calls in
		// onResume and onPause fail on null.
		client = AppConfig.client;
		// Records this screen as the current activity in AppConfig before any fragment is added.
		AppConfig.setCurrentActivity(this);
		handler = new Handler();
		// One listener instance serves both the add in onResume and the matching remove in
		// onPause.
		clientListener = new StreamClientListener(this, handler);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Fragment statusFragment = new StatusBarFragment();
		fragmentTransaction.replace(R.id.status_frameLayout, statusFragment);
		fragmentTransaction.addToBackStack(null);
		// The status bar commit tolerates state loss; the content commit below uses plain commit,
		// which throws if state was already saved.
		fragmentTransaction.commitAllowingStateLoss();
		// setRetainInstance is called after commit but before the transaction runs, because commit
		// only schedules it. The retained fragment survives a configuration change instead of
		// being rebuilt.
		statusFragment.setRetainInstance(true);

		fragmentTransaction = fragmentManager.beginTransaction();
		Fragment contactUsFragment = new ContactUsFragment();
		fragmentTransaction.replace(R.id.content_layout, contactUsFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		contactUsFragment.setRetainInstance(true);

		StatusBarFragment.setExpanded(false);
	}

	@Override
	public void onBackPressed() {
		// Back ends the activity directly instead of popping the two back stack entries made in
		// onCreate.
		finish();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setToolbarTitle(getResources().getString(R.string.b_activity_contact_us));
		// backButton is inherited from BaseActivity and is wired here, once onCreate has
		// completed.
		backButton.setOnClickListener(new ContactUsBackListener(this));
	}



	/**
	 * Gives 0 when there is no Intent, no extras, or no "itemNum" key, because Bundle.getInt
	 * returns 0 by default.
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
		// Stores the new Intent so the next onResume reads its "itemNum" rather than the launch
		// value.
		setIntent(intent);
	}



	@Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume so stream events stop reaching this paused
        // screen.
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
        
        //If there has been no selection and we are not in a two pane layout, just
        //display the first stock as a default
	    if ((itemNum == 0) && (findViewById(R.id.list_layout) == null)){
		    if (itemNum == 0)
			    itemNum = 2;
	    }
        
        //If there is an item number, display the item's details
        
        if (itemNum != 0) {
            showStockDetail(itemNum);
        }
    }
    
    /**
     * Replaces the retained status bar from onCreate with a fresh, non-retained one tagged
     * "DETAILS_FRAGMENT", whose arguments hold the item and pn_controls (false). Each resume adds
     * one more back stack entry.
     */
    public void showStockDetail(int itemNum) {
        Log.v("ContactUsActivity", "Stock detail selected");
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
