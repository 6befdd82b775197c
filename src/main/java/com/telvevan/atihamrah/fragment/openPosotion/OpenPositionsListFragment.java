/*
 * Shows the customer's open positions in a swipe-to-refresh list, filtered by isin and order type.
 * Creating the view posts StartRefreshRunnable, which selects load mode 1 and runs loadRunnable
 * after 200 ms. A swipe clears the rows, selects mode 2 and runs the same runnable. loadPositions
 * sends the request off the main thread, and PositionsSubscriber puts the result into the list and
 * stops the spinner. The filter values are static and are updated from bus events for symbol and
 * order-type selection.
 */
package com.telvevan.atihamrah.fragment.openPosotion;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevan.R;
import com.telvevan.atihamrah.adapter.openPosition.OpenPositionsListAdapter;
import com.telvevan.atihamrah.event.MarketExchangeSymbolHolder;
import com.telvevan.atihamrah.event.SelectedOrderTypeHolder;
import com.telvevan.atihamrah.dto.request.CustomerOpenPositionsRequest;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.restInterface.RXOpenPositionsListService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenPositionsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Current filter, set from bus events. Null means no filter, as on the first-run path in
     * LoadPositionsRunnable.
     */
    private static String isin;
    private static OrderType orderType;
    public static OpenPositionsListAdapter positionsAdapter;
    ListView listView;
    TextView titleView1, titleView2, titleView3, titleView4;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Copy of the filter taken by each mode-1 load, reused by mode-2 swipe reloads.
     */
    static String lastIsin;
    static OrderType lastOrderType;
    /**
     * 1 is the initial load that applies the current filter, and 2 is a swipe reload that applies
     * the saved copy. StartRefreshRunnable and onRefresh set it just before posting loadRunnable.
     */
    static int loadMode = 1;


    public static OrderType getLastOrderType() {
        return lastOrderType;
    }

    public static OrderType getOrderType() {
        return orderType;
    }

    public static void setOrderType(OrderType orderType) {
        OpenPositionsListFragment.orderType = orderType;
    }

    public static String getLastIsin() {
        return lastIsin;
    }

    /**
     * LoadPositionsRunnable reads and writes the first-run flag through this.
     */
    SharedPreferences preferences;

    public static String getIsin() {

        return isin;
    }

    public static void setIsin(String isin) {
        OpenPositionsListFragment.isin = isin;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_open_positions, container, false);
        // Must be assigned before StartRefreshRunnable schedules loadRunnable, which reads these
        // preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        titleView4 = v.findViewById(R.id.tv_title4);
        titleView3 = v.findViewById(R.id.tv_title3);
        titleView2 = v.findViewById(R.id.tv_title2);
        titleView1 = v.findViewById(R.id.tv_title1);

        listView = v.findViewById(R.id.list);

        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.red);

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.b_black);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Posted to the layout so the spinner starts and the first load is scheduled after
        // onCreateView returns.
        swipeRefreshLayout.post(new StartRefreshRunnable(this));


        return v;
    }


    /**
     * Either argument may be null, and the value is placed into the request as is. The result
     * arrives on the main thread in PositionsSubscriber.
     */
    final void loadPositions(String isin, OrderType orderType) {
        RXOpenPositionsListService service = RetrofitServiceFactory.createService(RXOpenPositionsListService.class, "http://www1.broker.example:6000/services/");
        CustomerOpenPositionsRequest request = new CustomerOpenPositionsRequest();
        request.setIsin(isin);
        request.setOrderType(orderType);
        service
                .resp(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionsSubscriber(this));
    }

    /**
     * A single instance shared by the initial load and every swipe refresh. The current loadMode
     * is read when it runs.
     */
    Runnable loadRunnable = new LoadPositionsRunnable(this);


    @Override
    public void onRefresh() {
        if (getActivity() != null) {
            // The adapter is static and only exists after a non-empty response, so the first swipe
            // may have nothing to clear.
            if (positionsAdapter != null) {
                positionsAdapter.resetPositions();
                positionsAdapter.notifyDataSetChanged();
            }
            // Set before posting so the delayed run reuses the saved filter copy.
            loadMode = 2;
            new Handler().postDelayed(loadRunnable, 200);
        }
    }

    @Override
    protected void handlerBus(Object object) {
        if (object instanceof MarketExchangeSymbolHolder) {
            // Only the isin of the chosen symbol is kept as the filter.
            setIsin(MarketExchangeSymbolHolder.exchangeSymbol.getIsin());
        }
        if (object instanceof SelectedOrderTypeHolder) {
            setOrderType(SelectedOrderTypeHolder.orderType);
        }
    }

}
