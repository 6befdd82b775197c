/*
 * Row tap handler that stores the row's position and, on click, makes it the adapter's selected
 * position, which redraws the list.
 */
package com.telvevan.atihamrah.adapter.historyBill;

import android.view.View;

class BillHistoryRowClickListener implements View.OnClickListener {
    final BillHistoryListAdapter adapter;
    final int position;

    BillHistoryRowClickListener(BillHistoryListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        adapter.setSelectedPosition(position);
    }
}
