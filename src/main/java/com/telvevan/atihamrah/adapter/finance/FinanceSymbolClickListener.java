/*
 * Handles a tap on an exchange symbol row. It sends the symbol on the app's own event bus, then
 * moves the adapter's highlight to the tapped position, which redraws the list.
 */
package com.telvevan.atihamrah.adapter.finance;

import android.view.View;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.event.SelectedExchangeSymbolHolder;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;

class FinanceSymbolClickListener implements View.OnClickListener {
    final FinanceSymListAdapter adapter;
    final int position;
    final ExchangeSymbol symbol;

    FinanceSymbolClickListener(FinanceSymListAdapter adapter, ExchangeSymbol symbol, int position) {
        this.adapter = adapter;
        this.symbol = symbol;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The position was fixed when this listener was attached, at the row's last bind.
        AppConfig.getInstance().bus().send(new SelectedExchangeSymbolHolder(this.symbol));
        this.adapter.setSelectedPosition(this.position);
    }
}
