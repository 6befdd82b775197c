/*
 * Retrofit contract that posts with no body to exchangeSymbolCommodityTypes and emits the reply as
 * a Response of ExchangeSymbolCommodityTypes.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.response.ExchangeSymbolCommodityTypes;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.POST;

import rx.Observable;

public interface RXExchangeSymbolCommodityTypesService {

    @POST("exchangeSymbolCommodityTypes")
    Observable<Response<ExchangeSymbolCommodityTypes>> resp();

}
