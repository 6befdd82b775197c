/*
 * Rebuilds the symbol dialog's items from the fetched exchange symbols on each tap, adds a final
 * "all symbols" entry, and shows the dialog. The shared list is cleared first, so repeated taps do
 * not duplicate entries, and a null symbol list leaves only the final entry.
 */
package com.telvevan.atihamrah.fragment.historyBill;

import android.view.View;

import com.telvevan.R;

import java.util.ArrayList;

class SymbolClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        symbols.clear();
        if (fragment.exchangeSymbols != null) {
            for (int i = 0; i < fragment.exchangeSymbols.size(); i++) {
                symbols.add(fragment.exchangeSymbols.get(i).getSymbol());
            }
        }
        symbols.add(fragment.getActivity().getResources().getString(R.string.all_symbol_history_page));
        fragment.symbolDialog.setItems(symbols);
        // The first open after view creation sees firstrun true and preselects the last item, then
        // stores false. For example, 3 fetched symbols give 4 items, and index 3 is selected.
        if (fragment.preferences.getBoolean("firstrun", true)) {
            fragment.symbolDialog.selectItem(symbols.size() - 1);
            fragment.preferences.edit().putBoolean("firstrun", false).commit();
        }
        fragment.symbolDialog.show();
    }

    final FilterBillHistoryFragment fragment;

    final ArrayList symbols;

    SymbolClickListener(FilterBillHistoryFragment fragment, ArrayList symbols) {
        this.fragment = fragment;
        this.symbols = symbols;
    }
}
