/*
 * Resets the listener's cells to "-" when listening starts. Each key in topKeys, then in
 * bottomKeys, is looked up in cellViews, and keys with no view are skipped.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import com.sefryek.customuicomponent.views.CTextView;

import java.util.HashMap;

class EuroCellsResetTask implements Runnable {
    final DashboardCurrencyStatusListener owner;

    EuroCellsResetTask(DashboardCurrencyStatusListener owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void run() {
        clearViews(owner.cellViews, owner.topKeys);
        clearViews(owner.cellViews, owner.bottomKeys);
    }

    private void clearViews(HashMap<String, CTextView> views, String[] keys) {
        for (int i = 0; i < keys.length; i++) {
            CTextView view = views.get(keys[i]);
            if (view != null) {
                view.setText("-");
            }
        }
    }
}
