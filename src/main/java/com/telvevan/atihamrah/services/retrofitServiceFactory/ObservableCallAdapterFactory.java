package com.telvevan.atihamrah.services.retrofitServiceFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * A CallAdapter.Factory that will create an ObservableCallAdapter, which creates observables that
 * map the errors of the passed down delegate to a RetrofitException
 */
public class ObservableCallAdapterFactory extends CallAdapter.Factory {
    /**
     * One RxJava factory per instance. Every adapter made here wraps an adapter obtained from it.
     */
    private final RxJavaCallAdapterFactory rxFactory =
            RxJavaCallAdapterFactory.create();

    // Private constructor
    private ObservableCallAdapterFactory() {}

    /**
     * The RxJava factory handles the return type. This only wraps its result so that errors go
     * through ErrorMapper.
     */
    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return new ObservableCallAdapter(retrofit, rxFactory.get(returnType, annotations, retrofit));
    }


    /**
     * Factory method to use the adapter
     */
    public static CallAdapter.Factory create() {
        // The constructor is private, so this is the only way to get an instance.
        return new ObservableCallAdapterFactory();
    }
}
