/*
 * Shows a swipe-to-refresh list with a five-column header, and what a refresh loads depends on a
 * filter string received over EventBus. A coin filter requests the server date-time, a currency
 * filter requests the exchange symbol list, and Rx observers get the results on the main thread.
 * Streaming state lives in static fields shared by every instance: two Lightstreamer MERGE
 * subscriptions, the stream client from AppConfig, and two list updaters built once in the static
 * initializer. The lifecycle sets the order: onAttach supplies the client and callback, onCreate
 * builds the subscriptions and handler, onCreateView binds views and queues a first refresh,
 * onStart hands the handler and list to the updaters, and onResume registers for events until
 * onDestroy.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lightstreamer.client.Subscription;
import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.adapter.dashboard.DashboardCoinDetailsListAdapter;
import com.telvevan.atihamrah.adapter.dashboard.DashboardSymListAdapter;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.request.WorldPriceType;
import com.telvevan.atihamrah.dto.request.WorldPriceTypeRequest;
import com.telvevan.atihamrah.dto.response.AllWorldPrice;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.event.text.SymbolUpdateDateHolder;
import com.telvevan.atihamrah.event.text.FilterValueHolder;
import com.telvevan.atihamrah.event.text.WorldPriceUpdateDateHolder;
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.restInterface.RXDateTimeService;
import com.telvevan.atihamrah.restInterface.RXExchangeSymbolListService;
import com.telvevan.atihamrah.restInterface.RXWorldPriceByTypeService;
import com.telvevan.atihamrah.services.streaming.StreamClient;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.util.TextColorHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DashboardListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so it outlives this instance; it is assigned in onAttach only when the activity
     * implements DashboardCallback.
     */
    public static DashboardCallback callback;

    /**
     * Taken from AppConfig.client in onAttach; loadCoinPrices, loadExchangeSymbols and onDetach
     * call it, so they rely on onAttach having run first.
     */
    public static StreamClient streamClient;
    SharedPreferences sharedPreferences;
    ArrayList<ExchangeSymbol> symbolList;
    DashboardCoinDetailsListAdapter coinDetailsAdapter;
    /**
     * Holds the same literal that onRefresh compares against; String.valueOf turns an unset (null)
     * filter into this text too, so both count as no filter.
     */
    public static String noFilterValue = "null";
    /**
     * Static, so every instance shares one filter even though setFilter writes it through this;
     * onDashboardFilterEvent always stores it lowercased and trimmed.
     */
    private static String filter;
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_min_title1)
    TextView tv_min_title1;
    @BindView(R.id.tv_max_title1)
    TextView tv_max_title1;
    @BindView(R.id.tv_gold_rate_title1)
    TextView tv_gold_rate_title1;
    @BindView(R.id.tv_price_title1)
    TextView tv_price_title1;
    @BindView(R.id.tv_changes_title1)
            TextView tv_changes_title1;
    @BindView(R.id.tv_update_date)
    CTextView tv_update_date;
    @BindView(R.id.list)
    ListView list;

    /**
     * Seven entries each; the static initializer turns entry i into a list item carrying index i.
     */
    private static final String[] worldPriceCodes = new String[]{"worldprice_code_1-1", "worldprice_code_1-1", "worldprice_code_1-1",
            "worldprice_code_1-1", "worldprice_code_1-1", "worldprice_code_1-1", "worldprice_code_1-1"};
    private static final String[] marketViewCodes = new String[]{"imeonline_marketview_", "imeonline_marketview_", "imeonline_marketview_",
            "imeonline_marketview_", "imeonline_marketview_", "imeonline_marketview_", "imeonline_marketview_"};

    /**
     * Replaced with new MERGE subscriptions in each onCreate; they are removed from the stream
     * client before a REST reload and on detach.
     */
    public static Subscription worldPriceSubscription;
    public static Subscription exchangeSymbolSubscription;

    /**
     * Twelve slots, filled in onCreate, where every slot gets the same code.
     */
    private static final String[] allWorldPriceCodes = new String[12];
    private static final String[] allMarketViewCodes = new String[12];

    static final String[] priceFieldNames = new String[]{"Price", "TradeDateTime", "ChangeValue", "ChangePercent", "MaxPrice", "MinPrice"};

    static final String[] quoteFieldNames = new String[]{"bp1", "ap1", "bp2", "ap2", "bp3", "ap3", "av1", "av2", "av3", "bv1", "bv2", "bv3", "isin",
            "latp", "lsp", "tvu", "htp", "lotp", "oi", "oic", "tva", "ftp", "ltv", "ltvp", "lt"};

    /**
     * Initial capacity follows the code arrays (seven); the static initializer fills them.
     */
    private static ArrayList<AllWorldPrice> allWorldPrices = new ArrayList(worldPriceCodes.length);
    private static ArrayList<ExchangeSymbol> exchangeSymbols = new ArrayList(marketViewCodes.length);
    /**
     * Created in onCreate and handed to both updaters in onStart together with the list view.
     */
    private Handler uiHandler;

    public static CoinListSubscription allWorldPriceUpdater;
    public static SymbolListSubscription exchangeSymbolUpdater;
    DashboardSymListAdapter symListAdapter;

    private void setUpdateDate(String updateDate) {
        tv_update_date.setText(updateDate);
    }

    final String getFilter() {
        return filter;
    }

    final void setFilter(String filter) {
        this.filter = filter;
    }

    static {
        // Runs once per class load. It gives item i of each list code i and index i, so each list
        // gets seven items with indexes 0 through 6, and the updaters are built over these lists.
        for (int i = 0; i < worldPriceCodes.length; i++) {
            allWorldPrices.add(new AllWorldPrice(worldPriceCodes[i], i));
        }
        for (int i = 0; i < marketViewCodes.length; i++) {
            exchangeSymbols.add(new ExchangeSymbol(marketViewCodes[i], i));
        }
        // The updaters keep what they were given here; onCreate later points the static list
        // fields at new lists, which does not change what the updaters already hold.
        allWorldPriceUpdater = new CoinListSubscription(allWorldPrices);
        exchangeSymbolUpdater = new SymbolListSubscription(exchangeSymbols);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // Runs on every onCreate, but every slot gets the same code, so repeated calls leave the
        // same contents.
        for (int i = 0; i < allWorldPriceCodes.length; i++) {
            allWorldPriceCodes[i] = "worldprice_code_1-1";
        }
        for (int i = 0; i < allMarketViewCodes.length; i++)
            allMarketViewCodes[i] = "imeonline_marketview_";
        // Each onCreate overwrites the shared static subscriptions, so references set by another
        // instance are replaced.
        worldPriceSubscription = new Subscription("MERGE");
        exchangeSymbolSubscription = new Subscription("MERGE");
        // Points the static fields at new empty lists; onResume iterates these fields, so after
        // this it only cleans items placed in the new lists.
        allWorldPrices = new ArrayList();
        exchangeSymbols = new ArrayList();
        // Handler() binds to the looper of the calling thread, which for onCreate is the main
        // thread.
        uiHandler = new Handler();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_5column_list_with_filter, container, false);
        // Must run before the setText calls below, because the @BindView fields are null until
        // ButterKnife fills them from rootView.
        ButterKnife.bind(this, rootView);
        tv_gold_rate_title1.setText(R.string.dashboard_gold_rate_title);
        tv_max_title1.setText(R.string.dashboard_max_title);
        tv_min_title1.setText(R.string.dashboard_min_title);
        tv_price_title1.setText(R.string.dashboard_price_title);
        tv_changes_title1.setText(R.string.dashboard_changes_title);
        if (this.getActivity() != null) {
            swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.red);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.b_black));
        swipeRefreshLayout.setOnRefreshListener(this);
        // post queues ListRefreshTask on the view's message queue, so the first load runs on the
        // UI thread after layout without waiting for a user swipe.
        swipeRefreshLayout.post(new ListRefreshTask(this));
        return rootView;
    }


    /**
     * Needs streamClient from onAttach and worldPriceSubscription from onCreate.
     */
    final void loadCoinPrices(String date) {
        // An active streaming subscription is removed first, so streaming stops while a fresh REST
        // snapshot for the given date is fetched; WorldPriceObserver receives this fragment to
        // apply the result.
        if (DashboardListFragment.worldPriceSubscription.isActive())
            streamClient.removeSubscription(DashboardListFragment.worldPriceSubscription);
        RXWorldPriceByTypeService rxWorldPriceByTypeService = RetrofitServiceFactory.createService(RXWorldPriceByTypeService.class, "http://www1.quotes-api.example:6000/services/", "other");
        WorldPriceTypeRequest typeRequest = new WorldPriceTypeRequest();
        typeRequest.setDate(date);
        typeRequest.setType(WorldPriceType.COIN);
        // The request runs on a new thread and the observer callbacks run on the main thread,
        // where views may be touched.
        rxWorldPriceByTypeService.resp(typeRequest).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WorldPriceObserver(this));
    }

    final void loadDateTime() {
        // Fetches the server date-time; DashboardDateObserver receives this fragment.
        RetrofitServiceFactory.createService(RXDateTimeService.class, "http://www1.quotes-api.example:6000/services/").resp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DashboardDateObserver(this));
    }

    @Override
    public void onRefresh() {
        if (this.getActivity() != null) {

            // A filter containing both words takes the coin path because it is checked first. A
            // filter with neither word, such as "gold", starts no request and leaves the refresh
            // indicator as it is.
            if (!"null".equalsIgnoreCase(String.valueOf(getFilter()))) {
                if (getFilter().toLowerCase().contains("coin")) {
                    loadDateTime();
                } else if (getFilter().toLowerCase().contains("currency"))
                    loadExchangeSymbols();
            } else {
                // With no filter the spinner stops and the swipe gesture is disabled; nothing in
                // this class turns it back on.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onResume. Because unregistering waits until onDestroy,
        // the fragment keeps receiving events while paused.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDashboardFilterEvent(FilterValueHolder filterValueHolder) {

        // Normalised here, so " Coin " is stored as "coin", which onRefresh then matches.
        setFilter(filterValueHolder.value.toLowerCase().trim());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDateExchangeSymbol(SymbolUpdateDateHolder updateDateHolder) {

        // ThreadMode.MAIN delivers on the main thread, so the text view can be set directly; both
        // date events write the same view and apply the same highlight colour.
        setUpdateDate(updateDateHolder.value.toString());
        TextColorHelper.setColor(tv_update_date, Color.parseColor("#fecf3a"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDateAllWorldPrice(WorldPriceUpdateDateHolder updateDateHolder) {

        setUpdateDate(updateDateHolder.value.toString());
        TextColorHelper.setColor(tv_update_date, Color.parseColor("#fecf3a"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber is registered twice, and resume can repeat while
        // the fragment stays registered, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Every resume calls clean on each item in the current static lists.
        for (int i = 0; i < allWorldPrices.size(); i++) {
            allWorldPrices.get(i).clean();
        }
        for (int i = 0; i < exchangeSymbols.size(); i++) {
            exchangeSymbols.get(i).clean();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        streamClient = AppConfig.client;
        try {
            // The cast succeeds only when the activity implements DashboardCallback. Otherwise the
            // static callback keeps its earlier value, which may be null or belong to an earlier
            // activity.
            callback = (DashboardCallback) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface; the callback stays unchanged
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Removes only a subscription that is both subscribed and active.
        if (worldPriceSubscription.isSubscribed() && worldPriceSubscription != null && worldPriceSubscription.isActive()) {
            streamClient.removeSubscription(worldPriceSubscription);
        }
        if (exchangeSymbolSubscription.isSubscribed() && exchangeSymbolSubscription != null && exchangeSymbolSubscription.isActive()) {
            streamClient.removeSubscription(exchangeSymbolSubscription);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The updaters are static, so each start points them at this instance's handler and list;
        // the list was bound in onCreateView, which runs before onStart.
        allWorldPriceUpdater.setViews(uiHandler, list);
        exchangeSymbolUpdater.setViews(uiHandler, list);
    }

    final void loadExchangeSymbols() {
        // Follows the same pattern as loadCoinPrices: it stops the streaming subscription, then
        // fetches the symbol list on a new thread, and ExchangeSymbolObserver receives this
        // fragment on the main thread.
        if (exchangeSymbolSubscription.isActive())
            streamClient.removeSubscription(exchangeSymbolSubscription);

        RetrofitServiceFactory.createService(RXExchangeSymbolListService.class, "http://www1.quotes-api.example:6000/services/").resp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExchangeSymbolObserver(this));
    }
}
