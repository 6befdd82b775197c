/*
 * Sets Content-Type to application/json on each request, leaves its other headers as they were,
 * and passes it down the chain. It serves the login and version-check clients. Responses go into
 * slot 0 of the shared array, and IOExceptions are reported to NetworkUtil and rethrown.
 */
package com.telvevan.atihamrah.services.retrofitServiceFactory;

import com.telvevan.atihamrah.util.NetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class JsonHeaderInterceptor implements Interceptor {
    final Response[] responseHolder;

    JsonHeaderInterceptor(Response[] responseHolder) {
        this.responseHolder = responseHolder;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        /* Copy the request, adding the JSON content type */
        Request request = original.newBuilder()
                .header("Content-Type", "application/json")
                .method(original.method(), original.body())
                .build();
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            e.printStackTrace();
            // Messages containing this phrase go to the follow-up handler, and any other
            // IOException goes to onRequestFailed.
            if(e.getMessage().toString().contains("Too many follow-up requests")) {
                NetworkUtil.onTooManyFollowUpRequests();
            }
            else {
                NetworkUtil.onRequestFailed(e);
            }
            throw e;
        }
        responseHolder[0] = response;
        return responseHolder[0];
    }
}
