/*
 * Shows the reply to a customer-orders request in the open-orders list of the NewOPListFragment it
 * was built with. onNext casts each item to Response<CustomerOrders> and passes it to
 * handleCustomerOrders. That method stops the static refresh spinner. Then, if an activity is
 * current, it either replaces the adapter's orders and appends them to the static orderList, or
 * sends FlagHolder(true) on the app bus for an AUTHORIZATION_EXCEPTION error code.
 */
package com.telvevan.atihamrah.openOrderNew;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.event.FlagHolder;
import com.telvevan.atihamrah.dto.response.CustomerOrders;
import com.telvevan.atihamrah.dto.response.Response;

import rx.Subscriber;

class OpenOrderListObserver extends Subscriber {

    final NewOPListFragment fragment;

    OpenOrderListObserver(NewOPListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A failed request only stops the spinner; the list keeps its old contents.
        NewOPListFragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNext(Object o) {
        handleCustomerOrders((Response<CustomerOrders>) o);
    }

    public void handleCustomerOrders(Response<CustomerOrders> response) {
        // Every reply ends the refresh, whether or not it updates the list.
        NewOPListFragment.swipeRefreshLayout.setRefreshing(false);
        if (AppConfig.getCurrentActivity() != null) {
            if (response.isSuccessful()) {
                fragment.adapter.clearOrders();
                for (int i = 0; i < response.getResponse().getOrderList().size(); i++) {
                    fragment.adapter.addOrder(response.getResponse().getOrderList().get(i));
                    NewOPListFragment.orderList.add(response.getResponse().getOrderList().get(i));
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                // Authorization failed: notify the app through the event bus
                if(String.valueOf(response.getErrorCode()).equalsIgnoreCase("AUTHORIZATION_EXCEPTION"))
                {
                    AppConfig.getInstance().bus().send(new FlagHolder(true));
                }
            }
        }
    }

}
