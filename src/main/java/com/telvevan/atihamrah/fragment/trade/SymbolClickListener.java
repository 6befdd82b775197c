/*
 * Opens the symbol filter dialog when its view is tapped, by calling showSymbolDialog on the
 * filter fragment it was built with.
 */
package com.telvevan.atihamrah.fragment.trade;

import android.view.View;

class SymbolClickListener implements View.OnClickListener {
    final TradesFilter_Fragment fragment;

    SymbolClickListener(TradesFilter_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSymbolDialog();
    }
}
