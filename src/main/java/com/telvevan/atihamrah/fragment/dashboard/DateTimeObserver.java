/*
 * Handles the date-time response for the euro currency fragment. On success it passes the value's
 * first ten characters to requestWorldPriceByDate, and on an authorization error it sends
 * FlagHolder(true) on the app bus; completion and errors are ignored.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.response.GetDateTime;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.event.FlagHolder;

import rx.Subscriber;

class DateTimeObserver extends Subscriber {

    final DashboardCurrencyEuroFragment fragment;

    DateTimeObserver(DashboardCurrencyEuroFragment dashboardCurrencyEuroFragment) {
        this.fragment = dashboardCurrencyEuroFragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object response) {
        // The raw Object is cast unchecked, so a value of another type fails here with
        // ClassCastException.
        onDateResponse((Response<GetDateTime>) response);
    }

    public void onDateResponse(Response<GetDateTime> response) {
        if (response.isSuccessful()) {
            // The value must be at least ten characters long, or substring throws.
            String date = response.getResponse().getValue().substring(0, 10);
            // Nothing is requested once the fragment is detached.
            if (fragment.getActivity() != null) {
                fragment.requestWorldPriceByDate(date);
            }
        } else {
            // String.valueOf turns a null error code into "null", so the comparison cannot throw;
            // the match ignores case.
            if (String.valueOf(response.getErrorCode()).equalsIgnoreCase("AUTHORIZATION_EXCEPTION")) {
                if (fragment.getActivity() != null) {
                    AppConfig.getInstance().bus().send(new FlagHolder(true));
                }
            }
        }
    }
}
