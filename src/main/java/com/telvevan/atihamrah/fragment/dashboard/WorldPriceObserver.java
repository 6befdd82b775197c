/*
 * Receives world coin prices from an RxJava stream, shows them through a new coin details adapter,
 * writes the first entry's trade date into the update-date label, and replaces the static
 * world-price subscription with one that covers each listed code. The date appears as a converted
 * Jalali date in Persian and as the raw first ten characters in English. Errors only stop the
 * refresh spinner, and a response that arrives after the fragment has lost its activity is
 * ignored.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import com.lightstreamer.client.Subscription;
import com.telvevan.R;
import com.telvevan.atihamrah.adapter.dashboard.DashboardCoinDetailsListAdapter;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;
import com.telvevan.atihamrah.dto.response.AllWorldPrice;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import java.util.List;

import rx.Subscriber;

class WorldPriceObserver extends Subscriber {
    /**
     * The fragment that created this observer
     */
    final DashboardListFragment fragment;

    /**
     * Builds a new WorldPriceObserver instance
     */
    WorldPriceObserver(DashboardListFragment fragment) {
        // The fragment supplies the activity, list, spinner and date label that are updated.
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
        showWorldPrices((Response<List<AllWorldPrice>>) object);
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
        // On error only the spinner stops; the list keeps its previous adapter.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Processes the currency shown to the user
     *
     * @param object the object that contains the coin prices
     */
    public void showWorldPrices(Response<List<AllWorldPrice>> object) {
        if (fragment.getActivity() != null) {
            // The adapter is built and set before the null check, so even a null response replaces
            // what the list showed.
            fragment.coinDetailsAdapter = new DashboardCoinDetailsListAdapter(fragment.getActivity(), R.layout.row_list,
                    object.getResponse());
            fragment.list.setAdapter(null);
            fragment.list.setAdapter(fragment.coinDetailsAdapter);
            // The spinner stops as soon as the list has its adapter, before the date and
            // subscription work.
            fragment.swipeRefreshLayout.setRefreshing(false);

            if (object.getResponse() != null) {
                try {
                    // Year, month and day come from character ranges 0–3, 5–6 and 8–9, assuming a
                    // yyyy-MM-dd prefix; an empty list or a malformed value throws and is
                    // swallowed, leaving the label unchanged.
                    int year = Integer.parseInt(object.getResponse().get(0).getTradeDateTime().trim()
                            .substring(0, 4));
                    int month = Integer.parseInt(object.getResponse().get(0).getTradeDateTime().trim()
                            .substring(5, 7));
                    int day = Integer.parseInt(object.getResponse().get(0).getTradeDateTime().substring(8, 10));

                    JalaliDate jalaliDate = new JalaliDate(year, month, day);
                    String date = String.valueOf(jalaliDate.getJalaliDate());

                    // Languages other than Persian and English leave the label untouched.
                    if (LanguageManager.LANGUAGE.LANGUAGE_FA == AppConfig.languageManager.getCurrentLanguage()) {
                        fragment.tv_update_date.setText("    (" + date + ")");
                    } else if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage()) {
                        fragment.tv_update_date.setText("   ("
                                + object.getResponse().get(0).getTradeDateTime().trim().substring(0, 10) + ")");
                    }
                } catch (Exception e) {
                }

                if ((DashboardListFragment.worldPriceSubscription.isSubscribed())
                        && (DashboardListFragment.worldPriceSubscription != null)
                        && (DashboardListFragment.worldPriceSubscription.isActive())) {

                    // The previous subscription is taken off the client before one is built for
                    // the new codes.
                    DashboardListFragment.streamClient.removeSubscription(DashboardListFragment.worldPriceSubscription);
                }
                // One slot per price; a slot stays null when the adapter item at that index has a
                // different code from the response entry.
                String[] codes = new String[object.getResponse().size()];

                for (int i = 0; i < object.getResponse().size(); i++) {
                    if (fragment.coinDetailsAdapter.getItem(i).getCode().toString().equals(object.getResponse().get(i).getCode().toString())) {
                        // A code "X1" becomes item name "worldprice_code_X1"; slot i becomes item
                        // position i+1 in updates.
                        codes[i] = "worldprice_code_" + fragment.coinDetailsAdapter.getItem(i).getCode().toString();
                    }
                }

                try {
                    // MERGE mode with the shared price fields, at most one update per second, and
                    // a snapshot so current prices arrive first.
                    DashboardListFragment.worldPriceSubscription = new Subscription("MERGE", codes, DashboardListFragment.priceFieldNames);
                    DashboardListFragment.worldPriceSubscription.setDataAdapter("WorldPriceAdapter");
                    DashboardListFragment.worldPriceSubscription.setRequestedMaxFrequency("1");
                    DashboardListFragment.worldPriceSubscription.setRequestedSnapshot("yes");
                    // The listener is attached before the subscription reaches the client, so
                    // snapshot updates reach it too.
                    DashboardListFragment.worldPriceSubscription.addListener(DashboardListFragment.allWorldPriceUpdater);
                } catch (Exception e) {
                }
                try {
                    if ((DashboardListFragment.worldPriceSubscription.isSubscribed())
                            && (DashboardListFragment.worldPriceSubscription != null)
                            && (DashboardListFragment.worldPriceSubscription.isActive())) {

                        DashboardListFragment.streamClient.removeSubscription(DashboardListFragment.worldPriceSubscription);
                    }
                    // Exceptions while adding are swallowed, leaving the list without live prices.
                    DashboardListFragment.streamClient.addSubscription(DashboardListFragment.worldPriceSubscription);
                } catch (Exception e) {

                }
                try {
                    // The hosting activity must implement DashboardCallback; a failed cast is
                    // rethrown with the activity named in the message.
                    DashboardListFragment.callback = (DashboardCallback) fragment.getActivity();
                } catch (ClassCastException e) {
                    throw new ClassCastException(fragment.getActivity().toString() + " must implement OnHeadlineSelectedListener");
                }
            }
        }
    }
}
