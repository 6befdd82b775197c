/*
 * Turns any error from an Rx stream into a new error stream that carries the RetrofitException
 * built by the owning adapter, so onErrorResumeNext swaps the original error for it.
 */
package com.telvevan.atihamrah.services.retrofitServiceFactory;

import rx.Observable;
import rx.functions.Func1;

class ErrorMapper implements Func1<Throwable, Observable<?>> {
    final ObservableCallAdapter adapter;

    ErrorMapper(ObservableCallAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Observable<?> call(Throwable throwable) {
        return toObservable(throwable);
    }

    public Observable toObservable(Throwable throwable) {
        return Observable.error(adapter.toRetrofitException(throwable));
    }
}
