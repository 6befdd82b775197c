/*
 * Receives exchange symbols from an RxJava stream, rebuilds the dashboard fragment's symbol list
 * and adapter, and replaces the streaming subscription so each listed symbol gets live quotes. The
 * subscription, stream client, field names, updater and callback are static members of
 * DashboardListFragment, so each response replaces the subscription shared by every instance. The
 * refresh spinner stops on success and on error; a response that arrives after the fragment has
 * lost its activity is ignored.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import com.lightstreamer.client.Subscription;
import com.telvevan.R;
import com.telvevan.atihamrah.adapter.dashboard.DashboardSymListAdapter;
import com.telvevan.atihamrah.dto.response.GetExchangeSymbol;
import com.telvevan.atihamrah.dto.response.Response;

import java.util.ArrayList;

import rx.Subscriber;

class ExchangeSymbolObserver extends Subscriber {
    /**
     * The fragment that created this observer
     */
    final DashboardListFragment fragment;

    /**
     * Builds a new ExchangeSymbolObserver instance
     */
    ExchangeSymbolObserver(DashboardListFragment fragment) {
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
        // Unchecked cast; an item of another type throws here.
        showExchangeSymbols((Response<GetExchangeSymbol>) object);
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
        // On error only the spinner stops; the list keeps whatever adapter it had.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows and processes the exchange symbols
     *
     * @param object the object that might contain exchange symbols
     */
    public void showExchangeSymbols(Response<GetExchangeSymbol> object) {
        // The adapters need the activity and its base context, so nothing is done once the
        // fragment is detached.
        if (fragment.getActivity() != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
            // The old adapter is detached while the data and subscription are rebuilt; the final
            // adapter is set at the end.
            fragment.list.setAdapter(null);
            // An adapter without items is built first, so a response with no symbols ends with an
            // empty list rather than the old one.
            fragment.symListAdapter = new DashboardSymListAdapter(fragment.getActivity(), fragment.getActivity().getBaseContext(),
                    R.layout.row_list);

            // A fresh list each time, so symbols from an earlier response never carry over.
            fragment.symbolList = new ArrayList<>();

            if (object.getResponse().getExchangeSymbols() != null) {
                fragment.symbolList.addAll(object.getResponse().getExchangeSymbols());

                fragment.symListAdapter = new DashboardSymListAdapter(fragment.getActivity(), fragment.getActivity()
                        .getBaseContext(), R.layout.row_list, fragment.symbolList);

                if ((DashboardListFragment.exchangeSymbolSubscription.isSubscribed())
                        && (DashboardListFragment.exchangeSymbolSubscription != null)
                        && (DashboardListFragment.exchangeSymbolSubscription.isActive())) {
                    // The previous subscription is taken off the client before a new one is built
                    // from this response.
                    DashboardListFragment.streamClient.removeSubscription(DashboardListFragment.exchangeSymbolSubscription);
                }
                // One slot per symbol; a slot stays null when the adapter item at that index does
                // not have the same ISIN as the response entry.
                String[] codes = new String[object.getResponse().getExchangeSymbols().size()];

                if (fragment.symListAdapter.getCount() > 0) {
                    for (int i = 0; i < object.getResponse().getExchangeSymbols().size(); i++) {
                        if (fragment.symListAdapter.getItem(i).getIsin().toString().equals(object.getResponse().getExchangeSymbols().get(i).getIsin().toString())) {
                            // Item names are the prefix plus the lower-cased ISIN, so "ABC123"
                            // becomes "imeonline_marketview_abc123"; slot i becomes item position
                            // i+1 in updates.
                            codes[i] = "imeonline_marketview_" + fragment.symListAdapter.getItem(i).getIsin().toLowerCase();
                        }
                    }
                }
                try {
                    // MERGE mode with the shared quote fields, at most one update per second, and
                    // a snapshot so current values arrive before changes.
                    DashboardListFragment.exchangeSymbolSubscription = new Subscription("MERGE", codes, DashboardListFragment.quoteFieldNames);
                    DashboardListFragment.exchangeSymbolSubscription.setDataAdapter("Ime_QUOTE_ADAPTER");
                    DashboardListFragment.exchangeSymbolSubscription.setRequestedMaxFrequency("1");
                    DashboardListFragment.exchangeSymbolSubscription.setRequestedSnapshot("yes");
                    // The listener is attached before the subscription reaches the client, so the
                    // snapshot is delivered to it as well.
                    DashboardListFragment.exchangeSymbolSubscription.addListener(DashboardListFragment.exchangeSymbolUpdater);
                } catch (Exception e) {
                }

                try {
                    if (
                            (DashboardListFragment.exchangeSymbolSubscription.isSubscribed())
                                    && (DashboardListFragment.exchangeSymbolSubscription != null)
                                    && (DashboardListFragment.exchangeSymbolSubscription.isActive())) {
                        DashboardListFragment.streamClient.removeSubscription(DashboardListFragment.exchangeSymbolSubscription);
                    }
                    // The newly built subscription is handed to the client; exceptions here are
                    // swallowed, leaving the list without live updates.
                    DashboardListFragment.streamClient.addSubscription(DashboardListFragment.exchangeSymbolSubscription);
                } catch (Exception ex) {
                }

                try {
                    // The hosting activity must implement DashboardCallback; a failed cast is
                    // rethrown with the activity named in the message.
                    DashboardListFragment.callback = (DashboardCallback) fragment.getActivity();
                } catch (ClassCastException e) {
                    throw new ClassCastException(fragment.getActivity().toString() + " must implement OnHeadlineSelectedListener");
                }
            }
            fragment.list.setAdapter(null);
            // Setting the adapter last shows either the populated adapter or the empty one built
            // above.
            fragment.list.setAdapter(fragment.symListAdapter);
        }
    }
}
