/*
 * Handles a tap on a statement-type row. It broadcasts the row's statement type on the app bus,
 * then asks the owning adapter to mark that row's position as selected.
 */
package com.telvevan.atihamrah.adapter.finance;

import android.view.View;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.request.ImeStatementType;
import com.telvevan.atihamrah.event.ImeStatementHolder;

class StatementTypeClickListener implements View.OnClickListener {
    final Finance_DescListAdapter adapter;
    final ImeStatementType statementType;
    final int position;

    StatementTypeClickListener(Finance_DescListAdapter adapter, ImeStatementType statementType, int position) {
        this.adapter = adapter;
        this.statementType = statementType;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        AppConfig.getInstance().bus().send(new ImeStatementHolder(statementType));
        // The position is fixed when the listener is built, so a new listener is needed whenever
        // the row is rebound to another position.
        adapter.setSelectedPosition(position);
    }
}
