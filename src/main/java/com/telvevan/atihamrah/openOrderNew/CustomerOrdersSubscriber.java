/*
 * Applies a customer-orders response to the fragment's list on the main thread. A non-empty order
 * list replaces the adapter contents and is appended to the shared orderList. An empty list on
 * page 1 shows a no-orders dialog and clears the adapter, and any empty list sets noMoreOrders. A
 * failure with error code AUTHORIZATION_EXCEPTION posts FlagHolder(true) on the app bus. The swipe
 * spinner is stopped after every response handled while attached, and on a stream error.
 */
package com.telvevan.atihamrah.openOrderNew;

import com.telvevan.R;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.event.FlagHolder;
import com.telvevan.atihamrah.dto.response.CustomerOrders;
import com.telvevan.atihamrah.dto.response.Response;

import rx.Subscriber;

class CustomerOrdersSubscriber extends Subscriber {
    final NewOPListFragment fragment;

    CustomerOrdersSubscriber(NewOPListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        NewOPListFragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNext(Object o) {
        handleOrdersResponse((Response<CustomerOrders>) o);
    }

    public void handleOrdersResponse(Response<CustomerOrders> response) {
        // A response arriving after the fragment has left its activity is ignored entirely,
        // spinner reset included, because the dialog and resources need the activity.
        if (fragment.getActivity() != null) {
            if (response.isSuccessful()) {
                if (response.getResponse().getOrderList().size() == 0) {
                    if (NewOPListFragment.pageIndex.get() == 1) {
                        ExceptionDialog exceptionDialog = new ExceptionDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.alert_str), fragment.getActivity().getResources().getString(R.string.no_order_error_str));
                        exceptionDialog.show();
                        fragment.adapter.clearOrders();
                    }
                    fragment.noMoreOrders = true;
                } else {
                    // Clearing before the loop makes each non-empty page replace what is shown,
                    // while orderList keeps growing; addOrder still skips ids already present in
                    // the page.
                    fragment.adapter.clearOrders();
                    for (int i = 0; i < response.getResponse().getOrderList().size(); i++) {
                        fragment.adapter.addOrder(response.getResponse().getOrderList().get(i));
                        fragment.orderList.add(response.getResponse().getOrderList().get(i));
                    }
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                if(String.valueOf(response.getErrorCode()).equalsIgnoreCase("AUTHORIZATION_EXCEPTION")) {
                    AppConfig.getInstance().bus().send(new FlagHolder(true));
                }
            }
            NewOPListFragment.swipeRefreshLayout.setRefreshing(false);
        }

    }
}
