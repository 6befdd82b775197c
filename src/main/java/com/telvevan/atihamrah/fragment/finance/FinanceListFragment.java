/*
 * Shows a paged list of statements fetched from a finance service, filtered by ISIN, statement
 * type and a start and end date. The filters live in static fields shared by every instance,
 * alongside a "previous" set that StatementLoadRunnable snapshots and reuses for refreshes and
 * later pages. Each load is posted through a Handler to loadRunnable, which calls loadStatements.
 * That method builds a request for the current pageIndex and hands the reply to
 * StatementListSubscriber, which appends rows and advances pageIndex. Bus events in handlerBus
 * update the filters.
 */
package com.telvevan.atihamrah.fragment.finance;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvevan.R;
import com.telvevan.atihamrah.activity.FinanceActivity;
import com.telvevan.atihamrah.adapter.finance.FinanceListAdapter;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.dto.request.ImeStatementType;
import com.telvevan.atihamrah.dto.request.StatementListRequest;
import com.telvevan.atihamrah.dto.response.Statement;
import com.telvevan.atihamrah.event.EndDateHolder;
import com.telvevan.atihamrah.event.StartDateHolder;
import com.telvevan.atihamrah.event.ImeStatementHolder;
import com.telvevan.atihamrah.event.SelectedExchangeSymbolHolder;
import com.telvevan.atihamrah.fragment.BaseFragment;
import com.telvevan.atihamrah.restInterface.RXFinanceService;
import com.telvevan.atihamrah.services.retrofitServiceFactory.RetrofitServiceFactory;
import com.telvevan.atihamrah.util.date.DateFields;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FinanceListFragment extends BaseFragment implements OnRefreshListener {

    /**
     * Current filters, set by handlerBus and StatementLoadRunnable; being static they outlive the
     * fragment. Mode 2 loads read the previous counterparts instead.
     */
    private static String isin;
    static String previousIsin;
    private static ImeStatementType statementType;
    static ImeStatementType previousStatementType;
    private static String startDate;
    static String previousStartDate;
    private static String endDate;
    static String previousEndDate;

    /**
     * Selects what loadRunnable does. In mode 1 it snapshots the current filters into the previous
     * fields and loads them; in mode 2 it reloads the snapshot. It is set just before each post.
     */
    static int loadMode = 1;
    SharedPreferences preferences;
    ListView listView;
    SwipeRefreshLayout refreshLayout;
    FinanceListAdapter adapter;
    List<Statement> statements;
    /**
     * Set once a page comes back empty; it stops scroll paging until onRefresh clears it.
     */
    boolean endReached = false;
    /**
     * Next page to request, starting at 1; a reply is applied only while this still equals the
     * index its request was sent with.
     */
    AtomicInteger pageIndex = new AtomicInteger(1);
    Runnable loadRunnable = new StatementLoadRunnable(this);

    public static String getIsin() {
        return isin;
    }

    public static void setIsin(String isin) {
        FinanceListFragment.isin = isin;
    }

    public static String getPreviousIsin() {
        return previousIsin;
    }

    public static ImeStatementType getStatementType() {
        return statementType;
    }

    public static void setStatementType(ImeStatementType statementType) {
        FinanceListFragment.statementType = statementType;
    }

    public static ImeStatementType getPreviousStatementType() {
        return previousStatementType;
    }

    public static String getEndDate() {
        return endDate;
    }

    public static void setEndDate(String endDate) {
        FinanceListFragment.endDate = endDate;
    }

    public static String getStartDate() {
        return startDate;
    }

    public static void setStartDate(String startDate) {
        FinanceListFragment.startDate = startDate;
    }

    public static String getPreviousEndDate() {
        return previousEndDate;
    }

    public static String getPreviousStartDate() {
        return previousStartDate;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finance_list, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        statements = new ArrayList<>();
        listView = view.findViewById(R.id.list);
        adapter = new FinanceListAdapter(getActivity(), R.layout.finance_row_list);
        listView.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.red);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.b_black);
        listView.setOnItemClickListener(new StatementItemClickListener(this));
        refreshLayout.setOnRefreshListener(this);
        // post defers the first load until the layout is attached, so the spinner can show.
        refreshLayout.post(new InitialRefreshRunnable(this));
        listView.setOnScrollListener(new StatementScrollListener(this));
        return view;
    }

    /**
     * Sends one page request after normalising both dates and checking their order; a reversed
     * range shows a dialog and stops the spinner instead.
     */
    final void loadStatements(ImeStatementType statementType, String isin, String startDate, String endDate) {
        RXFinanceService service = RetrofitServiceFactory.createService(RXFinanceService.class, "http://www1.trading.example:6000/services/");
        StatementListRequest request = new StatementListRequest();
        request.setSupportPaging(true);
        // Page size 10 matches the row threshold in StatementScrollListener.
        request.setPageSize(10);
        request.setPageIndex(pageIndex.get());
        request.setType(statementType);
        String sDate = null;
        String eDate = null;
        SimpleDateFormat outSDF = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parsing then formatting pads loosely written dates, so "2021-3-5" becomes
            // "2021-03-05". A null or empty start falls back to a fixed default date, and a null
            // or empty end falls back to today.
            if (startDate == null || startDate.isEmpty()) {
                sDate = outSDF.format(outSDF.parse("2001-06-01"));
            } else {
                sDate = outSDF.format(outSDF.parse(startDate));
            }
            if (endDate == null || endDate.isEmpty()) {
                eDate = outSDF.format(new Date());
            } else {
                eDate = outSDF.format(outSDF.parse(endDate));
            }
        } catch (ParseException e) {
            // On a ParseException only the stack trace is printed, and a date not yet assigned
            // reaches isValidDateRange as null.
            e.printStackTrace();
        }

        if (!isValidDateRange(sDate, eDate)) {
            ExceptionDialog exceptionDialog = new ExceptionDialog(getActivity(), getResources().getString(R.string.alert_str),
                    getResources().getString(R.string.b_calendar_exception_syear_morethan_eyear));
            exceptionDialog.show();
            refreshLayout.setRefreshing(false);
        } else {
            request.setStartDate(sDate);
            request.setEndDate(eDate);
            request.setIsin(isin);
            // The request runs on a new thread and the reply is delivered on the main thread, so
            // the subscriber can update views. The subscriber also gets the request so it can
            // compare page indexes.
            service.resp(request)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StatementListSubscriber(this, request));
        }
    }

    /**
     * Empties the adapter, rewinds to page 1 and clears endReached, then reloads after 200 ms in
     * mode 2, reusing the filter snapshot rather than the current filters.
     */
    @Override
    public void onRefresh() {
        if (adapter != null) {
            adapter.clearStatements();
            adapter.notifyDataSetChanged();
        }

        pageIndex.set(1);
        endReached = false;
        loadMode = 2;
        new Handler().postDelayed(loadRunnable, 200L);
    }

    /**
     * Compares year, then month, then day, and accepts equal dates. For example, 2020-05-10 to
     * 2020-04-30 fails because the years match and month 5 exceeds 4, while identical dates pass.
     */
    public boolean isValidDateRange(String sDate, String eDate) {
        boolean isValidRange = false;
        DateFields startFields = new DateFields();
        startFields.parseDate(sDate);
        DateFields endFields = new DateFields();
        endFields.parseDate(eDate);

        if (startFields.getYear() <= endFields.getYear()) {
            if (startFields.getYear() < endFields.getYear()) {
                isValidRange = true;
            } else if (startFields.getMonth() <= endFields.getMonth()) {
                if (startFields.getMonth() < endFields.getMonth()) {
                    isValidRange = true;
                } else if (startFields.getDay() <= endFields.getDay()) {
                    if (startFields.getDay() < endFields.getDay()) {
                        isValidRange = true;
                    } else {
                        isValidRange = true;
                    }
                }
            }
        }
        return isValidRange;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Symbol and statement-type events only store the new filter; start and end date events also
     * ask FinanceActivity to refresh the list.
     */
    @Override
    protected void handlerBus(Object event) {
        if (event instanceof SelectedExchangeSymbolHolder) {
            this.setIsin(SelectedExchangeSymbolHolder.exchangeSymbol.getIsin());
        }

        if (event instanceof ImeStatementHolder) {
            this.setStatementType(ImeStatementHolder.imeStatementType);
            // For this one type value the stored type is reset to null, so later loads pass a null
            // type.
            if (ImeStatementHolder.imeStatementType.getValue().equalsIgnoreCase("10")){
                statementType = null;
            }
        }

        if (event instanceof StartDateHolder) {
            this.setStartDate(StartDateHolder.startDate);
            ((FinanceActivity) getActivity()).refreshList();
        }
        if (event instanceof EndDateHolder) {
            this.setEndDate(EndDateHolder.endDate);
            ((FinanceActivity) getActivity()).refreshList();
        }
    }
}
