/*
 * Click handler for the symbol field; it opens the symbol selection dialog of
 * OpenOrderFilterFragment.
 */
package com.telvevan.atihamrah.fragment.openOrder;

import android.view.View;

class SymbolClickListener implements View.OnClickListener {
    final OpenOrderFilterFragment fragment;

    SymbolClickListener(OpenOrderFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSymbolDialog();
    }
}
