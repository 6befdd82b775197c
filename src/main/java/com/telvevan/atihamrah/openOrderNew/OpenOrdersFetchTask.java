/*
 * Chooses the filter for a refresh and calls fetchOpenOrders, whose result goes to
 * OpenOrderListObserver. Mode 1 sends the current selection and records it as the last filter;
 * mode 2 resends the last filter. It is posted from handlerBus and CancelOrderSubscriber, and does
 * nothing once the fragment has no activity.
 */
package com.telvevan.atihamrah.openOrderNew;

class OpenOrdersFetchTask implements Runnable {
    final NewOPListFragment fragment;

    OpenOrdersFetchTask(NewOPListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // preferences is assigned in onCreateView, so this must not run before the fragment's view
        // has been created.
        if (fragment.getActivity() != null) {
            switch (NewOPListFragment.refreshMode) {
                case 1:
                    //Check for first run we need to fetch everything for once
                    if (fragment.preferences.getBoolean("firstRunOpenOrderActivity", true)) {
                        // Both filters are nulled, so the request carries no filter and the last
                        // filter is recorded as null; commit then writes the flag synchronously,
                        // so later runs take the else branch.
                        NewOPListFragment.setSelectedIsin(null);
                        NewOPListFragment.setSelectedOrderType(null);
                        fragment.fetchOpenOrders(NewOPListFragment.getSelectedIsin(), NewOPListFragment.getSelectedOrderType());
                        NewOPListFragment.lastIsin = NewOPListFragment.getSelectedIsin();
                        NewOPListFragment.lastOrderType = NewOPListFragment.getSelectedOrderType();
                        fragment.preferences.edit().putBoolean("firstRunOpenOrderActivity", false).commit();
                    } else {
                        NewOPListFragment.lastIsin = NewOPListFragment.getSelectedIsin();
                        NewOPListFragment.lastOrderType = NewOPListFragment.getSelectedOrderType();
                        fragment.fetchOpenOrders(NewOPListFragment.getSelectedIsin(), NewOPListFragment.getSelectedOrderType());
                    }
                    break;
                case 2:
                    fragment.fetchOpenOrders(NewOPListFragment.getLastIsin(), NewOPListFragment.getLastOrderType());
                    break;
            }
        }
    }
}
