/*
 * Receives the symbol list fetched by loadExchangeSymbols on the main thread and stores it in the
 * filter fragment's exchangeSymbols, which showSymbolDialog later hands to its adapter.
 */
package com.telvevan.atihamrah.fragment.trade;

import com.telvevan.R;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.dto.response.GetExchangeSymbol;
import com.telvevan.atihamrah.dto.response.Response;

import java.util.ArrayList;

import rx.Subscriber;

class SymbolListSubscriber extends Subscriber<Response<GetExchangeSymbol>> {
    final TradesFilter_Fragment fragment;

    SymbolListSubscriber(TradesFilter_Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onNext(Response<GetExchangeSymbol> getExchangeSymbolResponse) {
        handleResponse(getExchangeSymbolResponse);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    public void handleResponse(Response<GetExchangeSymbol> response) {
        // Without an activity the response is dropped and exchangeSymbols keeps its earlier value,
        // since the label resource below needs the activity.
        if(fragment.getActivity() != null) {
            fragment.exchangeSymbols = new ArrayList<ExchangeSymbol>();
            if (response.getResponse().getExchangeSymbols() != null) {
                fragment.exchangeSymbols.addAll(response.getResponse().getExchangeSymbols());
                // The "all symbols" row is appended last, so its index is size-1, which
                // showSymbolDialog preselects; a response with no symbols leaves an empty list
                // without that row.
                ExchangeSymbol exchangeSymbol = new ExchangeSymbol();
                exchangeSymbol.setSymbol(fragment.getActivity().getResources().getString(R.string.all_symbol_history_page));
                fragment.exchangeSymbols.add(exchangeSymbol);
            }
        }
    }
}
