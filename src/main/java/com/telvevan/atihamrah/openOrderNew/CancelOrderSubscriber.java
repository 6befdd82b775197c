/*
 * Receives the result of a cancel-order request, delivered on the main thread by cancelOrder, and
 * reports it with a dialog. A successful response also schedules the fragment's refreshOrdersTask
 * so the open-order list is requested again. An unsuccessful response, an exception while reading
 * it, or a stream error shows a failure or service-error message and leaves the list as it is.
 */
package com.telvevan.atihamrah.openOrderNew;

import android.os.Handler;

import com.telvevan.R;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.dto.response.Order;
import com.telvevan.atihamrah.dto.response.Response;

import rx.Subscriber;

class CancelOrderSubscriber extends Subscriber {
    final NewOPListFragment fragment;

    CancelOrderSubscriber(NewOPListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ExceptionDialog exceptionDialog = new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str), fragment.getResources().getString(R.string.alert_service_error));
        exceptionDialog.show();
    }

    @Override
    public void onNext(Object o) {
            // The raw Subscriber is untyped, so the item is cast to Response<Order>; any other
            // type throws ClassCastException before the try in handleCancelResponse is reached.
            handleCancelResponse((Response<Order>) o);
    }

    public void handleCancelResponse(Response<Order> response) {
        try {
            if (response.isSuccessful()) {
                ExceptionDialog exceptionDialog = new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str), fragment.getResources().getString(R.string.cancel_order_success));
                exceptionDialog.show();
                // new Handler() binds to the current looper, here the main thread, so
                // refreshOrdersTask runs there 200 ms after the success dialog is shown.
                new Handler().postDelayed(fragment.refreshOrdersTask, 200);
            } else {
                ExceptionDialog exceptionDialog = new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str), fragment.getResources().getString(R.string.cancel_order_fail));
                exceptionDialog.show();
            }
        } catch (Exception e) {
            // Any exception while reading the response, such as a null response failing on
            // isSuccessful, ends in the same failure message as an unsuccessful response.
            ExceptionDialog exceptionDialog = new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str), fragment.getResources().getString(R.string.cancel_order_fail));
            exceptionDialog.show();
        }
    }
}
