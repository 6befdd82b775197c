/*
 * Handles a tap on one row of OpenPosExchSymListAdapter. It posts the row's ExchangeSymbol on the
 * AppConfig bus when its symbol text is set, then moves the adapter's highlight to that row.
 */
package com.telvevan.atihamrah.adapter.openPosition;

import android.view.View;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.event.MarketExchangeSymbolHolder;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;

class SymListClickListener implements View.OnClickListener
  {
    final OpenPosExchSymListAdapter adapter;
    final ExchangeSymbol symbol;
    final int position;

    SymListClickListener(OpenPosExchSymListAdapter adapter,
                          ExchangeSymbol symbol,
                          int position) {
      this.adapter = adapter;
      this.symbol = symbol;
      this.position = position;
    }

    @Override public void onClick(View view) {

      if (symbol.getSymbol() != null) {

          AppConfig.getInstance().bus()
                  .send(new MarketExchangeSymbolHolder(symbol));
      }

      // The highlight moves even when no event was sent, so a row with a null symbol can still be
      // selected.
      adapter.setSelectedPosition(position);
    }
  }
