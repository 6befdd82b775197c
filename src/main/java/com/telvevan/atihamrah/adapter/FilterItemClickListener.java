/*
 * Handles a click on one row of a SymbolFilterAdapter list. It stores that row's position as the
 * adapter's selection, which redraws the list, and then asks the hosting activity to close its
 * filter dialogs.
 */
package com.telvevan.atihamrah.adapter;

import android.view.View;

import com.telvevan.atihamrah.activity.BillHistoryActivity;
import com.telvevan.atihamrah.activity.HomePageActivity;

class FilterItemClickListener implements View.OnClickListener {
    final SymbolFilterAdapter filterAdapter;
    /**
     * The row index fixed when getView creates this listener; it becomes the selected index on
     * click.
     */
    final int position;

    FilterItemClickListener(SymbolFilterAdapter filterAdapter, int position) {
        this.filterAdapter = filterAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        this.filterAdapter.setSelectedIndex(this.position);
        // The adapter may be hosted by either activity; the wrong cast is ignored
        try {
            ((BillHistoryActivity) this.filterAdapter.context).dismissFilterDialogs();
        } catch (Exception exception) {
        }
        try {
            ((HomePageActivity) this.filterAdapter.context).dismissFilterDialogs();
        } catch (Exception exception) {
        }
    }
}
