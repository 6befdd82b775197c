/*
 * Runs the dashboard, the screen that creates the stream client the other screens read from
 * AppConfig. onCreate builds the client and its listener, asks for agreement if it has not yet
 * been accepted, and places a status bar, dollar and euro panels and a filter in separate
 * transactions. A list fragment is added only when the layout has list_dashboard_layout. On every
 * resume the listener is reattached and showStockDetail replaces the status bar and both currency
 * panels in one transaction. onPostCreate then expands the status bar and hides the back button,
 * and pressing back opens LoginActivity instead of closing this screen.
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
import android.view.View;

import com.lightstreamer.client.ClientListener;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dialog.ApprovalDialog;
import com.telvevan.atihamrah.fragment.StatusBar.StatusBarFragment;
import com.telvevan.atihamrah.fragment.dashboard.DashboardCallback;
import com.telvevan.atihamrah.fragment.dashboard.DashboardCurrencyEuroFragment;
import com.telvevan.atihamrah.fragment.dashboard.DashboardFilterFragment;
import com.telvevan.atihamrah.fragment.dashboard.DashboardListFragment;
import com.telvevan.atihamrah.fragment.dashboard.RXDashboardCurrencyDollarFragment;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.services.streaming.StreamClientListener;

public class DashboardActivity extends BaseActivity implements DashboardCallback {

	StatusBarFragment statusBarFragment;
	RXDashboardCurrencyDollarFragment dollarFragment;
	DashboardCurrencyEuroFragment euroFragment;


	StreamClient client;
	boolean tenInchDevice;
	private boolean pnControls = false;
	private boolean pnControlsClock = false;
	private boolean pnControlsDollar = false;
	private boolean pnControlsEuro = false;
	private boolean clientFlag = false;
	private ClientListener clientListener;
	private Handler handler;
	SharedPreferences preferences = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {


		// Each onCreate installs a new client in AppConfig. Other screens read AppConfig.client
		// when they are created, so they use whichever client the most recent dashboard creation
		// made.
		AppConfig.client = new StreamingConnectionManager(DashboardActivity.this);
		client = AppConfig.client;
		AppConfig.setCurrentActivity(this);


		handler = new Handler();
		// Created before super.onCreate, so both client and listener exist before any lifecycle
		// callback that uses them.
		clientListener = new StreamClientListener(this, handler);
		// Orientation is requested before super.onCreate and the layout are set.
		applyOrientation();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		setNavSelection(2);

		// The dialog is shown before the fragments are added, and fragment setup goes ahead
		// whether or not it is accepted.
		showAgreementDialog();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		statusBarFragment = new StatusBarFragment();
		fragmentTransaction.replace(R.id.status_frameLayout, statusBarFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();

		fragmentTransaction = fragmentManager.beginTransaction();
		// These panels are passed without being kept; the dollarFragment and euroFragment fields
		// are set only in showStockDetail.
		fragmentTransaction.replace(R.id.currency_details_layout, new RXDashboardCurrencyDollarFragment());
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();


		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.currency_details_layout_1, new DashboardCurrencyEuroFragment());
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();


		fragmentTransaction = fragmentManager.beginTransaction();
		DashboardFilterFragment filter = new DashboardFilterFragment();
		fragmentTransaction.replace(R.id.filter_dashboard_layout, filter);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();



		StatusBarFragment.setExpanded(true);


		// The list is added only in a two-pane layout and only on first creation. On recreation
		// the fragment manager restores the existing list, so adding it again would create a
		// duplicate. The Intent extras become its arguments.
		if (findViewById(R.id.list_dashboard_layout) != null) {
			if (savedInstanceState == null) {
				DashboardListFragment selectionFragment = new DashboardListFragment();
				selectionFragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().add(R.id.list_dashboard_layout, selectionFragment).commit();

			}
		}

	}

	/**
	 * Needs list_dashboard_layout, which only some layouts have. Replacing without a back stack
	 * entry means repeated refreshes don't add entries.
	 */
	public void refreshList() {
		DashboardListFragment selectionFragment = new DashboardListFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.list_dashboard_layout, selectionFragment).commit();


	}


	/**
	 * Portrait is checked first and is also the fallback, so landscape applies only when its flag
	 * is true and the portrait flag is false.
	 */
	private void applyOrientation() {
		tenInchDevice = getResources().getBoolean(R.bool.ten_inch_device);
		if (getResources().getBoolean(R.bool.portrait)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (getResources().getBoolean(R.bool.landscape)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}


	/**
	 * Reads "agreementAccept" from default preferences, defaulting to false, so the dialog appears
	 * on each creation until that key is true. The accept and decline listeners below receive the
	 * dialog so they can act on it.
	 */
	private void showAgreementDialog() {
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		boolean agreementAccepted = preferences.getBoolean("agreementAccept", false);
		if (agreementAccepted == false) {
			final ApprovalDialog agreementDialog = new ApprovalDialog(DashboardActivity.this,
					getResources().getString(R.string.dialog_title_agreement),
					getResources().getString(R.string.agreement_dialog),
					getResources().getString(R.string.dialog_accept),
					getResources().getString(R.string.dialog_not_accept));
			agreementDialog.show();
			// Set after show(), so a tap outside the dialog does not dismiss it while the user
			// decides.
			agreementDialog.setCanceledOnTouchOutside(false);
			agreementDialog.acceptButton.setOnClickListener(new AgreementAcceptListener(this, agreementDialog));
			agreementDialog.cancelButton.setOnClickListener(new AgreementDeclineListener(this, agreementDialog));
		}
	}


	@Override
	public void onBackPressed() {
		// Back starts LoginActivity with a fade transition and does not finish this activity.
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	setToolbarTitle(getResources().getString(R.string.b_activity_dashboard));
	// This runs before onResume, so statusBarFragment is still the instance from onCreate, not the
	// one showStockDetail creates.
	statusBarFragment.expand();
		// The dashboard has no back button; leaving goes through onBackPressed.
		backButton.setVisibility(View.GONE);
	}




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
		setIntent(intent);
	}



	@Override
	public void onPause() {
		super.onPause();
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

		//If there has been no selection, display the first stock as a default
		if (itemNum == 0) {
			if (itemNum == 0)
				itemNum = 2;
		}

		//If there is an item number, display the item's details
		if (itemNum != 0) {
			// getItemNum gives 0 or the stored value, and 0 is turned into 2. The value is
			// therefore never 0 here, and details are shown on every resume.
			showStockDetail(itemNum);
			onStockSelected(itemNum);
		}
	}

	/**
	 * Required by DashboardCallback and empty here, so the call from onResume has no effect.
	 */
	@Override
	public void onStockSelected(int item) {

	}

	/**
	 * Builds three new fragments, each with its own Bundle. Every key carries the same itemNum:
	 * "item" and "item_clock" for the status bar, and one suffixed key each for the dollar and
	 * euro panels. The pn_controls flags are all false. Example: itemNum 2 puts 2 under all four
	 * item keys.
	 */
	public void showStockDetail(int itemNum) {
		Log.v("DashboardActivity", "Stock detail selected");
		// Overwrites the field, so later uses of statusBarFragment reach this new instance rather
		// than the one from onCreate.
		statusBarFragment = new StatusBarFragment();

		dollarFragment = new RXDashboardCurrencyDollarFragment();

		euroFragment = new DashboardCurrencyEuroFragment();

		final Bundle args = new Bundle();
		final Bundle dollarArgs = new Bundle();
		final Bundle euroArgs = new Bundle();

		args.putInt("item", itemNum);
		args.putInt("item_clock", itemNum);
		dollarArgs.putInt("item_currency_dollar", itemNum);
		euroArgs.putInt("item_currency_euro", itemNum);

		args.putBoolean("pn_controls", pnControls);
		args.putBoolean("pn_controls_clock", pnControlsClock);
		dollarArgs.putBoolean("pn_controls_currency_dollar", pnControlsDollar);
		euroArgs.putBoolean("pn_controls_currency_euro", pnControlsEuro);

		statusBarFragment.setArguments(args);
		dollarFragment.setArguments(dollarArgs);
		euroFragment.setArguments(euroArgs);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.status_frameLayout, statusBarFragment, "DETAILS_FRAGMENT");
		fragmentTransaction.replace(R.id.currency_details_layout, dollarFragment, "DASHBOARD_CURRENCY_DOLLAR_FRAGMENT");
		fragmentTransaction.replace(R.id.currency_details_layout_1, euroFragment, "DASHBOARD_CURRENCY_EURO_FRAGMENT");
		// All three replacements share one transaction, kept off the back stack since it runs on
		// every resume. commitAllowingStateLoss lets it run even after state was saved, but the
		// change can then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}
}
