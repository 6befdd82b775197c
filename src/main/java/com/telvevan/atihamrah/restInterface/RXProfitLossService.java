/*
 * Retrofit contract that posts with no body to customerTodayState and emits a Response of
 * GetImeCustomerTodayState.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.response.GetImeCustomerTodayState;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.POST;

import rx.Observable;

public interface RXProfitLossService {

    @POST("customerTodayState")
    Observable<Response<GetImeCustomerTodayState>> resp();
}
