package com.telvevan.atihamrah.fragment.dashboard;

import com.telvevan.atihamrah.dto.response.GetDateTime;
import com.telvevan.atihamrah.dto.response.Response;

import rx.Subscriber;

/**
 * Receives the server date and starts loading coin prices for it.
 */
class DashboardDateObserver extends Subscriber {
    /**
     * The fragment that created this observer
     */
    final DashboardListFragment fragment;

    /**
     * Builds a new DashboardDateObserver instance
     */
    DashboardDateObserver(DashboardListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when a new result is returned
     *
     * @param object the object that is returned by the observable
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object object) {
        showDateTime((Response<GetDateTime>) object);
    }

    /**
     * Called when the observable has completed
     */
    @Override
    public void onCompleted() {
    }

    /**
     * Called when an error occurs during the call
     *
     * @param e the exception that was thrown by the call
     */
    @Override
    public void onError(Throwable e) {
    }

    /**
     * Processes and displays the date time taken from the service
     *
     * @param object the object that contains the date
     */
    public void showDateTime(Response<GetDateTime> object) {
        // Failed responses are ignored. value must hold at least ten characters, and its first ten
        // (the yyyy-MM-dd part) become the date passed to loadCoinPrices.
        if (object.isSuccessful()) {
            String date = object.getResponse().getValue().substring(0, 10);
            fragment.loadCoinPrices(date);
        }
    }
}
