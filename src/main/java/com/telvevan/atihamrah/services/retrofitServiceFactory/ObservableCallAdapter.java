/*
 * Wraps the RxJava call adapter chosen for a method so that errors from its Observable are
 * replaced by a RetrofitException. Retrofit calls responseType, which the delegate answers, and
 * adapt, which delegates and then attaches ErrorMapper. The mapper calls back into
 * toRetrofitException.
 */
package com.telvevan.atihamrah.services.retrofitServiceFactory;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

 class ObservableCallAdapter implements CallAdapter {
    @Override
    public Object adapt(Call call) {
        return adaptObservable(call);
    }

    private final Retrofit retrofit;
    private final CallAdapter<?> delegate; // delegate to passed down instantiated CallAdapter

    public ObservableCallAdapter(Retrofit retrofit, CallAdapter<?> delegate) {
        this.retrofit = retrofit;
        this.delegate = delegate;
    }

    @Override
    public Type responseType() {
        return delegate.responseType();
    }

    public <R> Observable<?> adaptObservable(Call<R> call) {
        // The delegate's result is cast to Observable, so the delegate must be an Rx Observable
        // adapter.
        return ((Observable) delegate.adapt(call)).onErrorResumeNext(new ErrorMapper(this));
    }


    RetrofitException toRetrofitException(Throwable throwable) {
        try {
            if (throwable instanceof HttpException) {
               HttpException httpException = (HttpException) throwable;
                httpException.response();
            }

            if (throwable instanceof IOException) {
            }
            // Every throwable that reaches this line becomes an UNEXPECTED exception that keeps
            // the original message and cause.
            return RetrofitException.fromUnexpected(throwable);
         } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
