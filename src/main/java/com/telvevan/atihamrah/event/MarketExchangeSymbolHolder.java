/*
 * Each new instance overwrites the single static ExchangeSymbol, which every reader shares through
 * the class.
 */
package com.telvevan.atihamrah.event;

import com.telvevan.atihamrah.dto.response.ExchangeSymbol;

public class MarketExchangeSymbolHolder {


    public  static ExchangeSymbol exchangeSymbol;

    public MarketExchangeSymbolHolder(ExchangeSymbol exchangeSymbol) {
        this.exchangeSymbol = exchangeSymbol;
    }

}
