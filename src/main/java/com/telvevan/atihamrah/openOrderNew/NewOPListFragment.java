/*
 * Shows the user's open orders in a pull-to-refresh list and lets a tapped order be cancelled or
 * edited. Loads go through Runnables posted 200 ms later: the first load and every swipe run
 * loadOrdersTask, while bus events and a successful cancel run refreshOrdersTask. Both read the
 * static selected or last ISIN and order type and call a service whose RxJava result arrives on
 * the main thread at a subscriber that fills the adapter. Tapping a row stores its details for the
 * edit and cancel listeners and toggles a bottom action panel. The swipe layout, page index,
 * filters and order list are static, shared by every instance.
 */
package com.telvevan.atihamrah.openOrderNew;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sefryek.customuicomponent.views.CButton;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.event.OpenOrderChangedHolder;
import com.telvevan.atihamrah.event.OrderTypeHolder;
import com.telvevan.atihamrah.event.PendingExchangeSymbolHolder;
import com.telvevan.atihamrah.dto.request.CancelOrderRequest;
import com.telvevan.atihamrah.dto.request.CustomerOrdersRequest;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.dto.response.OrderList;
import com.telvevan.atihamrah.fragment.BaseListFragment;
import com.telvevan.atihamrah.restInterface.RXCancelOrderService;
import com.telvevan.atihamrah.restInterface.RXCustomerOrdersService;
import com.telvevan.atihamrah.services.streaming.OrdersSubscription;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewOPListFragment extends BaseListFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Current filter, set from bus events in handlerBus; with refreshMode 1 the load tasks send it
     * and copy it into lastIsin and lastOrderType.
     */
    private static OrderType selectedOrderType;
    private static String selectedIsin;
    static String lastIsin;
    static OrderType lastOrderType;

    /**
     * Picks the filter the load tasks send: 1 uses the current selection, 2 repeats the last one
     * sent, and any other value makes the tasks send nothing.
     */
    static int refreshMode = 1;
    SharedPreferences preferences;
    /**
     * Set in onCreate to the hosting activity.
     */
    private static Context context;

    public String orderPrice;
    public String orderVolume;
    public String symbolIsin;
    public String symbolName;
    OrderList selectedOrder;
    /**
     * Filled from the tapped row in onListItemClick and read by the edit and cancel listeners, so
     * it stays null until a row is tapped.
     */
    String selectedOrderId;

    int selectedPosition;
    ListView orderListView;
    View rootView;
    /**
     * Set by CustomerOrdersSubscriber when a response holds no orders, and reset on every swipe
     * refresh.
     */
    boolean noMoreOrders = false;
    LinearLayout editLayout;
    LinearLayout actionsLayout;
    CButton cancelButton;
    CButton editButton;
    /**
     * Static so the subscribers and listeners reach it through the class; each onCreateView
     * overwrites it with the newly inflated layout.
     */
    static SwipeRefreshLayout swipeRefreshLayout;
    OpenOrderAdapter adapter;
    /**
     * Page number sent with every request; reset to 1 on refresh, and only on page 1 does an empty
     * result show the no-orders dialog and clear the adapter.
     */
    static AtomicInteger pageIndex = new AtomicInteger(1);
    private Handler handler;

    public static OrderType getLastOrderType() {
        return lastOrderType;
    }

    public static OrderType getSelectedOrderType() {
        return selectedOrderType;
    }

    public static void setSelectedOrderType(OrderType selectedOrderType) {
        NewOPListFragment.selectedOrderType = selectedOrderType;
    }

    public static String getLastIsin() {
        return lastIsin;
    }

    public static String getSelectedIsin() {
        return selectedIsin;
    }

    public static void setSelectedIsin(String selectedIsin) {
        NewOPListFragment.selectedIsin = selectedIsin;
    }

    public static void setContext(Context context) {
        NewOPListFragment.context = context;
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            adapter.clearOrders();
            adapter.notifyDataSetChanged();
        }
        // Paging and the end-of-data flag are reset before the delayed load, so the request asks
        // for page 1 again.
        pageIndex.set(1);
        noMoreOrders = false;
        new Handler().postDelayed(loadOrdersTask, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new OpenOrderAdapter(getActivity(), R.layout.row_open_order);
        NewOPListFragment.setContext(getActivity());
        // orderList is static, so this replaces the list built by the static initializer, which
        // listBinder's field initializer had already captured; listBinder is therefore rebuilt
        // around the new list.
        orderList = new ArrayList<>();
        listBinder = new OrdersSubscription(orderList);
        handler = new Handler();
        setListAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_view, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        cancelButton = rootView.findViewById(R.id.bt_cancel);
        editButton = rootView.findViewById(R.id.bt_edit);
        editLayout = rootView.findViewById(R.id.rel_edit);
        actionsLayout = rootView.findViewById(R.id.lin);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.red);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(this.getResources().getColor(R.color.b_black));
        swipeRefreshLayout.setOnRefreshListener(this);
        //show the refresh indicator and start loading once the layout is attached
        swipeRefreshLayout.post(new RefreshIndicatorTask(this));


        editButton.setOnClickListener(new EditOrderClickListener(this));

        cancelButton.setOnClickListener(new CancelOrderClickListener(this));

        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // getItemAtPosition goes through the adapter's getItem, which returns the OrderList at
        // that position.
        selectedOrder = (OrderList) getListView().getItemAtPosition(position);
        selectedOrderId = String.valueOf(selectedOrder.getOrderId());
        selectedPosition = position;
        orderListView = l;
        //fetching symbol isin code from clicked row
        orderVolume = selectedOrder.getOrderVolume();
        orderPrice = String.valueOf(selectedOrder.getOrderPrice());
        symbolIsin = String.valueOf(selectedOrder.getSymbolISIN());
        symbolName = String.valueOf(selectedOrder.getSymbole());

        // A tap while the panel is open closes it and restores full height; otherwise the list
        // shrinks and the panel slides in, so taps alternate between the two states.
        if (editLayout.getVisibility() == View.VISIBLE) {
            actionsLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = swipeRefreshLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            swipeRefreshLayout.setLayoutParams(params);
            swipeRefreshLayout.requestLayout();

        } else {
            //for getting screen size
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            ViewGroup.LayoutParams params = swipeRefreshLayout.getLayoutParams();
            // The list takes a third of the display height, e.g. 1920 px gives 640 px, leaving the
            // rest for the slid-in panels.
            params.height = height / 3;
            swipeRefreshLayout.setLayoutParams(params);
            swipeRefreshLayout.requestLayout();

            editLayout.setVisibility(View.VISIBLE);
            actionsLayout.setVisibility(View.VISIBLE);

            Animation slide_in_bottom = AnimationUtils.loadAnimation(getActivity().getBaseContext(), R.anim.slide_in_bottom);
            editLayout.startAnimation(slide_in_bottom);
            actionsLayout.startAnimation(slide_in_bottom);
        }
        // The adapter reads this position back from AppConfig to highlight the row, so the notify
        // call redraws the new selection.
        AppConfig.setSelectedOpOrder(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getListView needs the created view, which exists by onStart; the handler was created in
        // onCreate.
        listBinder.setViews(handler, getListView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls clean() on every shared order each time the fragment returns to the foreground.
        for (int i = 0; i < orderList.size(); i++) {
            orderList.get(i).clean();
        }
    }


    /**
     * Requests open orders for the given ISIN and order type from 2001-01-01 up to today, with
     * paging off and the current pageIndex, on a new thread, and hands the result to
     * CustomerOrdersSubscriber on the main thread. Null filters are passed as they are; the
     * first-run path sends both as null.
     */
    final void loadOpenOrders(String isin, OrderType orderType) {
        RXCustomerOrdersService rxcustomerOrdersService = RetrofitServiceFactory.createService(
                RXCustomerOrdersService.class, "http://orders.example:6000/services/");
        CustomerOrdersRequest customerOrdersRequest = new CustomerOrdersRequest();
        customerOrdersRequest.setIsin(isin);
        customerOrdersRequest.setOrderType(orderType);
        customerOrdersRequest.setStartDate("2001-01-01");
        // Formatting with Locale.US keeps the date digits in ASCII whatever the device language
        // is.
        customerOrdersRequest.setEndDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        customerOrdersRequest.setSupportPaging(false);
        customerOrdersRequest.setPageIndex(pageIndex.get());
        customerOrdersRequest.setOpenOnly(true);
        rxcustomerOrdersService
                .resp(customerOrdersRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomerOrdersSubscriber(this));

    }


    /**
     * Long.valueOf throws NumberFormatException for a null or non-numeric id before any request is
     * sent; otherwise the result reaches CancelOrderSubscriber on the main thread.
     */
    final void cancelOrder(String orderId) {

        RXCancelOrderService rxCancelOrderService = RetrofitServiceFactory.createService(
                RXCancelOrderService.class, "http://orders.example:6000/services/");
        CancelOrderRequest cancelOrderRequest = new CancelOrderRequest();
        cancelOrderRequest.setOrderId(Long.valueOf(orderId));
        rxCancelOrderService
                .resp(cancelOrderRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelOrderSubscriber(this));
    }


    /**
     * Both tasks are created during construction and hold this instance; RefreshIndicatorTask and
     * onRefresh post loadOrdersTask, while handlerBus and CancelOrderSubscriber post
     * refreshOrdersTask.
     */
    Runnable loadOrdersTask = new OpenOrdersLoadTask(this);
    Runnable refreshOrdersTask = new OpenOrdersFetchTask(this);
    private static final String[] defaultSymbols = new String[]{
            "imeonline_marketview_imeonline89"
    };

    private OrdersSubscription listBinder = new OrdersSubscription(orderList);
    static ArrayList<OrderList> orderList;

    static {
        orderList = new ArrayList<>(defaultSymbols.length);
        OrderList symbol;
        for (int i = 0; i < defaultSymbols.length; i++) {
            symbol = new OrderList(defaultSymbols[i], i);
            orderList.add(symbol);
        }
    }

    /**
     * Sends the same request as loadOpenOrders, but the response goes to OpenOrderListObserver
     * instead of CustomerOrdersSubscriber.
     */
    public void fetchOpenOrders(String isin, OrderType orderType) {
        RXCustomerOrdersService rxcustomerOrdersService = RetrofitServiceFactory.createService(
                RXCustomerOrdersService.class, "http://orders.example:6000/services/");
        CustomerOrdersRequest customerOrdersRequest = new CustomerOrdersRequest();
        customerOrdersRequest.setIsin(isin);
        customerOrdersRequest.setOrderType(orderType);
        customerOrdersRequest.setStartDate("2001-01-01");
        customerOrdersRequest.setEndDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        customerOrdersRequest.setSupportPaging(false);
        customerOrdersRequest.setPageIndex(pageIndex.get());
        customerOrdersRequest.setOpenOnly(true);
        rxcustomerOrdersService
                .resp(customerOrdersRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OpenOrderListObserver(this));
    }

    /**
     * OpenOrderChangedHolder schedules a refresh 200 ms later; the other two events only update
     * the static filter and take effect at the next load.
     */
    @Override
    protected void handlerBus(Object o) {
        if (o instanceof OpenOrderChangedHolder) {
            new Handler().postDelayed(refreshOrdersTask, 200);

        }
        if (o instanceof PendingExchangeSymbolHolder) {
            this.setSelectedIsin((((PendingExchangeSymbolHolder) o).exchangeSymbol).getIsin());
        }
        if (o instanceof OrderTypeHolder) {
            this.setSelectedOrderType(((OrderTypeHolder) o).orderType);
        }

    }

}
