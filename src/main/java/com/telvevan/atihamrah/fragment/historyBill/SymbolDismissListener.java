/*
 * Turns the symbol chosen in the dialog into an isin and reapplies the filter. A null selection
 * empties isin and returns without applying. Otherwise the selected text is matched against the
 * fetched exchange symbols. If nothing matches, as with the "all symbols" entry, isin stays empty,
 * the same value ContentBillHistoryFragment starts with.
 */
package com.telvevan.atihamrah.fragment.historyBill;

import android.content.DialogInterface;
import android.graphics.Typeface;

import com.telvevan.atihamrah.activity.BillHistoryActivity;

class SymbolDismissListener implements android.content.DialogInterface.OnDismissListener {

    final FilterBillHistoryFragment fragment;

    SymbolDismissListener(FilterBillHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.isin = fragment.symbolDialog.getSelected();

        if (fragment.isin == null) {
            fragment.isin = "";
            return;
        } else {
            fragment.isin = "";
            if (fragment.exchangeSymbols != null ) {
                // The loop does not stop at the first match, so if two symbols share the same
                // text, the later one's isin is used.
                for (int i = 0; i < fragment.exchangeSymbols.size(); i++) {
                    if (fragment.exchangeSymbols.get(i).getSymbol().equals(fragment.symbolDialog.getSelected())) {
                        fragment.isin = fragment.exchangeSymbols.get(i).getIsin();
                    }
                }
            }
            ((BillHistoryActivity) fragment.getActivity()).applyFilter(fragment.isin, fragment.orderType, fragment.fromDate, fragment.toDate);
            // The selected symbol is shown in the bundled english font asset before its text is
            // set.
            Typeface font = Typeface.createFromAsset(fragment.getResources().getAssets(), "fonts/english.ttf");
            fragment.symbolText.setTypeface(font);
            fragment.symbolText.setText(fragment.symbolDialog.getSelected());
            return;
        }
    }
}
