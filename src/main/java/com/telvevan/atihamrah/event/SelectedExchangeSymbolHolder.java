/*
 * The constructor stores its ExchangeSymbol in a static field, so all readers share the value from
 * the latest construction.
 */
package com.telvevan.atihamrah.event;

import com.telvevan.atihamrah.dto.response.ExchangeSymbol;

public class SelectedExchangeSymbolHolder {


    public  static ExchangeSymbol exchangeSymbol;

    public SelectedExchangeSymbolHolder(ExchangeSymbol exchangeSymbol) {
        this.exchangeSymbol = exchangeSymbol;
    }
}
