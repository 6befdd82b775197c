/*
 * Forwards clicks on its view to the owning filter fragment so it opens the symbol picker dialog.
 */
package com.telvevan.atihamrah.fragment.finance;

import android.view.View;

class SymbolFilterClickListener implements View.OnClickListener {
    final FinanceFilter_Fragment fragment;

    SymbolFilterClickListener(FinanceFilter_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSymbolDialog();
    }
}
