/*
 * Handles a tap on an exchange-symbol row by posting the row's ExchangeSymbol on the app-wide
 * event bus inside a PendingExchangeSymbolHolder. It then makes that row the adapter's selected
 * index, which redraws every row.
 */
package com.telvevan.atihamrah.adapter.openOrder;

import android.view.View;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.event.PendingExchangeSymbolHolder;

class OpenOrderExchSymItemClickListener implements View.OnClickListener {

  final OpenOrderExchSymListAdapter adapter;
  final ExchangeSymbol symbol;
  final int position;

  OpenOrderExchSymItemClickListener(OpenOrderExchSymListAdapter adapter, ExchangeSymbol symbol, int position) {
    this.adapter = adapter;
    this.symbol = symbol;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    AppConfig.getInstance().bus().send(new PendingExchangeSymbolHolder(symbol));
    adapter.setSelectedIndex(position);
  }
}
