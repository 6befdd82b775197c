/*
 * Receives the exchange-symbol response and stores it in the filter fragment's exchangeSymbols.
 * When the server sends a list, a synthetic "all symbols" entry is appended to its end, and the
 * symbol dialog preselects that entry on first open. Errors and completion are ignored.
 */
package com.telvevan.atihamrah.fragment.openPosotion;

import com.telvevan.R;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.dto.response.GetExchangeSymbol;
import com.telvevan.atihamrah.dto.response.Response;

import java.util.ArrayList;

import rx.Subscriber;

class SymbolsSubscriber extends Subscriber {
    final OpenPositionsFilter_Fragment filterFragment;

    SymbolsSubscriber(OpenPositionsFilter_Fragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        handleSymbols((Response) o);
    }

    public void handleSymbols(Response <GetExchangeSymbol> response) {
        if (filterFragment.getActivity() != null) {
            // A new list replaces any earlier one. If the server list is null, the list stays
            // empty and no "all" entry is added.
            filterFragment.exchangeSymbols = new ArrayList<>();
            if (response.getResponse().getExchangeSymbols() != null) {
                filterFragment.exchangeSymbols.addAll(response.getResponse().getExchangeSymbols());
                // Only the display label is set on this entry. It must stay last because
                // showSymbolDialog preselects the final index.
                ExchangeSymbol exchangeSymbol = new ExchangeSymbol();
                exchangeSymbol.setSymbol(filterFragment.getActivity().getResources().getString(
                        R.string.all_symbol_history_page));
                filterFragment.exchangeSymbols.add(exchangeSymbol);
            }
        }
    }

}
