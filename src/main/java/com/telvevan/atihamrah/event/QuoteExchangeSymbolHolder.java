/*
 * Each new instance replaces one class-wide ExchangeSymbol, read statically without needing any
 * instance.
 */
package com.telvevan.atihamrah.event;

import com.telvevan.atihamrah.dto.response.ExchangeSymbol;

public class QuoteExchangeSymbolHolder {


    public  static ExchangeSymbol exchangeSymbol;

    public QuoteExchangeSymbolHolder(ExchangeSymbol exchangeSymbol) {
        this.exchangeSymbol = exchangeSymbol;
    }

}
