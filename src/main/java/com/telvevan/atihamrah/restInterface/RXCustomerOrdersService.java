/*
 * Retrofit contract that posts a CustomerOrdersRequest as the body to customerOrders;
 * OpenOrderListObserver casts each emitted item to this Response of CustomerOrders.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.CustomerOrdersRequest;
import com.telvevan.atihamrah.dto.response.CustomerOrders;
import com.telvevan.atihamrah.dto.response.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RXCustomerOrdersService {
    @POST("customerOrders")
    Observable<Response<CustomerOrders>> resp(@Body CustomerOrdersRequest customerOrdersRequest);
}
