/*
 * Retrofit contract that posts with no body to exchangeSymbolsByCommodityType and emits a Response
 * of GetExchangeSymbol.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.response.GetExchangeSymbol;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.POST;

import rx.Observable;

public interface RXExchangeSymbolListService {
    @POST("exchangeSymbolsByCommodityType")
    Observable<Response<GetExchangeSymbol>> resp();
}
