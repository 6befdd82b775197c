/*
 * Carries a list of ExchangeSymbol rows through a getter and setter.
 */
package com.telvevan.atihamrah.dto.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetExchangeSymbol {

    /**
     * Starts empty, so the getter returns null only after a null is set.
     */
    private List<ExchangeSymbol> exchangeSymbols = new ArrayList<ExchangeSymbol>();
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * gets exchangeSymbols
     *
     * @return The exchangeSymbols
     */
    public List<ExchangeSymbol> getExchangeSymbols() {
        return exchangeSymbols;
    }

    /**
     * sets exchangeSymbols
     *
     * @param exchangeSymbols The exchangeSymbols
     */
    public void setExchangeSymbols(List<ExchangeSymbol> exchangeSymbols) {
        // Keeps the caller's list reference itself rather than copying it.
        this.exchangeSymbols = exchangeSymbols;
    }
}
