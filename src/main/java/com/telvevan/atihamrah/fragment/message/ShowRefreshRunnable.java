/*
 * Turns the refresh spinner on and schedules the shared load task one second later; onCreateView
 * posts it once for the first page.
 */
package com.telvevan.atihamrah.fragment.message;

import android.os.Handler;

class ShowRefreshRunnable implements Runnable {
    final MessageListFragment fragment;

    ShowRefreshRunnable(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        new Handler().postDelayed(fragment.loadRunnable, 1000L );
    }
}
