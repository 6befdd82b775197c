/*
 * Fills the filter fragment's exchangeSymbols list from a symbol-list reply. Errors and completion
 * are ignored, so a failed request leaves the list as it was.
 */
package com.telvevan.atihamrah.fragment.finance;

import com.telvevan.R;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.dto.response.GetExchangeSymbol;
import com.telvevan.atihamrah.dto.response.Response;

import java.util.ArrayList;

import rx.Subscriber;

class ExchangeSymbolSubscriber extends Subscriber<Object> {
    final FinanceFilter_Fragment fragment;

    ExchangeSymbolSubscriber(FinanceFilter_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object response) {
        loadExchangeSymbols((Response<GetExchangeSymbol>) response);
    }

    public void loadExchangeSymbols(Response<GetExchangeSymbol> response) {
        // The list is always replaced first, so a reply with no symbols leaves it empty rather
        // than keeping earlier entries.
        fragment.exchangeSymbols = new ArrayList<ExchangeSymbol>();
        if (response.getResponse().getExchangeSymbols() != null) {
            fragment.exchangeSymbols.addAll(response.getResponse().getExchangeSymbols());
            // When symbols exist, one extra entry is appended after them, with only its symbol
            // set, to the all_symbol_history_page string; this needs the fragment to still have an
            // activity.
            ExchangeSymbol exchangeSymbol = new ExchangeSymbol();
            exchangeSymbol.setSymbol(fragment.getActivity().getResources().getString(R.string.all_symbol_history_page));
            fragment.exchangeSymbols.add(exchangeSymbol);
        }
    }
}
