package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.response.GetDateTime;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.POST;

import rx.m;

/**
 * Retrofit endpoint "dateTime", called as a POST with no body or arguments.
 */
public interface RXDateTimeService {
    @POST("dateTime")
    m<Response<GetDateTime>> resp();
}
