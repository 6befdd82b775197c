/*
 * Starts the first load once the layout is attached: it shows the spinner, selects mode 1 and
 * posts loadRunnable after 200 ms.
 */
package com.telvevan.atihamrah.fragment.finance;

import android.os.Handler;

class InitialRefreshRunnable implements Runnable {
    final FinanceListFragment fragment;

    InitialRefreshRunnable(FinanceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        FinanceListFragment.loadMode = 1;
        new Handler().postDelayed(fragment.loadRunnable, 200L);
    }
}
