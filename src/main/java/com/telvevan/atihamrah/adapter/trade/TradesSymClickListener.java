/*
 * Handles a tap on one symbol row. It sends the row's ExchangeSymbol on the app-wide bus, wrapped
 * in a QuoteExchangeSymbolHolder. It then asks the owning adapter to select that position, which
 * redraws the list with the new highlight.
 */
package com.telvevan.atihamrah.adapter.trade;

import android.view.View;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.event.QuoteExchangeSymbolHolder;

class TradesSymClickListener implements View.OnClickListener {

    final TradesSymListAdapter adapter;
    final ExchangeSymbol symbol;
    final int position;

    TradesSymClickListener(TradesSymListAdapter adapter, ExchangeSymbol symbol, int position) {
        this.adapter = adapter;
        this.symbol = symbol;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppConfig.getInstance().bus().send(new QuoteExchangeSymbolHolder(this.symbol));
        this.adapter.setSelectedPosition(this.position);
    }
}
