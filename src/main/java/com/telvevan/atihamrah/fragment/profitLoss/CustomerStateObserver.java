/*
 * Receives the positions response on the main thread and adds each row to the fragment's adapter
 * and displayedStates. It then stops the refresh spinner and swaps the shared static streaming
 * subscription for one keyed on the returned ISINs, so live quotes go to the static quote
 * listener. It works through ProfitLossListFragment's static subscription, client, quoteListener,
 * selectionListener and updateCounter, plus the fragment's own adapter, displayedStates,
 * refreshLayout and emptyResult. An empty successful list shows an alert and sets emptyResult. An
 * authorization error code posts FlagHolder(true) on the application bus.
 */
package com.telvevan.atihamrah.fragment.profitLoss;

import com.lightstreamer.client.Subscription;
import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.event.FlagHolder;
import com.telvevan.atihamrah.dto.response.GetImeCustomerTodayState;
import com.telvevan.atihamrah.dto.response.Response;

import rx.Subscriber;

class CustomerStateObserver extends Subscriber {
    final ProfitLossListFragment fragment;

    CustomerStateObserver(ProfitLossListFragment profitLossListFragment) {
        this.fragment = profitLossListFragment;
    }

    @Override
    public void onNext(Object res) {
        // Unchecked cast: the positions service must emit Response<GetImeCustomerTodayState>, or a
        // ClassCastException is raised inside onNext.
        handleResponse((Response<GetImeCustomerTodayState>) res);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A failed request only stops the spinner; the list and subscription stay as they were.
        fragment.refreshLayout.setRefreshing(false);
    }


    public void handleResponse(Response<GetImeCustomerTodayState> response) {
        if (response.isSuccessful()) {
            // A successful but empty list still goes on to rebuild the subscription below, with a
            // zero-length key array.
            if (response.getResponse().getCustomerStateList().size() == 0) {
                final ExceptionDialog exceptionDialog = new ExceptionDialog(AppConfig.getCurrentActivity(), AppConfig.getCurrentActivity().getResources().getString(R.string.alert_str), AppConfig.getCurrentActivity().getResources().getString(R.string.no_order_error_str));

                exceptionDialog.show();
                fragment.emptyResult = true;
                fragment.refreshLayout.setRefreshing(false);
            } else {
                // Rows go in response order to both the adapter and displayedStates, so when the
                // adapter started empty, adapter position i holds response row i.
                for (int i = 0; i < response.getResponse().getCustomerStateList().size(); i++) {
                    fragment.adapter.addItem(response.getResponse().getCustomerStateList().get(i));
                    fragment.displayedStates.add(response.getResponse().getCustomerStateList().get(i));

                }
                // Counts non-empty loads; starting from 1, the first filled response leaves it at
                // 2.
                ProfitLossListFragment.updateCounter.incrementAndGet();
                fragment.adapter.notifyDataSetChanged();
                fragment.refreshLayout.setRefreshing(false);

            }
            // Detaches the previous subscription from the client before a new one replaces the
            // static field, so the old one cannot stay registered unreferenced.
            if (ProfitLossListFragment.subscription.isSubscribed() && ProfitLossListFragment.subscription != null) {
                if (ProfitLossListFragment.subscription.isActive())
                    ProfitLossListFragment.client.removeSubscription(ProfitLossListFragment.subscription);
            }


            // one stream item per ISIN whose adapter row matches the response row
            String[] quoteKeys = new String[response.getResponse().getCustomerStateList().size()];
            for (int i = 0; i < response.getResponse().getCustomerStateList().size(); i++) {
                // A key is made only when adapter row i has the same ISIN as response row i; for
                // example ISIN "ABC1" gives "imeonline_marketview_abc1". A mismatch leaves that
                // slot null.
                if (fragment.adapter.getItemAt(i).getIsin().toString().equals(response.getResponse().getCustomerStateList().get(i).getIsin().toString()))
                    quoteKeys[i] = "imeonline_marketview_" + response.getResponse().getCustomerStateList().get(i).getIsin().toLowerCase();
            }


            try {
                // MERGE mode with the bp1, ap1, isin and latp fields; kept in the static field so
                // requestStates and onDetach can remove it later.
                ProfitLossListFragment.subscription = new Subscription("MERGE", quoteKeys, ProfitLossListFragment.quoteFields);
                ProfitLossListFragment.subscription.setDataAdapter("Ime_QUOTE_ADAPTER");
                // Asks the server for at most one update per second per item.
                ProfitLossListFragment.subscription.setRequestedMaxFrequency("1");
                // A snapshot request makes current values arrive at once, before the next market
                // change.
                ProfitLossListFragment.subscription.setRequestedSnapshot("yes");
                ProfitLossListFragment.subscription.addListener(ProfitLossListFragment.quoteListener);
            } catch (Exception e) {
            }

            // Checks again for an active subscription before registering the new one with the
            // shared client.
            try {
                if (ProfitLossListFragment.subscription.isSubscribed() && ProfitLossListFragment.subscription != null) {
                    if (ProfitLossListFragment.subscription.isActive())
                        ProfitLossListFragment.client.removeSubscription(ProfitLossListFragment.subscription);
                }
                ProfitLossListFragment.client.addSubscription(ProfitLossListFragment.subscription);

            } catch (Exception e) {

            }

            try {
                // Re-reads the listener from the current activity; if that activity does not
                // implement OnIncomeSelectedListener, the earlier value stays.
                ProfitLossListFragment.selectionListener = (OnIncomeSelectedListener) AppConfig.getCurrentActivity();
            } catch (ClassCastException e) {

            }

        } else if (String.valueOf(response.getErrorCode()).equalsIgnoreCase("AUTHORIZATION_EXCEPTION") && AppConfig.getCurrentActivity() != null) {
            // Only sent while an activity is current; the unsuccessful response leaves the list
            // untouched.
            AppConfig.getInstance().bus().send(new FlagHolder(true));
        }
    }
}
