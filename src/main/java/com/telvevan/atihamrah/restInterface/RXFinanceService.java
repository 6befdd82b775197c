package com.telvevan.atihamrah.restInterface;

import com.telvevan.atihamrah.dto.request.StatementListRequest;
import com.telvevan.atihamrah.dto.response.Response;
import com.telvevan.atihamrah.dto.response.StatementList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.m;

/**
 * Retrofit endpoint "statements". StatementListRequest is serialized as the POST body.
 */
public interface RXFinanceService {
    @POST("statements")
    m<Response<StatementList>> resp(@Body StatementListRequest request);
}
