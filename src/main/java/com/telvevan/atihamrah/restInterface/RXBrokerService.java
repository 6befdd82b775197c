/*
 * Retrofit contract: posting to brokers, with no body, yields a Response holding a list of Broker.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.response.Broker;
import com.telvevan.atihamrah.dto.response.Response;

import java.util.List;

import retrofit2.http.POST;

import rx.Observable;

public interface RXBrokerService {
    @POST("brokers")
    Observable<Response<List<Broker>>> resp();
}
