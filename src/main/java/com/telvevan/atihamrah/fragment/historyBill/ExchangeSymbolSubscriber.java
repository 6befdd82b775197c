/*
 * Stores the exchange symbol list fetched when the filter fragment is created in
 * FilterBillHistoryFragment.exchangeSymbols. SymbolClickListener reads that list to fill the
 * dialog, and SymbolDismissListener uses it to map a symbol to its isin.
 */
package com.telvevan.atihamrah.fragment.historyBill;

import com.telvevan.atihamrah.dto.response.GetExchangeSymbol;
import com.telvevan.atihamrah.dto.response.Response;

import rx.Subscriber;

class ExchangeSymbolSubscriber extends Subscriber {

    ExchangeSymbolSubscriber(FilterBillHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Errors are ignored, so the fragment keeps the list it already holds, and the symbol dialog
     * then offers only the "all symbols" entry.
     */
    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object o) {
        handleSymbols((Response<GetExchangeSymbol>) o);
    }

    public void handleSymbols(Response<GetExchangeSymbol> exchangeSymbolResponse){
        fragment.exchangeSymbols = exchangeSymbolResponse.getResponse().getExchangeSymbols();
    }

    final FilterBillHistoryFragment fragment;
}
