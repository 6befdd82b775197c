/*
 * Retrofit contract that posts a SendOrderRequest as the body to sendOrder and emits the reply as
 * a Response wrapping an Order.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.SendOrderRequest;
import com.telvevan.atihamrah.dto.response.Order;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RXSendOrderService {

    @POST("sendOrder")
    Observable<Response<Order>> resp(@Body SendOrderRequest request);
}
