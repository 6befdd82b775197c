/*
 * Retrofit contract that posts a ContactUsRequest as the request body to contactUs and emits the
 * reply as a Response of ContactUs.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.ContactUsRequest;
import com.telvevan.atihamrah.dto.response.ContactUs;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RXContactUsService {

    @POST("contactUs")
    Observable<Response<ContactUs>> resp(@Body ContactUsRequest contactUsRequest);
}
