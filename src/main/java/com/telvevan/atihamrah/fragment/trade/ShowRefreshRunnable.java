/*
 * Started through refreshLayout.post in onCreateView, it shows the spinner and schedules the first
 * trades load in mode 1, 200 ms later.
 */
package com.telvevan.atihamrah.fragment.trade;

import android.os.Handler;

class ShowRefreshRunnable implements Runnable {
    final TradesListFragment fragment;

    ShowRefreshRunnable(TradesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        TradesListFragment.loadMode = 1;
        new Handler().postDelayed(fragment.refreshRunnable, 200);
    }
}
