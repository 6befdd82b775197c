/*
 * Starts the first load: turns the spinner on at once, then, if the fragment is attached,
 * schedules its refresh runnable 200 ms later.
 */
package com.telvevan.atihamrah.fragment.profitLoss;

import android.os.Handler;

class RefreshStarter implements Runnable {
    final ProfitLossListFragment fragment;

    RefreshStarter(ProfitLossListFragment profitLossListFragment) {
        this.fragment = profitLossListFragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        if (fragment.getActivity()==null)
            return ;
        new Handler().postDelayed(fragment.refreshRunnable, 200l);

    }
}
