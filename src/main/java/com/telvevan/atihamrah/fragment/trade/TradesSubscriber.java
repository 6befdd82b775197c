/*
 * Receives one trades page on the main thread for the request it was built with, merges the rows
 * into TradesListFragment's adapter and tradeList, and advances the fragment's paging state.
 */
package com.telvevan.atihamrah.fragment.trade;

import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.request.CustomerTradesRequest;
import com.telvevan.atihamrah.dto.response.CustomerTrades;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.event.FlagHolder;

import rx.Subscriber;

class TradesSubscriber extends Subscriber<Response<CustomerTrades>> {
    final TradesListFragment fragment;
    final CustomerTradesRequest request;

    TradesSubscriber(TradesListFragment fragment, CustomerTradesRequest request) {
        super();
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onNext(Response<CustomerTrades> customerTradesResponse) {
        handleResponse(customerTradesResponse);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A failed call still stops the spinner that was started before the load.
        fragment.refreshLayout.setRefreshing(false);
    }

    public void handleResponse(Response<CustomerTrades> response) {
        if (fragment.getActivity() != null) {
            if (response.isSuccessful()) {
                // ignore responses for a page other than the one currently expected
                if (request.getPageIndex() == fragment.pageIndex.get()) {
                    // An empty page ends paging through allLoaded; only on page 1 does it mean
                    // there are no trades at all, so only then is the alert shown.
                    if (response.getResponse().getTradeList().size() == 0) {
                        if (fragment.pageIndex.get() == 1) {
                            ExceptionDialog exceptionDialog = new ExceptionDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.alert_str), fragment.getActivity().getResources().getString(R.string.no_order_error_str));
                            exceptionDialog.show();
                        }
                        fragment.allLoaded = true;
                    } else {
                        for (int i = 0; i < response.getResponse().getTradeList().size(); i++) {
                            fragment.adapter.addTrade(response.getResponse().getTradeList().get(i));
                            fragment.tradeList.add(response.getResponse().getTradeList().get(i));
                        }
                        // Advanced only after rows arrive, so the next load asks for the following
                        // page.
                        fragment.pageIndex.incrementAndGet();
                        fragment.adapter.notifyDataSetChanged();
                    }
                    fragment.refreshLayout.setRefreshing(false);
                }
            } else {
                // The error code is compared as text; an authorization failure is broadcast as
                // FlagHolder(true) on the application bus.
                if (String.valueOf(response.getErrorCode()).equalsIgnoreCase("AUTHORIZATION_EXCEPTION")) {
                    AppConfig.getInstance().bus().send(new FlagHolder(true));
                }
            }
        }
    }
}
