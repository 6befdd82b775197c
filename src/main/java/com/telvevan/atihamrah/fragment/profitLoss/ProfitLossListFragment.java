/*
 * Shows the customer's positions in a pull-to-refresh list and keeps them priced through a
 * streaming subscription. On startup, onCreateView posts RefreshStarter, which shows the spinner
 * and after 200 ms runs RefreshRunnable. That calls requestStates, which drops any active
 * subscription and fetches positions through Retrofit and RxJava; CustomerStateObserver then fills
 * the list and subscribes again. Pull-to-refresh and ProfitLossChangedHolder bus events take the
 * same delayed path. The streaming client, subscription, quote listener and selection listener are
 * static, shared by every instance, and onDetach removes the subscription.
 */
package com.telvevan.atihamrah.fragment.profitLoss;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lightstreamer.client.Subscription;
import com.telvevan.R;
import com.telvevan.atihamrah.adapter.position.PositionListAdapter;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.event.ProfitLossChangedHolder;
import com.telvevan.atihamrah.dto.response.CustomerStateList;
import com.telvevan.atihamrah.fragment.BaseListFragment;
import com.telvevan.atihamrah.restInterface.RXProfitLossService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.services.streaming.ProfitLossSubscription;
import com.telvevan.atihamrah.services.streaming.StreamClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A fragment representing a list of Items.
 */
public class ProfitLossListFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Six identical keys used only by the static block to seed customerStates.
     */
    private static final String placeholderItems[] = {"imeonline_marketview_imeonline89", "imeonline_marketview_imeonline89",
            "imeonline_marketview_imeonline89", "imeonline_marketview_imeonline89", "imeonline_marketview_imeonline89", "imeonline_marketview_imeonline89"};
    /**
     * Field names requested for every streamed item, in this order.
     */
    static final String[] quoteFields = new String[]{"bp1", "ap1", "isin", "latp"};
    private static final String keys[] = new String[12];
    public static ProfitLossSubscription quoteListener;
    public static StreamClient client;
    public static OnIncomeSelectedListener selectionListener;
    public static Subscription subscription;
    /**
     * Sized for the six placeholder entries.
     */
    private static ArrayList<CustomerStateList> customerStates = new ArrayList<>(placeholderItems.length);
    static {
        // Runs once per class load: builds CustomerStateList entries with indices 0 to 5 and hands
        // that list to the quote listener. onCreate later points customerStates at a new empty
        // list, while quoteListener keeps the one it was built with.
        for (int i = 0; i < placeholderItems.length; i++) {
            customerStates.add(new CustomerStateList(placeholderItems[i], i));
        }
        quoteListener = new ProfitLossSubscription(customerStates);
    }
    /**
     * Incremented by CustomerStateObserver after each non-empty load.
     */
    static AtomicInteger updateCounter = new AtomicInteger(1);
    /**
     * Set to true by CustomerStateObserver when a successful response has no rows; never reset
     * here.
     */
    boolean emptyResult = false;
    PositionListAdapter adapter;
    public Context context;
    List<CustomerStateList> displayedStates;
    SwipeRefreshLayout refreshLayout;
    /**
     * A single runnable per fragment, reused by every delayed refresh.
     */
    Runnable refreshRunnable = new RefreshRunnable(this);
    private Handler handler;

    public ProfitLossListFragment() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onRefresh() {
        if (this.getActivity() == null) {
            return;
        }
        // The 200 ms delay is posted on a new Handler bound to the calling (main) thread.
        new Handler().postDelayed(refreshRunnable, 200l);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < keys.length; i++) {
            keys[i] = "imeonline_marketview_imeonline";
        }
        // Gives requestStates and onDetach an empty subscription to test before the first load
        // replaces it.
        subscription = new Subscription("MERGE");
        adapter = new PositionListAdapter(getActivity(), R.layout.profit_loss_row_list);
        // Replaces the placeholder list, so onResume cleans only entries held in this new list.
        customerStates = new ArrayList<>();
        Handler uiHandler = new Handler();
        handler = new Handler();
        setListAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit_loss_list, container, false);
        displayedStates = new ArrayList<>();
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.red);
        refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.b_black));
        refreshLayout.setOnRefreshListener(this);
        // Posted so the spinner is shown once the layout is attached; RefreshStarter then
        // schedules the first load.
        refreshLayout.post(new RefreshStarter(this));
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The listener gets a 1-based number, while AppConfig stores the 0-based position; the
        // adapter is then redrawn so rows reflect the new selection.
        selectionListener.onIncomeSelected(position + 1);
        AppConfig.setSelectedIncome(position);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because getListView needs the view created in onCreateView; the quote
        // listener gets this fragment's handler and list.
        quoteListener.setViews(handler, getListView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls clean on every entry each time the fragment resumes.
        for (int i = 0; i < customerStates.size(); i++) {
            customerStates.get(i).clean();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The shared streaming client is taken from AppConfig on every attach.
        client = AppConfig.client;
        try {
            selectionListener = (OnIncomeSelectedListener) activity;
        } catch (ClassCastException e) {
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the subscription from the client on detach, so the static subscription does not
        // keep feeding a detached list.
        if (subscription.isSubscribed() && subscription != null) {
            if (subscription.isActive())
                client.removeSubscription(subscription);
        }
    }

    public void requestStates() {
        RXProfitLossService rxProfitLossService = RetrofitServiceFactory.createService(RXProfitLossService.class, "http://www1.broker.example:6000/services/");
        setContext(AppConfig.getCurrentActivity());
        // Stops quotes for the old rows while the new list is fetched.
        if (subscription.isActive())
            client.removeSubscription(subscription);
        // The request runs on a new thread and the result is delivered on the main thread, because
        // the observer touches views.
        rxProfitLossService.resp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomerStateObserver(this));

    }

    @Override
    protected void handlerBus(Object event) {
        if (event instanceof ProfitLossChangedHolder) {
            // A positions change reloads through the same 200 ms delayed runnable as
            // pull-to-refresh.
            new Handler().postDelayed(refreshRunnable, 200l);
        }
    }
}
