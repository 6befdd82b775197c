/*
 * Posted to the swipe layout from onCreateView; it shows the refresh spinner, then schedules
 * loadOrdersTask 200 ms later to start the first load.
 */
package com.telvevan.atihamrah.openOrderNew;

import android.os.Handler;

class RefreshIndicatorTask implements Runnable {
    final NewOPListFragment fragment;

    RefreshIndicatorTask(NewOPListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        new Handler().postDelayed(fragment.loadOrdersTask, 200);
    }
}
