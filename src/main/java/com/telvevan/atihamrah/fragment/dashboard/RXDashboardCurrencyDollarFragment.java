/*
 * Shows the dollar price card and keeps it live from a Lightstreamer subscription. onCreateView
 * binds the views into static fields, fetches the server date-time over REST and creates a
 * DollarCurrencyStatusListener around uiHandler and the fieldViews map. onStart calls selectItem,
 * which builds a MERGE subscription with snapshot, attaches that listener, hands the subscription
 * to a WorldPriceSubscriptionController and maps each stream field name to its view. The
 * controller is bound to the activity in onAttach, started in onResume and stopped in onPause.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lightstreamer.client.Subscription;
import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.request.WorldPriceType;
import com.telvevan.atihamrah.dto.request.WorldPriceTypeRequest;
import com.telvevan.atihamrah.restInterface.RXDateTimeService;
import com.telvevan.atihamrah.restInterface.RXWorldPriceByTypeService;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.util.NumberConverter;

import java.lang.reflect.Field;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RXDashboardCurrencyDollarFragment extends Fragment {

    /**
     * Static, so the views created last are the ones every instance and observer writes to.
     */
    public static CTextView priceView;
    public static CTextView changeView;
    public static CTextView changePercentView;
    public static CTextView rateView1;
    public static CTextView rateView;
    public static CTextView dateView;

    public StreamClient streamClient;
    /**
     * Set from the hosting activity in onCreate and shared through the static getter.
     */
    private static Context appContext;
    /**
     * Maps each subscribed field name to its view; the listener gets this map in onCreateView and
     * selectItem fills it.
     */
    HashMap<String, CTextView> fieldViews = new HashMap<>();
    HashMap<String, String> fieldValues = new HashMap<>();

    /**
     * Restored in onCreateView and saved in onSaveInstanceState under "item_currency_dollar".
     */
    int currentItem = 0;
    String dateValue = "";
    NumberConverter languageFormatter;

    private Subscription subscription = null;
    private WorldPriceSubscriptionController subscriptionManager;

    public static android.content.Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(android.content.Context appContext) {
        RXDashboardCurrencyDollarFragment.appContext = appContext;
    }

    private Handler uiHandler;

    /**
     * The three arrays hold the same four fields; the subscription requests
     * dollarSubscriptionFields, and the other two go to the listener.
     */
    final public static String[] dollarTopFields = new String[]{"Price", "TradeDateTime", "ChangeValue", "ChangePercent"};
    final public static String[] dollarBottomFields = new String[]{"Price", "TradeDateTime", "ChangeValue", "ChangePercent"};
    final public static String[] dollarSubscriptionFields = new String[]{"Price", "TradeDateTime", "ChangeValue", "ChangePercent"};


    private DollarCurrencyStatusListener priceListener;

    public RXDashboardCurrencyDollarFragment() {
        // Reads AppConfig.languageManager at construction, so it must be set before this fragment
        // is instantiated.
        languageFormatter = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHandler = new Handler();
        setAppContext(getActivity());
        // onAttach normally runs before onCreate and has already created the controller; the null
        // check keeps that single instance.
        if (subscriptionManager == null) {
            subscriptionManager = new WorldPriceSubscriptionController();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A saved position takes priority over the default 0; onStart may still pass a position
        // from the arguments to selectItem.
        if (savedInstanceState != null) {
            currentItem = savedInstanceState.getInt("item_currency_dollar");
        }
        View dollarCurrencyDetails = inflater.inflate(R.layout.fragment_dashboard_currency_details_dollar, container, false);
        priceView = dollarCurrencyDetails.findViewById(R.id.tv_currency_price_1);
        changeView = dollarCurrencyDetails.findViewById(R.id.tv_currency_changes_1);
        changePercentView = dollarCurrencyDetails.findViewById(R.id.tv_currency_changes_percent_1);
        rateView1 = dollarCurrencyDetails.findViewById(R.id.tv_currency_rate_1);
        rateView = dollarCurrencyDetails.findViewById(R.id.tv_currency_rate);
        dateView = dollarCurrencyDetails.findViewById(R.id.tv_currency_date);
        // The date request is only started while attached; CurrencyDateObserver receives this
        // fragment.
        if (this.getActivity() != null) {
            loadDateTime();
        }


        // setBackground needs API 16, so older devices use setBackgroundDrawable; both start the
        // change views transparent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            changeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_corner_transparent_left));
            changePercentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_corner_transparent_right));
        } else {
            changeView.setBackground(getResources().getDrawable(R.drawable.round_corner_transparent_left));
            changePercentView.setBackground(getResources().getDrawable(R.drawable.round_corner_transparent_right));
        }

        // A new listener is made each time the view is created, which is why selectItem checks
        // whether the current subscription carries this one.
        priceListener = new DollarCurrencyStatusListener(dollarTopFields, dollarBottomFields, uiHandler, fieldViews);

        return dollarCurrencyDetails;
    }


    void loadCurrencyPrice(String date) {

        // Requests COIN-type world prices for the given date on a new thread; DollarPriceObserver
        // receives the result on the main thread.
        RXWorldPriceByTypeService rxWorldPriceByTypeService = RetrofitServiceFactory.createService(RXWorldPriceByTypeService.class, "http://www1.quotes-api.example:6000/services/", "other");
        WorldPriceTypeRequest typeRequest = new WorldPriceTypeRequest();
        typeRequest.setDate(date);
        typeRequest.setType(WorldPriceType.COIN);
        rxWorldPriceByTypeService.resp(typeRequest).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DollarPriceObserver(this));
    }

    private void loadDateTime() {

        RetrofitServiceFactory.createService(RXDateTimeService.class, "http://www1.quotes-api.example:6000/services/").resp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CurrencyDateObserver(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller runs only between onResume and onPause.
        subscriptionManager.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        subscriptionManager.stop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the child fragment manager so a stale one is not reused after detaching
        try {
            // Clears Fragment's private mChildFragmentManager through reflection. If the support
            // library has no field by that name, the exception is rethrown as a RuntimeException
            // during detach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (subscriptionManager == null) {
            subscriptionManager = new WorldPriceSubscriptionController();
        }
        // onAttach runs before onCreate, so the controller is created here when absent and then
        // bound to the activity.
        subscriptionManager.bindClient(activity);
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        // Without arguments no subscription is built here.
        if (args != null) {
            selectItem(args.getInt("item_currency_dollar"));
        }
    }

    public void selectItem(int pos)
    {
        // A new subscription is built when the position changes, when none exists yet, or when the
        // current one lacks this instance's latest listener. For example, the first onStart has a
        // null subscription and builds one, while a later onStart with the same position and
        // listener does nothing.
        if (pos != currentItem || subscription == null || !subscription.getListeners().contains(priceListener)) {
            // Detaches the current listener from the previous subscription before it is replaced.
            if (subscription != null)
                subscription.removeListener(priceListener);
            streamClient = AppConfig.client;
            subscription = new Subscription("MERGE", "worldprice_code_1-1", dollarSubscriptionFields);
            subscription.setDataAdapter("WorldPriceAdapter");
            // Requesting a snapshot makes the server send current values on subscribing, so the
            // card fills without waiting for the next change.
            subscription.setRequestedSnapshot("yes");

            subscription.addListener(priceListener);
            // From here the controller owns starting and stopping this subscription on resume and
            // pause.
            subscriptionManager.setSubscription(subscription);



            currentItem = pos;
            // Keys match dollarSubscriptionFields, so each field update from the stream finds its
            // view.
            fieldViews.put("Price", priceView);
            fieldViews.put("TradeDateTime", dateView);
            fieldViews.put("ChangeValue", changeView);
            fieldViews.put("ChangePercent", changePercentView);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the position that onCreateView restores.
        outState.putInt("item_currency_dollar", currentItem);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
