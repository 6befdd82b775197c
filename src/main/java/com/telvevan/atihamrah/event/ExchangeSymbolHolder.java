/*
 * Each construction overwrites one static ExchangeSymbol shared by all instances and readable
 * without any instance.
 */
package com.telvevan.atihamrah.event;

import com.telvevan.atihamrah.dto.response.ExchangeSymbol;

public class ExchangeSymbolHolder {

    public  static ExchangeSymbol exchangeSymbol;

    public ExchangeSymbolHolder(ExchangeSymbol exchangeSymbol) {
        this.exchangeSymbol = exchangeSymbol;
    }
}
