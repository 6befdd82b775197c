/*
 * Loads trades into TradesListFragment according to its static loadMode, and does nothing once the
 * fragment has no activity. Mode 1 loads with the fragment's current filters, resetting them to
 * defaults on the very first run, and copies them into the saved filter fields. Mode 2 reloads
 * using the saved fields. Any other mode loads nothing.
 */
package com.telvevan.atihamrah.fragment.trade;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class TradesLoadRunnable implements Runnable {
    final TradesListFragment fragment;

    TradesLoadRunnable(TradesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            switch (TradesListFragment.loadMode) {
                case 1:
                    // The flag lives in shared preferences, so the defaults apply only until it
                    // has been stored as false.
                    if (fragment.preferences.getBoolean("firstRunTradesActivity", true)) {
                        fragment.setIsin(null);
                        TradesListFragment.setOrderType(null);
                        // The default range runs from 2001-01-01 to today; Locale.US keeps the end
                        // date in ASCII digits whatever the device locale.
                        TradesListFragment.setStartDateFilter("2001-01-01");
                        TradesListFragment.setEndDateFilter(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                        fragment.loadTrades(fragment.getIsin(), TradesListFragment.getOrderType(), TradesListFragment.getStartDateFilter(), TradesListFragment.getEndDateFilter());
                        TradesListFragment.isinFilter = fragment.getIsin();
                        TradesListFragment.orderTypeFilter = TradesListFragment.getOrderType();
                        TradesListFragment.startDate = TradesListFragment.getStartDateFilter();
                        TradesListFragment.endDate = TradesListFragment.getEndDateFilter();
                        // commit writes the flag synchronously on this thread.
                        fragment.preferences.edit().putBoolean("firstRunTradesActivity", false).commit();
                    } else {
                        // Here the saved filters are updated before the load, and in the first-run
                        // branch after it; either way they match what was requested.
                        TradesListFragment.isinFilter = fragment.getIsin();
                        TradesListFragment.orderTypeFilter = TradesListFragment.getOrderType();
                        TradesListFragment.startDate = TradesListFragment.getStartDateFilter();
                        TradesListFragment.endDate = TradesListFragment.getEndDateFilter();
                        fragment.loadTrades(fragment.getIsin(), TradesListFragment.getOrderType(), TradesListFragment.getStartDateFilter(), TradesListFragment.getEndDateFilter());
                    }
                    break;
                case 2:
                    fragment.loadTrades(TradesListFragment.getIsinFilter(), TradesListFragment.getOrderTypeFilter(), TradesListFragment.getStartDate(), TradesListFragment.getEndDate());
                    break;
            }
        }
    }
}
