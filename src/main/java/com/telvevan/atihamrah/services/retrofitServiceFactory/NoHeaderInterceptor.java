/*
 * Passes each request on as a copy with the same method and body and no added headers, for the
 * brokers client. The response lands in slot 0 of the shared array, and an IOException is reported
 * to NetworkUtil and rethrown.
 */
package com.telvevan.atihamrah.services.retrofitServiceFactory;

import com.telvevan.atihamrah.util.NetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class NoHeaderInterceptor implements Interceptor {
    final Response[] responseHolder;

    NoHeaderInterceptor(Response[] responseHolder) {
        this.responseHolder = responseHolder;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        /* Copy the request, keeping its method and body */
        Request request = original.newBuilder()
                .method(original.method(), original.body())
                .build();
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            e.printStackTrace();
            if(e.getMessage().toString().contains("Too many follow-up requests")) {
                NetworkUtil.onTooManyFollowUpRequests();
            }
            else {
                NetworkUtil.onRequestFailed(e);
            }
            // Rethrowing after the report keeps the failure visible to Retrofit and to the Rx
            // error mapping.
            throw e;
        }
        responseHolder[0] = response;
        return responseHolder[0];
    }
}
