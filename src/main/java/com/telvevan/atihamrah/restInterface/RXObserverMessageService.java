/*
 * Retrofit contract that posts an ObserverMessagesRequest as the body to observerMessages and
 * emits the reply as a Response of ObserverMessages.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.ObserverMessagesRequest;
import com.telvevan.atihamrah.dto.response.ObserverMessages;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RXObserverMessageService {

    @POST("observerMessages")
    Observable<Response<ObserverMessages>> resp(@Body ObserverMessagesRequest request);
}
