/*
 * Retrofit contract that posts a CustomerOpenPositionsRequest as the body to customerOpenPositions
 * and emits the reply as a Response of CustomerOpenPositions.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.CustomerOpenPositionsRequest;
import com.telvevan.atihamrah.dto.response.CustomerOpenPositions;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RXOpenPositionsListService {
    @POST("customerOpenPositions")
    Observable<Response<CustomerOpenPositions>> resp(@Body CustomerOpenPositionsRequest customerOpenPositionsRequest);
}
