/*
 * Shows the customer's order history as a paged list that reloads on pull-to-refresh or when a new
 * filter arrives. onCreateView wires the list, adapter and SwipeRefreshLayout, then posts
 * ShowRefreshRunnable, which runs loadTask one second later. LoadOrdersRunnable then calls
 * requestOrders with the fragment's current isin, order type and dates. requestOrders sends one
 * page request for pageIndex off the main thread, and CustomerOrdersSubscriber appends the results
 * on the main thread and advances pageIndex. applyFilter and onRefresh both reset pageIndex to 1
 * and endReached to false before rescheduling loadTask, so every reload starts again from the
 * first page.
 */
package com.telvevan.atihamrah.fragment.historyBill;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvevan.R;
import com.telvevan.atihamrah.adapter.historyBill.BillHistoryListAdapter;
import com.telvevan.atihamrah.core.AppConstants;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.dto.request.CustomerOrdersRequest;
import com.telvevan.atihamrah.dto.request.OrderType;
import com.telvevan.atihamrah.dto.response.OrderList;
import com.telvevan.atihamrah.restInterface.RXCustomerOrdersService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.util.date.DateFields;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContentBillHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    public ListView billListView;
    BillHistoryListAdapter adapter;
    List<OrderList> orders;
    SwipeRefreshLayout swipeRefresh;

    String startDate;
    String endDate;
    String isin;
    OrderType orderType;

    int pageCount = 0;

    /**
     * CustomerOrdersSubscriber sets this when a page comes back empty. It is reset to false
     * whenever loading restarts from page one.
     */
    boolean endReached = false;
    /**
     * The next page to request, starting at 1. CustomerOrdersSubscriber compares it with the page
     * index stored in the request to drop replies that are no longer current, and increments it
     * after each non-empty page.
     */
    AtomicInteger pageIndex = new AtomicInteger(1);

    View rootView;

    /**
     * Shared by ShowRefreshRunnable, applyFilter and onRefresh, which all schedule it with a
     * one-second delay. It reads the filter fields when it runs, not when it is posted, so a later
     * filter change within that second is picked up.
     */
    Runnable loadTask = new LoadOrdersRunnable(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bill_history_content,container,false);
        billListView = rootView.findViewById(R.id.bill_history_content_listview);
        adapter = new BillHistoryListAdapter(getActivity(),R.layout.row_bill_history_list);
        billListView.setAdapter(adapter);
        // Empty strings mean no symbol or date limit, and requestOrders skips the range check
        // unless both dates are non-empty. CROSS is the value DirectionDismissListener uses for
        // its "all" option.
        orders = new ArrayList<>();
        startDate = "";
        endDate = "";
        isin = "";
        orderType = OrderType.CROSS;

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.red);
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.b_black);
        swipeRefresh.setOnRefreshListener(this);
        // Posting to the view defers setRefreshing until the layout is attached, so the spinner
        // shows first and the first page loads one second later.
        swipeRefresh.post(new ShowRefreshRunnable(this));

        billListView.setOnScrollListener(new OrdersScrollListener(this));

        return rootView;
    }

    /**
     * Sends the request for the page in pageIndex. If both dates are given and the start falls
     * after the end, an alert is shown and the spinner is stopped without calling the service. For
     * example, year 1400 month 5 to year 1400 month 4 fails at the month comparison.
     */
    final void requestOrders(String isin, OrderType orderType, String startDate, String endDate){
        if (!startDate.equals("") && !endDate.equals("") && !isDateRangeValid(startDate, endDate)){
            new ExceptionDialog(getActivity(),getActivity().getString(R.string.alert_str),getActivity().getString(R.string.b_calendar_exception_syear_morethan_eyear)).show();
            swipeRefresh.setRefreshing(false);
            return;
        }

        RXCustomerOrdersService service = RetrofitServiceFactory.createService(RXCustomerOrdersService.class, "http://www1.trading.example:6000/services/");

        final CustomerOrdersRequest request = new CustomerOrdersRequest();
        request.setIsin(isin);
        request.setOrderType(orderType);
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        // Paging is always on, with the page size from AppConstants. The index is captured in the
        // request so the subscriber can later tell whether the reply still matches pageIndex.
        request.setSupportPaging(true);
        request.setPageSize(AppConstants.HISTORY_BILL_PAGE_SIZE);
        request.setPageIndex(pageIndex.get());

        // The call runs on a new thread and the result is delivered on the main thread, where the
        // subscriber touches the adapter and the spinner.
        service.resp(request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomerOrdersSubscriber(this,request));
    }

    /**
     * Replaces the whole filter and restarts at page 1. The adapter is cleared at once and the
     * spinner is shown, while the load itself waits one second in loadTask.
     */
    public void applyFilter(String isin, OrderType orderType, String startDate, String endDate){
        pageIndex.set(1);
        endReached = false;
        adapter.clearOrders();
        this.orderType = orderType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isin = isin;
        swipeRefresh.setRefreshing(true);
        new Handler().postDelayed(loadTask, 1000);
    }

    /**
     * Compares the parsed years, then the months, then the days, and returns true when the start
     * is on or before the end, including equal dates. For example, 1399/12/20 to 1400/01/05 passes
     * on the year alone, while 1400/03/10 to 1400/03/09 fails at the day step.
     */
    public boolean isDateRangeValid(String startDate, String endDate){
        boolean result = false;
        DateFields sfields = new DateFields();
        sfields.parseDate(startDate);
        DateFields efields = new DateFields();
        efields.parseDate(endDate);
        if (sfields.getYear() <= efields.getYear()){
            if (sfields.getYear() < efields.getYear()){
                result = true;
            }
            else{
                if (sfields.getMonth() <= efields.getMonth()){
                    if (sfields.getMonth() < efields.getMonth()){
                        result = true;
                    }
                    else{
                        if (sfields.getDay() <= efields.getDay()){
                            if (sfields.getDay() < efields.getDay()){
                                result = true;
                            }
                            else{
                                result = true;
                            }
                        }
                        else{
                            result = false;
                        }
                    }
                }
                else{
                    result = false;
                }
            }
        }else{
            result = false;
        }
        return result;
    }

    @Override
    public void onRefresh() {
        // adapter only exists after onCreateView, so the clear is guarded. notifyDataSetChanged
        // empties the visible list right away while the reload waits.
        if(adapter != null){
            adapter.clearOrders();
            adapter.notifyDataSetChanged();
        }
        // The reset must happen before loadTask runs, because requestOrders reads pageIndex when
        // it builds the request.
        pageIndex.set(1);
        endReached = false;
        new Handler().postDelayed(loadTask, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
