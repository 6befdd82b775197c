/*
 * Retrofit contract that posts a StatementListRequest as the body to statements and emits the
 * reply as a Response of StatementList.
 */
package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.StatementListRequest;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.dto.response.StatementList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RXFinanceService {
    @POST("statements")
    Observable<Response<StatementList>> resp(@Body StatementListRequest request);
}
