/*
 * Every construction replaces the single static ExchangeSymbol, so readers see only the most
 * recent one passed in.
 */
package com.telvevan.atihamrah.event;

import com.telvevan.atihamrah.dto.response.ExchangeSymbol;

public class PendingExchangeSymbolHolder {


    public  static ExchangeSymbol exchangeSymbol;

    public PendingExchangeSymbolHolder(ExchangeSymbol exchangeSymbol) {
        this.exchangeSymbol = exchangeSymbol;
    }

}
