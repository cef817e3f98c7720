package com.baseframe.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit over the given client, with Gson bodies and RxJava 1 observables, and creates the
 * service interface.
 */
public class HttpFrameInitialize<T> {
    private final T service;

    public HttpFrameInitialize(String baseUrl, Class<T> service, OkHttpClient client) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        this.service = retrofit.create(service);
    }

    public T getService() {
        return service;
    }
}
