/*
 * Retrofit contract that posts a plain Request as the body to customerState and emits the reply as
 * a Response of ImeCustomerStatus.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.Request;
import com.telvevan.atihamrah.dto.response.ImeCustomerStatus;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RXImeCustomerStateService {

    @POST("customerState")
    Observable<Response<ImeCustomerStatus>> resp(@Body Request request);
}
