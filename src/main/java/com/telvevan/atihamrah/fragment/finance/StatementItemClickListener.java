/*
 * Records the tapped row position as the selected statement in AppConfig, then makes the list
 * rebind its rows against that selection.
 */
package com.telvevan.atihamrah.fragment.finance;

import android.view.View;
import android.widget.AdapterView;

import com.telvevan.atihamrah.core.AppConfig;

class StatementItemClickListener implements AdapterView.OnItemClickListener {
    final FinanceListFragment fragment;

    StatementItemClickListener(FinanceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppConfig.setSelectedStatement(position);
        fragment.adapter.notifyDataSetChanged();
    }
}
