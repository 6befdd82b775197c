/*
 * Handles taps on rows of the trades list, keeping the list fragment that registered it in
 * onCreateView.
 */
package com.telvevan.atihamrah.fragment.trade;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final TradesListFragment fragment;

    ItemClickListener(TradesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
