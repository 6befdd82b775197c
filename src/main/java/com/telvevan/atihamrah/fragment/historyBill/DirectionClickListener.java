/*
 * Opens the fragment's direction dialog on tap. The choice is applied by DirectionDismissListener
 * when the dialog closes.
 */
package com.telvevan.atihamrah.fragment.historyBill;

import android.view.View;

class DirectionClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.directionDialog.show();
    }

    final FilterBillHistoryFragment fragment;

    DirectionClickListener(FilterBillHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
