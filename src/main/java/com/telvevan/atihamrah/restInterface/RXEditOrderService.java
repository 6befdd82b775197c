/*
 * Retrofit contract that posts an EditOrderRequest as the body to editOrder and emits the reply as
 * a Response wrapping an Order.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.EditOrderRequest;
import com.telvevan.atihamrah.dto.response.Order;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RXEditOrderService {

    @POST("editOrder")
    Observable<Response<Order>> resp(@Body EditOrderRequest editOrderRequest);
}
