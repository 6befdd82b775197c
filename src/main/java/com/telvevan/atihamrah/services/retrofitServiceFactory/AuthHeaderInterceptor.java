/*
 * Decorates each outgoing request with the login token header and a JSON content type, then passes
 * it down the chain. A successful response is stored in slot 0 of the array shared with the client
 * builder. An IOException is reported to NetworkUtil, split by whether its message names too many
 * follow-up requests, and then rethrown.
 */
package com.telvevan.atihamrah.services.retrofitServiceFactory;

import com.telvevan.atihamrah.util.NetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class AuthHeaderInterceptor implements Interceptor {
    final Response[] responseHolder;

    AuthHeaderInterceptor(Response[] responseHolder) {
        this.responseHolder = responseHolder;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        // header() replaces any header of the same name, and the token is decrypted anew for each
        // request.
        Request request = original.newBuilder()
                /* Copy the request, adding the login token and the JSON content type */

                    .header("x-auth-token", RetrofitServiceFactory.loadLoginToken())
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
            // Rethrowing after the report keeps the failure visible to Retrofit and to the Rx
            // error mapping.
            throw e;
        }
        responseHolder[0] = response;
        return responseHolder[0];
    }
}
