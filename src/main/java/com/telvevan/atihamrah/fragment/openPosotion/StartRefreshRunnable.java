/*
 * Begins the initial load: it shows the spinner, and if the fragment is still attached it selects
 * mode 1 and runs loadRunnable after 200 ms.
 */
package com.telvevan.atihamrah.fragment.openPosotion;

import android.os.Handler;

class StartRefreshRunnable implements Runnable {
    final OpenPositionsListFragment fragment;

    StartRefreshRunnable(OpenPositionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        if (fragment.getActivity() != null) {
            OpenPositionsListFragment.loadMode = 1;
            new Handler().postDelayed(fragment.loadRunnable, 200);
        }
    }
}
