/*
 * Retrofit contract that posts a WorldPriceTypeRequest as the body to worldPriceByType and emits
 * the reply as a Response wrapping a list of AllWorldPrice.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.WorldPriceTypeRequest;
import com.telvevan.atihamrah.dto.response.AllWorldPrice;
import com.telvevan.atihamrah.dto.response.Response;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RXWorldPriceByTypeService {
    @POST("worldPriceByType")
    Observable<Response<List<AllWorldPrice>>> resp(@Body WorldPriceTypeRequest worldPriceTypeRequest);
}
