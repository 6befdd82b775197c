/*
 * Receives the order-history reply for one page request and applies it to
 * ContentBillHistoryFragment on the main thread. A successful reply is used only if its page index
 * still equals the fragment's pageIndex, which discards replies for pages that a reset has
 * superseded. A non-empty page is appended to both the adapter and the orders list and pageIndex
 * advances, while an empty page marks the end of paging. An authorization error sends
 * FlagHolder(true) on the app bus, and any other failure shows the server's error description.
 */
package com.telvevan.atihamrah.fragment.historyBill;

import com.telvevan.R;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.request.CustomerOrdersRequest;
import com.telvevan.atihamrah.dto.response.CustomerOrders;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.event.FlagHolder;

import rx.Subscriber;

class CustomerOrdersSubscriber extends Subscriber {

    final ContentBillHistoryFragment fragment;

    /**
     * Kept so that its page index can be compared with the fragment's current one when the reply
     * arrives.
     */
    final CustomerOrdersRequest request;

    CustomerOrdersSubscriber(ContentBillHistoryFragment fragment, CustomerOrdersRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object o) {
        // The raw Subscriber type hands over Object, so the cast relies on the service emitting
        // Response values.
        handleResponse((Response) o);
    }

    @Override
    public void onError(Throwable throwable) {
        // A transport error only shows a toast and stops the spinner. pageIndex is left as it was,
        // so the next load asks for the same page again.
        AppConfig.showToast(fragment.getActivity(),"ContentBillHistoryFragment-getCustomerOrderService-failure");
        fragment.swipeRefresh.setRefreshing(false);
    }

    public void handleResponse(Response<CustomerOrders> response) {
        if (response.isSuccessful()) {
            AppConfig.showToast(fragment.getActivity(),"ContentBillHistoryFragment-getCustomerOrderService-success");

            // For example, if a refresh resets pageIndex to 1 while page 3 is in flight, the page
            // 3 reply fails this check and nothing is added.
            if (request.getPageIndex() == fragment.pageIndex.get()) {
                if (response.getResponse().getOrderList().size() == 0) {
                    //already ended
                    if (fragment.pageIndex.get() == 1) {
                        // An empty first page means the filter matched no orders, so the user is
                        // told. An empty later page only ends paging.
                        new ExceptionDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.alert_str), fragment.getActivity().getResources().getString(R.string.no_order_error_str)).show();
                    }
                    fragment.endReached = true;
                } else {
                    for (int i = 0; i < response.getResponse().getOrderList().size(); i++) {
                        fragment.adapter.addOrder(response.getResponse().getOrderList().get(i));
                        fragment.orders.add(response.getResponse().getOrderList().get(i));
                    }
                    // pageIndex advances only after a non-empty page, so the next request asks for
                    // the following page.
                    fragment.pageIndex.incrementAndGet();
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.swipeRefresh.setRefreshing(false);
                return;
            }

        } else if (String.valueOf(response.getErrorCode()).equalsIgnoreCase("AUTHORIZATION_EXCEPTION")) {
            if (fragment.getActivity()!=null){
                // The event is sent only while the fragment is still attached. The spinner is not
                // stopped on this path.
                AppConfig.getInstance().bus().send(new FlagHolder(true));
            }
        } else if (fragment.getActivity() != null) {
            fragment.swipeRefresh.setRefreshing(false);
            // The alert text is the server's error description. The activity check avoids building
            // a dialog after detachment.
            new ExceptionDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.alert_str), response.getErrorDescription()).show();
        }
    }
}
