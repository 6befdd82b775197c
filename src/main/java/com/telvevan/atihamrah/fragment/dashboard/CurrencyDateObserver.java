package com.telvevan.atihamrah.fragment.dashboard;

import android.util.Log;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.dto.response.GetDateTime;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.event.FlagHolder;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import rx.Subscriber;

/**
 * Receives the server date, loads the dollar price for it and shows the date in the current
 * language.
 */
class CurrencyDateObserver extends Subscriber {
    /**
     * The fragment that created this observer
     */
    final RXDashboardCurrencyDollarFragment fragment;

    /**
     * Builds a new CurrencyDateObserver instance
     */
    CurrencyDateObserver(RXDashboardCurrencyDollarFragment fragment) {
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
        showCurrencyDate((Response<GetDateTime>) object);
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
     * Called to process the date of the currency
     *
     * @param object the object that contains the date
     */
    public void showCurrencyDate(Response<GetDateTime> object) {
        Log.i("onnext", "13");
        if (object.isSuccessful()) {
            // The first ten characters (yyyy-MM-dd) serve both the price request and the label.
            String date = object.getResponse().getValue().substring(0, 10);


            if (fragment.getActivity() != null) {
                // Skipped when the fragment is detached, while the label below is still set.
                fragment.loadCurrencyPrice(date);
            }

            try {
                // A parse failure or a Jalali conversion error is swallowed, and the label keeps
                // its old text.
                int year = Integer.parseInt(date.trim().substring(0, 4));
                int month = Integer.parseInt(date.trim().substring(5, 7));
                int day = Integer.parseInt(date.substring(8, 10));

                JalaliDate jalaliDate = new JalaliDate(year, month, day);
                String dolDate = String.valueOf(jalaliDate.getJalaliDate());

                // Farsi shows the Jalali date and English the date as received; other languages
                // leave the label unchanged.
                if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
                    RXDashboardCurrencyDollarFragment.dateView.setText("    (" + dolDate + ")");
                } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
                    RXDashboardCurrencyDollarFragment.dateView.setText("   (" + date + ")");
                }
            } catch (Exception e) {
            }
        } else {
            // String.valueOf turns a null error code into "null", which never matches. An
            // authorization error posts FlagHolder(true) on the app bus, but only while the
            // fragment is attached.
            if (String.valueOf(object.getErrorCode()).equalsIgnoreCase("AUTHORIZATION_EXCEPTION")) {
                if (fragment.getActivity() != null) {
                    AppConfig.getInstance().bus().send(new FlagHolder(true));
                }
            }
        }
    }
}
