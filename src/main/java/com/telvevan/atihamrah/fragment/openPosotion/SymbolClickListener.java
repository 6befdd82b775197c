/*
 * Forwards a click on the symbol field to the filter fragment, which builds and shows the symbol
 * dialog from its loaded list.
 */
package com.telvevan.atihamrah.fragment.openPosotion;

import android.view.View;

class SymbolClickListener implements View.OnClickListener {
    final OpenPositionsFilter_Fragment filterFragment;

    SymbolClickListener(OpenPositionsFilter_Fragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void onClick(View v) {
        filterFragment.showSymbolDialog();
    }
}
