/*
 * Runs the delayed open-positions request for the list fragment and picks its filter from the
 * static loadMode: 1 is set by StartRefreshRunnable for the initial load, and 2 is set by a swipe
 * refresh. A mode-1 run also copies the current filter into lastIsin and lastOrderType, and later
 * mode-2 reloads reuse that copy.
 */
package com.telvevan.atihamrah.fragment.openPosotion;

class LoadPositionsRunnable implements Runnable {
    final OpenPositionsListFragment fragment;

    LoadPositionsRunnable(OpenPositionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skips the load when the fragment was detached during the 200 ms delay.
        if (fragment.getActivity() != null) {
            switch (OpenPositionsListFragment.loadMode) {
                case 1:
                    //true
                    if (fragment.preferences.getBoolean("firstRunOpenPositionActivity", true)) {
                        OpenPositionsListFragment.setIsin(null);
                        OpenPositionsListFragment.setOrderType(null);
                        fragment.loadPositions(OpenPositionsListFragment.getIsin(), OpenPositionsListFragment.getOrderType());
                        OpenPositionsListFragment.lastIsin = OpenPositionsListFragment.getIsin();
                        OpenPositionsListFragment.lastOrderType = OpenPositionsListFragment.getOrderType();
                        fragment.preferences.edit().putBoolean("firstRunOpenPositionActivity", false).commit();
                    }
                    //false
                    else {
                        OpenPositionsListFragment.lastIsin = OpenPositionsListFragment.getIsin();
                        OpenPositionsListFragment.lastOrderType = OpenPositionsListFragment.getOrderType();
                        fragment.loadPositions(OpenPositionsListFragment.getIsin(), OpenPositionsListFragment.getOrderType());
                    }
                    break;
                case 2:
                    // Reloads with the copy from the latest mode-1 run rather than the current
                    // isin and orderType. Any loadMode value other than 1 or 2 loads nothing.
                    fragment.loadPositions(OpenPositionsListFragment.getLastIsin(), OpenPositionsListFragment.getLastOrderType());
                    break;
            }
        }
    }
}
