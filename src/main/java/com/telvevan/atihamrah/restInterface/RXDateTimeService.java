/*
 * Retrofit contract that posts with no body to dateTime and emits a Response of GetDateTime.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.response.GetDateTime;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.POST;

import rx.Observable;

public interface RXDateTimeService {
    @POST("dateTime")
    Observable<Response<GetDateTime>> resp();
}
