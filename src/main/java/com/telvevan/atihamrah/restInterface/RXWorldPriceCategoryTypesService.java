/*
 * Retrofit contract that posts with no body to worldPriceCategoryTypes and emits a Response of
 * WorldPriceCategoryTypes.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.dto.response.WorldPriceCategoryTypes;

import retrofit2.http.POST;

import rx.Observable;

public interface RXWorldPriceCategoryTypesService {
    @POST("worldPriceCategoryTypes")
    Observable<Response<WorldPriceCategoryTypes>> resp();
}
