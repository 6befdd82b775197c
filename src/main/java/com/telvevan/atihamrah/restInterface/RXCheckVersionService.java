/*
 * Retrofit contract that posts a CheckVersionCodeRequest as the body to checkVersionCode and emits
 * the server's reply as a Response of CheckVersionCode.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.CheckVersionCodeRequest;
import com.telvevan.atihamrah.dto.response.CheckVersionCode;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RXCheckVersionService {
    @POST("checkVersionCode")
    Observable<Response<CheckVersionCode>> resp(@Body CheckVersionCodeRequest request);

}
