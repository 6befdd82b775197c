/*
 * Retrofit contract that posts a LoginRequest as the body to login and emits the reply as a
 * Response of Login.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.LoginRequest;
import com.telvevan.atihamrah.dto.response.Login;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RXLoginService {

    @POST("login")
    Observable<Response<Login>> resp(@Body LoginRequest request);
}
