/*
 * Fills OpenOrderFilterFragment.symbols from the exchange symbol response and appends an "all"
 * entry last, which showSymbolDialog preselects at index size-1.
 */
package com.telvevan.atihamrah.fragment.openOrder;

import com.telvevan.R;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.dto.response.GetExchangeSymbol;
import com.telvevan.atihamrah.dto.response.Response;

import java.util.ArrayList;

import rx.Subscriber;

class SymbolsSubscriber extends Subscriber<Response<GetExchangeSymbol>> {
    final OpenOrderFilterFragment fragment;

    SymbolsSubscriber(OpenOrderFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Response<GetExchangeSymbol> respone) {
        handleSymbols(respone);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    public void handleSymbols(Response<GetExchangeSymbol> response) {
        // The list is replaced on every response, and it stays empty rather than null when the
        // service returns no symbol list.
        fragment.symbols = new ArrayList<>();
        if(response.getResponse().getExchangeSymbols() != null){
            fragment.symbols.addAll(response.getResponse().getExchangeSymbols());
            ExchangeSymbol allSymbols = new ExchangeSymbol();
            // Without an attached activity the "all" entry is left out, so the last index then
            // points at a real symbol.
            if(fragment.getActivity() != null){
                allSymbols.setSymbol(fragment.getActivity().getResources().getString(R.string.all_symbol_history_page));
                fragment.symbols.add(allSymbols);
            }
        }
    }
}
