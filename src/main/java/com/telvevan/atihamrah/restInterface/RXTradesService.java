/*
 * Retrofit contract that posts a CustomerTradesRequest as the body to customerTrades and emits the
 * reply as a Response of CustomerTrades.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.CustomerTradesRequest;
import com.telvevan.atihamrah.dto.response.CustomerTrades;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RXTradesService {
    @POST("customerTrades")
    Observable<Response<CustomerTrades>> resp(@Body CustomerTradesRequest customerTradesRequest);
}
