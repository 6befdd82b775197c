/*
 * Puts "-" into each cell that the owner's topKeys and bottomKeys find in cellViews. Keys with no
 * view are skipped, and both key arrays must be non-null.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import com.sefryek.customuicomponent.views.CTextView;

import java.util.HashMap;

class DollarCellsResetTask implements Runnable {
    final DollarCurrencyStatusListener owner;

    DollarCellsResetTask(DollarCurrencyStatusListener listener) {
        owner = listener;
    }

    @Override
    public synchronized void run() {
        clearViews(owner.cellViews, owner.topKeys);
        clearViews(owner.cellViews, owner.bottomKeys);
    }

    private void clearViews(HashMap<String, CTextView> views, String[] keys) {
        for (int idx = 0; idx < keys.length; idx++) {
            CTextView currentView = views.get(keys[idx]);
            if (currentView != null) {
                currentView.setText("-");
            }
        }
    }
}
