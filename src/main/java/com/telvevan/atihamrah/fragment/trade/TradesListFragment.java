/*
 * Shows the customer's trades as a paged five-column list inside a swipe-to-refresh layout. Loads
 * are scheduled through refreshRunnable, and loadTrades sends one 10-row page request built from
 * the page counter and the given filters; TradesSubscriber appends the rows, advances pageIndex
 * and sets allLoaded on an empty page. The first load starts from onCreateView, further pages come
 * from ScrollListener at the list's end, and a swipe reloads from page 1. Filter values live in
 * static fields filled from bus events, so they outlive the view and are shared by all instances.
 */
package com.telvevan.atihamrah.fragment.trade;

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
import com.telvevan.atihamrah.activity.TradesActivity;
import com.telvevan.atihamrah.adapter.trade.TradesListAdapter;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.dto.request.CustomerTradesRequest;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.dto.response.TradeList;
import com.telvevan.atihamrah.event.StartDateHolder;
import com.telvevan.atihamrah.event.EndDateHolder;
import com.telvevan.atihamrah.event.PendingOrderTypeHolder;
import com.telvevan.atihamrah.event.QuoteExchangeSymbolHolder;
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.restInterface.RXTradesService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.util.date.DateFields;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.schedulers.Schedulers;

public class TradesListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    View rootView;
    TextView titleText5, titleText4, titleText3, titleText2, titleText1;
    ListView listView;
    List<TradeList> tradeList;
    TradesListAdapter adapter;
    /**
     * Last direction picked in the filter dialog, stored by handlerBus.
     */
    private static OrderType orderType;
    // 1 = initial load from the current filter, 2 = load the next page with the applied filter
    static int loadMode = 1;
    static OrderType orderTypeFilter;
    /**
     * Isin of the last symbol picked, stored by handlerBus.
     */
    private static String isin;
    static String isinFilter;
    public static String endDate;
    public static String startDate;
    public static String endDateFilter;
    public static String startDateFilter;
    SharedPreferences preferences;
    /**
     * Set by TradesSubscriber when a page comes back empty and cleared by onRefresh; while it is
     * true ScrollListener requests no more pages.
     */
    boolean allLoaded = false;
    SwipeRefreshLayout refreshLayout;
    /**
     * Next page to request, starting at 1; TradesSubscriber increments it after each non-empty
     * page and onRefresh resets it.
     */
    AtomicInteger pageIndex = new AtomicInteger(1);

    /**
     * One runnable shared by ShowRefreshRunnable, ScrollListener and onRefresh; loadMode, set just
     * before posting, selects which load it runs.
     */
    Runnable refreshRunnable = new TradesLoadRunnable(this);

    public static String getIsinFilter() {
        return isinFilter;
    }

    public static OrderType getOrderTypeFilter() {
        return orderTypeFilter;
    }

    public static OrderType getOrderType() {
        return orderType;
    }

    public static void setOrderType(OrderType orderType) {
        TradesListFragment.orderType = orderType;
    }

    public static String getEndDateFilter() {
        return endDateFilter;
    }

    public static void setEndDateFilter(String endDateFilter) {
        TradesListFragment.endDateFilter = endDateFilter;
    }

    public static String getStartDateFilter() {
        return startDateFilter;
    }

    public static void setStartDateFilter(String startDateFilter) {
        TradesListFragment.startDateFilter = startDateFilter;
    }

    public static String getStartDate() {
        return startDate;
    }

    public static String getEndDate() {
        return endDate;
    }

    final String getIsin() {
        return isin;
    }

    final void setIsin(String isin) {
        TradesListFragment.isin = isin;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_5column_list, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        titleText5 = rootView.findViewById(R.id.tv_title5);
        titleText4 = rootView.findViewById(R.id.tv_title4);
        titleText3 = rootView.findViewById(R.id.tv_title3);
        titleText2 = rootView.findViewById(R.id.tv_title2);
        titleText1 = rootView.findViewById(R.id.tv_title1);

        tradeList = new ArrayList<TradeList>();
        listView = rootView.findViewById(R.id.list);
        adapter = new TradesListAdapter(getActivity(), R.layout.row_list);
        listView.setAdapter(adapter);
        titleText1.setText(R.string.b_trades_symbol);
        titleText2.setText(R.string.b_trades_direction);
        titleText3.setText(R.string.b_trades_count);
        titleText4.setText(R.string.b_trades_price);
        titleText5.setText(R.string.b_trades_date);

        listView.setOnItemClickListener(new ItemClickListener(this));
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.red);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.b_black);
        refreshLayout.setOnRefreshListener(this);
        // Runs the first spinner-and-load step from the view's message queue rather than inside
        // onCreateView.
        refreshLayout.post(new ShowRefreshRunnable(this));
        listView.setOnScrollListener(new ScrollListener(this));
        return rootView;
    }

    final void loadTrades(String isin, OrderType orderType, String startDate, String endDate) {
        final RXTradesService service = RetrofitServiceFactory.createService(RXTradesService.class, "http://www1.trading.example:6000/services/");
        CustomerTradesRequest request = new CustomerTradesRequest();
        request.setSupportPaging(true);
        // Page size 10 is the row count ScrollListener waits for before asking for another page.
        request.setPageSize(10);
        // The page number is fixed into the request now, so TradesSubscriber can drop the answer
        // if pageIndex has moved on in the meantime.
        request.setPageIndex(pageIndex.get());

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String startDateStr = null;
        String endDateStr = null;

        try {
            // Parsing then formatting normalizes the input to yyyy-MM-dd; e.g. "2020-3-7" becomes
            // "2020-03-07".
            if (startDate != null && !startDate.isEmpty()) {
                startDateStr = df.format(df.parse(startDate));
            } else {
                // Without a start date a fixed early default is used, so the request always has a
                // lower bound.
                startDateStr = df.format(df.parse("2001-06-01"));
            }

            if (endDate != null && !endDate.isEmpty()) {
                endDateStr = df.format(df.parse(TradesListFragment.getEndDateFilter()));
            } else {
                // Without an end date the range ends today.
                endDateStr = df.format(new Date());
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // An inverted range sends nothing: the user sees an alert and the spinner is stopped here,
        // since no subscriber exists to stop it.
        if (isDateRangeValid(startDateStr, endDateStr)) {
            request.setStartDate(startDateStr);
            request.setEndDate(endDateStr);
            request.setIsin(isin);
            request.setOrderType(orderType);
            // Runs on a new thread and delivers on the main thread to a TradesSubscriber that
            // keeps this request for its page check.
            service.resp(request)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new TradesSubscriber(this, request));
        } else {
            new ExceptionDialog(getActivity(), getResources().getString(R.string.alert_str), getResources().getString(R.string.b_calendar_exception_syear_morethan_eyear)).show();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // A swipe starts over: shown rows are cleared, paging restarts at page 1 and the end flag
        // is reset before the delayed load.
        if (adapter != null) {
            adapter.clearTrades();
            adapter.notifyDataSetChanged();
        }

        pageIndex.set(1);
        allLoaded = false;
        loadMode = 2;
        new Handler().postDelayed(refreshRunnable, 200);
    }

    /**
     * Compares year, then month, then day of the two parsed dates and returns at the first field
     * that differs; equal dates count as valid. For example, with equal years and months, a start
     * day of 10 against an end day of 3 returns false, while a start month of 4 against an end
     * month of 5 returns true without looking at days.
     */
    public boolean isDateRangeValid(String startDate, String endDate) {
        DateFields dateFields = new DateFields();
        dateFields.parseDate(startDate);
        DateFields endDateFields = new DateFields();
        endDateFields.parseDate(endDate);
        if (dateFields.getYear() > endDateFields.getYear()) {
            return false;
        } else if (dateFields.getYear() < endDateFields.getYear()) {
            return true;
        } else {
            if (dateFields.getMonth() > endDateFields.getMonth()) {
                return false;
            } else if (dateFields.getMonth() < endDateFields.getMonth()) {
                return true;
            } else {
                if (dateFields.getDay() > endDateFields.getDay()) {
                    return false;
                } else if (dateFields.getDay() < endDateFields.getDay()) {
                    return true;
                }
            }

        }
        return true;
    }

    @Override
    protected void handlerBus(Object event) {
        // Symbol and direction picks are only stored here, because the filter fragment's own
        // handler triggers the reload for them.
        if (event instanceof QuoteExchangeSymbolHolder) {
            setIsin(QuoteExchangeSymbolHolder.exchangeSymbol.getIsin());
        }
        if (event instanceof PendingOrderTypeHolder) {
            setOrderType(PendingOrderTypeHolder.orderType);
        }
        // A date pick both stores the new bound and asks TradesActivity to reload the list.
        if (event instanceof StartDateHolder) {
            setStartDateFilter(StartDateHolder.startDate);
            ((TradesActivity) getActivity()).refreshList();
        }
        if (event instanceof EndDateHolder) {
            setEndDateFilter(EndDateHolder.endDate);
            ((TradesActivity) getActivity()).refreshList();
        }
    }
}
