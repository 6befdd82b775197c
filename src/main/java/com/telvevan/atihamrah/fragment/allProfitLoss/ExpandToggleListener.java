/*
 * Toggles a TableFragment's subtable on each click, animating it open or shut according to the
 * fragment's expanded flag and then flipping that flag.
 */
package com.telvevan.atihamrah.fragment.allProfitLoss;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {

    final TableFragment table;

    ExpandToggleListener(TableFragment fragment) {
        table = fragment;
    }

    @Override
    public void onClick(View v) {

        if (!table.expanded) {
            table.expander.expand(table.subTableLayout);
            table.expanded = true;
        } else {
            table.expander.collapse(table.subTableLayout);
            table.expanded = false;
        }
    }
}
