/*
 * Retrofit contract that posts a CancelOrderRequest, serialized as the body, to cancelOrder and
 * emits the reply as a Response wrapping an Order.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.CancelOrderRequest;
import com.telvevan.atihamrah.dto.response.Order;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RXCancelOrderService {

    @POST("cancelOrder")
    Observable<Response<Order>> resp(@Body CancelOrderRequest cancelOrderRequest);
}
