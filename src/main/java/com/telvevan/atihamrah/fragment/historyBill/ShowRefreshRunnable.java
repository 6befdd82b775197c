/*
 * Turns on the refresh spinner and schedules the fragment's loadTask one second later. It is
 * posted from onCreateView, so the first page loads once the layout exists.
 */
package com.telvevan.atihamrah.fragment.historyBill;

import android.os.Handler;

class ShowRefreshRunnable implements Runnable {

    final ContentBillHistoryFragment fragment;

    ShowRefreshRunnable(ContentBillHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(true);
        new Handler().postDelayed(fragment.loadTask, 1000);
    }
}
