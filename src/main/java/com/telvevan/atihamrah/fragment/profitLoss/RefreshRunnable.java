/*
 * Delayed refresh task that asks its fragment to reload positions, but only while the fragment is
 * still attached to an activity.
 */
package com.telvevan.atihamrah.fragment.profitLoss;

class RefreshRunnable implements Runnable {
    final ProfitLossListFragment fragment;

    RefreshRunnable(ProfitLossListFragment profitLossListFragment) {
        this.fragment = profitLossListFragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.requestStates();
        }
    }
}
