package com.telvevan.atihamrah.services.retrofitServiceFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Unchecked wrapper for request failures, tagged with a Kind. Fields stay null when the failure
 * has no URL, response or Retrofit instance.
 */
public class RetrofitException extends RuntimeException {

    /**
     * Keeps the original throwable as the cause and reuses its message. url, response and retrofit
     * are left null.
     */
    public static RetrofitException fromUnexpected(Throwable unexpectedError) {
        return new RetrofitException(unexpectedError.getMessage(), null, null, Kind.UNEXPECTED, unexpectedError, null);
    }

    /**
     * Identifies the event kind which triggered a {@link RetrofitException}.
     */
    public enum Kind {
        /**
         * An {@link java.io.IOException} occurred while communicating to the server.
         */
        NETWORK,

        /**
         * A non-200 HTTP status code was received from the server.
         */
        HTTP,

        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED
    }

    private final String url;
    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;

    RetrofitException(String message, String url, Response response, Kind kind, Throwable exception,
                      Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }
}
