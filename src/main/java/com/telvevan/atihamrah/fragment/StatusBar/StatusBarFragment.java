/*
 * Shows the trading status bar: customer balances and margin state, the call-margin and connection
 * icons, the time, and an expandable info panel. Most views and the subscription state are static,
 * so CustomerStateSubscriber, DateTimeSubscriber and setStatusText can reach them without an
 * instance. onCreateView binds the views and starts a customer-state request, whose result leads
 * to a date/time request and the status subscription. onStart builds the status subscription and
 * subscribes the stored items, while onResume and onPause start and stop the two subscription
 * holders. StatusChangedHolder bus messages refresh the customer state.
 */
package com.telvevan.atihamrah.fragment.StatusBar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lightstreamer.client.Subscription;
import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.animation.ExpandCollapseAnimator;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.AppConstants;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.dto.request.ExchangeSymbolInfoRequest;
import com.telvevan.atihamrah.event.StatusChangedHolder;
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.restInterface.RXDateTimeService;
import com.telvevan.atihamrah.restInterface.RXImeCustomerStateService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.util.NetworkUtil;
import com.telvevan.atihamrah.util.NumberConverter;

import java.lang.reflect.Field;
import java.util.HashMap;

import rx.schedulers.Schedulers;

public class StatusBarFragment extends BaseFragment {

	/**
	 * Static, so one holder and its started or stopped state are shared by every instance and by
	 * the static subscribeItem.
	 */
	private static StatusSubscriptionHolder statusSubscriptionHolder;

	private ClockSubscriptionHolder clockSubscriptionHolder;

	View rootView;

	/**
	 * Assigned AppConfig.client each time subscribeItem runs.
	 */
	public static StreamClient clientSession;

	public StreamClient clockClient;

	/**
	 * Rebuilt in every onCreateView for the current language; the subscriber classes read it
	 * directly.
	 */
	static NumberConverter numberFormatter;

	private static Context appContext;
	
	ImageButton expandButton;

	static ImageView statusLightImage;

	static ImageView callMarginImage;

	static CTextView minimumGuaranteeText;

	static CTextView initialMarginText;

	static CTextView availableBalanceText;

	static CTextView orderPositionText;

	static CTextView callMarginStateText;

	static CTextView userBudgetText;

	static CTextView timeText;

	static CTextView connectionStateText;

	public final static String[] clockFieldNames = new String[] { "Value", "Value" };

	public final static String[] clockFieldValues = new String[] { "Value", "Value" };

	public final static String[] clockSchema = new String[] { "Value", "Value" };

	public final static String[] statusFieldNames = new String[] { "Key", "Value" };

	public final static String[] statusSchema = new String[] { "Key", "Value" };

	public final static String[] statusFieldValues = new String[] { "Key", "Value" };

	/**
	 * Last status item subscribed, where 0 means none; it is saved under "item" and restored in
	 * onCreateView.
	 */
	static int selectedItem = 0;

	RelativeLayout infoLayout;

	int contentHeight;

	final int collapsedHeight = 800;

	private final String tag = "StatusBarFragment";

	/**
	 * Static so the panel's expanded state outlives one fragment instance; onCreateView reads it
	 * to expand the panel again.
	 */
	private static boolean expanded = false;
	
	public static boolean isExpanded() {
		return expanded;
	}

	public static void setExpanded(boolean expanded) {
		StatusBarFragment.expanded = expanded;
	}
	
	public static Context getAppContext() {
		return appContext;
	}

	public static void setAppContext(Context appContext) {
		StatusBarFragment.appContext = appContext;
	}	



	HashMap<String, CTextView> statusTextViews = new HashMap<String, CTextView>();

	HashMap<String, CTextView> clockTextViews = new HashMap<String, CTextView>();
	
	private static StatusInfoListener dataListener;
	
	private ClockStatusListener clockListener;

	/**
	 * Last clock item subscribed, where 0 means none; it is saved under "item_clock".
	 */
	int clockItem=0;
	private Subscription clockSubscription = null;

	/**
	 * Replaced in onStart and by CustomerStateSubscriber. subscribeItem configures whichever
	 * instance this field holds, so it must be set before subscribeItem runs.
	 */
	static Subscription statusSubscription = null;

	private Handler statusHandler;
	private Handler clockHandler;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A no-argument Handler binds to the looper of the thread running onCreate, here the main
		// thread; both handlers are passed to the listeners in onCreateView.
		statusHandler = new Handler();
		clockHandler = new Handler();
		// Stores the activity as the static context that the static dialog and network helpers
		// use.
		setAppContext(getActivity());
		// onAttach runs before onCreate and makes the same checks, so these normally find the
		// holders already created.
		if (statusSubscriptionHolder == null) {
			statusSubscriptionHolder = new StatusSubscriptionHolder();
		}
		if (clockSubscriptionHolder == null) {
			clockSubscriptionHolder = new ClockSubscriptionHolder();
		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Restores the chosen items after recreation, before the views and listeners are built.
		if (savedInstanceState != null) {
			selectedItem = savedInstanceState.getInt("item");
			clockItem = savedInstanceState.getInt("item_clock");
			
		}
		rootView = inflater.inflate(R.layout.fragment_status_bar_layout, container, false);
		numberFormatter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());

		timeText = rootView.findViewById(R.id.time_status_bar_tv);

		statusTextViews.put("Key", (CTextView) rootView.findViewById(R.id.time_status_bar_tv));
		statusTextViews.put("Value", (CTextView) rootView.findViewById(R.id.time_status_bar_tv));
		statusTextViews.put("Value", (CTextView) rootView.findViewById(R.id.time_status_bar_tv));
		callMarginStateText = rootView.findViewById(R.id.call_margin_tv);
		userBudgetText = rootView.findViewById(R.id.user_budget_tv);
		connectionStateText = rootView.findViewById(R.id.state_user_connection_tv);
		statusLightImage = rootView.findViewById(R.id.im_status_ls);
		callMarginImage = rootView.findViewById(R.id.call_margin_iv);
		minimumGuaranteeText = rootView.findViewById(R.id.dashboard_minimum_tazmin);
		initialMarginText = rootView.findViewById(R.id.dashboard_vajhe_avalye_tv);
		availableBalanceText = rootView.findViewById(R.id.dashboard_vajhe_azad_tv);
		orderPositionText = rootView.findViewById(R.id.dashboard_mogheEyate_moaser_tv);
		
		infoLayout = rootView.findViewById(R.id.dashboard_info_layout);
		contentHeight = infoLayout.getMeasuredHeight();
		// The panel starts hidden and is expanded again further down when the static flag is set.
		infoLayout.setVisibility(View.GONE);
		
		expandButton=rootView.findViewById(R.id.expand_btn);
		expandButton.setOnClickListener(new ExpandClickListener(this));

		// Started before the listeners exist; its response arrives later on the main thread
		// through CustomerStateSubscriber.
		loadCustomerState();

		dataListener = new StatusInfoListener(statusFieldNames, statusSchema, statusHandler, statusTextViews);
	
		clockListener=new ClockStatusListener(clockFieldNames, clockFieldValues, clockHandler, statusTextViews);
	
		
		if(isExpanded())
			expand();
		
		return rootView;
	}

	/**
	 * Configures the current statusSubscription (data adapter, no snapshot, dataListener) and
	 * hands it to the holder, which replaces any earlier subscription and registers this one if
	 * active. Any exception, including a null subscription, shows a session error dialog using the
	 * static app context.
	 */
	public static void subscribeItem(int selectedItem) {

		try {
			clientSession = AppConfig.client;

			statusSubscription.setDataAdapter("TadbirDataProviderAdapter");
			statusSubscription.setRequestedSnapshot("no");
			statusSubscription.addListener(dataListener);

			statusSubscriptionHolder.setSubscription(statusSubscription);

			// Set only after the steps above succeed, so a failure keeps the previous item.
			StatusBarFragment.selectedItem = selectedItem;

		} catch (Exception e) {
			ExceptionDialog errorDialog = new ExceptionDialog(getAppContext(), getAppContext().getResources().getString(R.string.alert_str),
					getAppContext().getResources().getString(R.string.error_session_crashed));
			errorDialog.show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// A new subscription is built on every start, so subscribeItem never configures one that
		// was already used.
		statusSubscription = new Subscription("MERGE", AppConstants.getBrokerId() + "_" + AppConstants.getUsername(), statusFieldValues);
		Bundle args = getArguments();

		// Arguments take priority and subscribe both the status item and the clock; without them,
		// a remembered non-zero selectedItem is subscribed again.
		if (args != null) {
			subscribeItem(args.getInt("item"));
			subscribeClock(args.getInt("item_clock"));
		} else if (selectedItem != 0) {
			subscribeItem(selectedItem);
		}
		// subscribeClock does nothing when the item is unchanged and a clock subscription already
		// exists, so this repeat call is cheap.
		if(clockItem != 0)
		{
			subscribeClock(clockItem);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// stop removes the subscriptions from the client but keeps them in the holders, so
		// onResume can add them back.
		statusSubscriptionHolder.stop();
		clockSubscriptionHolder.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		clockSubscriptionHolder.start();
		statusSubscriptionHolder.start();
		
		
		// Fetched again so the static image refers to this instance's view.
		statusLightImage = rootView.findViewById(R.id.im_status_ls);
 
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		if (statusSubscriptionHolder == null) {
			statusSubscriptionHolder = new StatusSubscriptionHolder();
		}
		if (clockSubscriptionHolder == null) {
			clockSubscriptionHolder = new ClockSubscriptionHolder();
		}
		
		// attach copies AppConfig.client into each holder; it must come before start, which does
		// nothing without a client.
		clockSubscriptionHolder.attach(activity);
		statusSubscriptionHolder.attach(activity);
	}

	/**
	 * Rebuilds the clock subscription only when the item differs or none exists. The old
	 * subscription loses its listener, and the holder swaps in the new one. Example: calling
	 * subscribeClock(3) twice creates only one subscription.
	 */
	public void subscribeClock(int item) {

		if(item != clockItem || clockSubscription ==null)
		{
		if(clockSubscription !=null)
			clockSubscription.removeListener(clockListener);
		
		clockClient = AppConfig.client;
		clockSubscription = new Subscription("MERGE", "getclock", clockSchema);

		clockSubscription.setDataAdapter("clock");
		// Unlike the status subscription, the clock requests a snapshot, so its current value is
		// delivered on subscribing.
		clockSubscription.setRequestedSnapshot("yes");

		clockSubscription.addListener(clockListener);

		clockSubscriptionHolder.setSubscription(clockSubscription);

		this.clockItem = item;
		}

	}
	
	
	/**
	 * Without a connection it shows a dialog and stops. Otherwise it requests the server time on a
	 * new thread and delivers the result to a DateTimeSubscriber on the main thread.
	 */
	public static void loadDateTime() {
		if (!NetworkUtil.isConnected(getAppContext())) {
			ExceptionDialog errorDialog = new ExceptionDialog(getAppContext(), getAppContext().getResources().getString(R.string.alert_str),
					getAppContext().getResources().getString(R.string.network_not_connect_str));
			errorDialog.show();
		} else {
			RetrofitServiceFactory.<RXDateTimeService >createService(RXDateTimeService.class, "http://www1.trading-services.example:6000/services/").resp()
					.subscribeOn(Schedulers.newThread()) // Perform the call on a background
												// thread, allowing this method to
												// return immediately.
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) // Notify 'onNext', 'onCompleted', or
										// 'onError' on the main thread.
					.subscribe(new DateTimeSubscriber());

		}

	}
	
	/**
	 * Static so connection-handling code can update the connection text and light. The bitmap is
	 * cleared so the background drawable shows, and onCreateView must have bound both views first.
	 */
	public static void setStatusText(String status,int icon){
		connectionStateText.setText(status);
		statusLightImage.setImageBitmap(null);
		statusLightImage.setBackgroundResource(icon);

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Both values are read back in onCreateView after recreation.
		outState.putInt("item", selectedItem);
		outState.putInt("item_clock", clockItem);
	}

	
	@Override
	public void onDetach() {
		super.onDetach();
		// Reset the support library's private child fragment manager via reflection
		try {
			// Clears Fragment's private child fragment manager by field name; if the support
			// library has no such field, detaching throws a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	

	/**
	 * Expands the panel without the button rotation; onCreateView uses it when the static flag is
	 * already set.
	 */
	public void expand() {
		ExpandCollapseAnimator anim = new ExpandCollapseAnimator(collapsedHeight);
		anim.expand(infoLayout);
		

		
	
		expandButton.setImageResource(R.drawable.ic_up_indicator);
	}
	
	public void setContentVisible(boolean visible)
	{
		if(visible)
		{
			rootView.setVisibility(View.VISIBLE);
		}
		else
		{
			rootView.setVisibility(View.GONE);
		}
	}


	@Override
	protected void handlerBus(Object message) {
		// Only StatusChangedHolder messages trigger a refresh; all other messages are ignored.
		if (message instanceof StatusChangedHolder) {
			loadCustomerState();
		}
	}
	
	
	/**
	 * Sends an ExchangeSymbolInfoRequest to the customer-state service on a new thread.
	 * CustomerStateSubscriber handles the result on the main thread, and the date/time load and
	 * status subscription follow from it.
	 */
	private void loadCustomerState() {
		RetrofitServiceFactory.<RXImeCustomerStateService> createService(RXImeCustomerStateService.class, "http://www1.trading-services.example:6000/services/", "other")
				.resp(new ExchangeSymbolInfoRequest()).subscribeOn(Schedulers.newThread()) // Perform
																					// the
																					// call
																					// on
																					// a
																					// background
																					// thread,
																					// allowing
																					// this
																					// method
																					// to
																					// return
																					// immediately.
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) // Notify 'onNext', 'onCompleted', or 'onError'
									// on the main thread.
				.subscribe(new CustomerStateSubscriber(this));
	}
}
