/*
 * Shows a live euro price card. onCreateView stores the price, change and percent views in static
 * fields and builds a DashboardCurrencyStatusListener over the shared fieldViews map. onStart then
 * calls setCurrencyItem, which creates a Lightstreamer MERGE subscription with a snapshot and
 * hands it to the EuroPriceSubscriptionController. The controller is bound to the activity in
 * onAttach, started in onResume and stopped in onPause, so its work follows the resumed state. A
 * date-time request is sent on view creation, and requestWorldPriceByDate runs a one-off COIN
 * price query for a given date, handled by EuroPriceObserver.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.restInterface.RXDateTimeService;
import com.telvevan.atihamrah.restInterface.RXWorldPriceByTypeService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.util.NumberConverter;

import java.lang.reflect.Field;
import java.util.HashMap;

import rx.schedulers.Schedulers;

/**
 * <b>Dashboard Currency Euro</b>
 */

public class DashboardCurrencyEuroFragment extends BaseFragment {

    public com.telvevan.atihamrah.services.streaming.StreamClient client;
    /**
     * Passed to the listener as its subscription field list; snapshotFields goes in as its
     * snapshot list.
     */
    public static final String[] subscriptionFields = new String[]{"Price",
            "TradeDateTime", "ChangeValue", "ChangePercent"};
    public static final String[] snapshotFields = new String[]{"Price",
            "TradeDateTime", "ChangeValue", "ChangePercent"};
    /**
     * Used to build the Subscription itself. Price, ChangeValue and ChangePercent match fieldViews
     * keys, while TradeDateTime has no view.
     */
    public static final String[] adapterFields = new String[]{"Price",
            "TradeDateTime", "ChangeValue", "ChangePercent"};
    /**
     * Static, so the views from the most recent onCreateView are shared by every instance of this
     * fragment.
     */
    public static CTextView priceView, changesView, rateView;
    public static CTextView changesPercentView;
    private static Context appContext;
    private DashboardCurrencyStatusListener priceListener;
    private EuroPriceSubscriptionController subscriptionHolder;
    /**
     * Maps stream field names to views. The listener gets this same map instance, so entries added
     * later in setCurrencyItem are visible to it.
     */
    HashMap<String, CTextView> fieldViews = new HashMap<String, CTextView>();
    /**
     * Last position subscribed; it is saved and restored under the key item_currency_euro.
     */
    int currentIndex = 0;
    String label = "";
    private Handler handler;
    private Subscription subscription = null;

    NumberConverter languageHelper = new NumberConverter(AppConfig.languageManager.getCurrentLanguage());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is tied to the thread running onCreate and is handed to the listener in
        // onCreateView.
        handler = new Handler();
        setAppContext(getActivity());
        // onAttach runs before onCreate and normally creates the controller already; this check
        // keeps one instance.
        if (subscriptionHolder == null) {
            subscriptionHolder = new EuroPriceSubscriptionController();
        }
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Restore the selected item from the saved state
        if (savedInstanceState != null) {
            // A restored index replaces the default 0, which affects whether setCurrencyItem
            // rebuilds.
            currentIndex = savedInstanceState
                    .getInt("item_currency_euro");
        }
        View view = inflater.inflate(R.layout.fragment_dashboard_currency_details_euro, container, false);

        priceView = view.findViewById(R.id.tv_currency_price_2);
        changesView = view.findViewById(R.id.tv_currency_changes_2);
        rateView = view.findViewById(R.id.tv_currency_rate_2);
        changesPercentView = view.findViewById(R.id.tv_currency_changes_percent_2);
        // Skipped when the fragment has no activity.
        if (getActivity() != null) {
            requestDateTime();
        }

        // setBackgroundDrawable is used below API 16, where setBackground is not available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            changesView.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_corner_transparent_left));
            changesPercentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_corner_transparent_right));
        } else {
            changesView.setBackground(getResources().getDrawable(R.drawable.round_corner_transparent_left));
            changesPercentView.setBackground(getResources().getDrawable(R.drawable.round_corner_transparent_right));
        }

        // Create an instance of StatusListener.
        priceListener = new DashboardCurrencyStatusListener(subscriptionFields,
                snapshotFields, handler, fieldViews);

        return view;
    }

    void requestWorldPriceByDate(String date) {
        // A fresh service is created for each call, and the response is observed on the main
        // thread.
        RXWorldPriceByTypeService worldPriceByTypeService = RetrofitServiceFactory.createService(RXWorldPriceByTypeService.class, "http://services.trading.example:6000/services/", "other");
        WorldPriceTypeRequest worldPriceTypeRequest = new WorldPriceTypeRequest();
        worldPriceTypeRequest.setDate(date);
        worldPriceTypeRequest.setType(WorldPriceType.COIN);

        worldPriceByTypeService.resp(worldPriceTypeRequest).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EuroPriceObserver(this));
    }

    private void requestDateTime() {
        RXDateTimeService rxDateTimeService = RetrofitServiceFactory.createService(RXDateTimeService.class, "http://services.trading.example:6000/services/");
        rxDateTimeService.resp().subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DateTimeObserver(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starting here and stopping in onPause keeps the controller active only while the
        // fragment is resumed.
        subscriptionHolder.start();
    }

    @Override
    public void onPause() {
        super.onPause();

        subscriptionHolder.stop();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to clear the support Fragment's private mChildFragmentManager after
            // detach. If no field with that name exists, the failure is rethrown as
            // RuntimeException.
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
        if (subscriptionHolder == null) {
            subscriptionHolder = new EuroPriceSubscriptionController();
        }
        // The controller is bound to the activity on every attach, before onResume calls start.
        subscriptionHolder.bindClient(activity);
    }


    @Override
    public void onStart() {
        super.onStart();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The argument index is applied on every start; setCurrencyItem skips the rebuild when
            // nothing changed.
            setCurrencyItem(arguments.getInt("item_currency_euro"));
        }
    }

    /**
     * Subscribes to the world price stream for the given item.
     */
    public void setCurrencyItem(int position) {
        // Rebuilds only when the position differs, no subscription exists yet, or the listener is
        // no longer on it. For example, on the first onStart with position 0, currentIndex is 0
        // but subscription is null, so it subscribes. A later onStart with 0 finds the listener
        // attached and does nothing.
        if (position != currentIndex || subscription == null || !subscription.getListeners().contains(priceListener)) {

            // The listener is removed from the old subscription before a new one replaces it.
            if (subscription != null) {
                subscription.removeListener(priceListener);
            }

            client = AppConfig.client;

            // The item name is the same constant for every position; position is recorded only in
            // currentIndex.
            subscription = new Subscription("MERGE", "worldprice_code_" + "1-4", adapterFields);
            subscription.setDataAdapter("WorldPriceAdapter");
            subscription.setRequestedSnapshot("yes");
            subscription.addListener(priceListener);

            subscriptionHolder.setSubscription(subscription);

            currentIndex = position;

            // Only three stream fields get a view; TradeDateTime is requested but has no map
            // entry.
            fieldViews.put("Price", priceView);
            fieldViews.put("ChangeValue", changesView);
            fieldViews.put("ChangePercent", changesPercentView);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes currentIndex under the key that onCreateView reads back.
        outState.putInt("item_currency_euro", currentIndex);
    }

    /**
     * Returns the context stored by the latest onCreate of any instance; that context is the
     * activity.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context applicationContext) {
        appContext = applicationContext;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
