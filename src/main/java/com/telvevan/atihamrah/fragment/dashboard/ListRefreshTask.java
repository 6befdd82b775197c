/*
 * Reloads DashboardListFragment data according to its filter text; it does nothing once the
 * fragment has no activity.
 */
package com.telvevan.atihamrah.fragment.dashboard;

class ListRefreshTask implements Runnable {
    final DashboardListFragment fragment;

    ListRefreshTask(DashboardListFragment owner) {
        fragment = owner;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        // String.valueOf turns a null filter into "null", so a null filter, or the text "null" in
        // any case, disables swipe refresh and loads exchange symbols.
        if (!String.valueOf("null").equalsIgnoreCase(String.valueOf(fragment.getFilter()))) {
            // "coin" is checked first, so a filter holding both words loads date and time; a
            // filter with neither word does nothing.
            if (fragment.getFilter().toLowerCase().contains("coin")) {
                fragment.swipeRefreshLayout.setRefreshing(true);
                fragment.loadDateTime();
            } else {
                if (fragment.getFilter().toLowerCase().contains("currency")) {
                    fragment.swipeRefreshLayout.setRefreshing(true);
                    fragment.loadExchangeSymbols();
                }
            }
        } else {
            fragment.swipeRefreshLayout.setEnabled(false);
            fragment.loadExchangeSymbols();
        }
    }
}
