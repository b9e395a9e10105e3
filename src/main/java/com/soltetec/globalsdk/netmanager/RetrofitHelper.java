package com.soltetec.globalsdk.netmanager;

import com.soltetec.globalsdk.api.SoltetecApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the SDK: Gson replies, RxJava2 Observables, and the base URL
 * set from the "SDKBaseUrl" string resource (SoltetecApi.onAppCreate).
 */
public class RetrofitHelper {

    private static RetrofitHelper instance;
    private final RetrofitApi server;

    private RetrofitHelper() {
        String baseUrl = SoltetecApi.getInstance().getBaseUrl();
        if (baseUrl == null) {
            throw new IllegalStateException("SDK base URL is not set: call SoltetecApi.onAppCreate first");
        }
        // Retrofit resolves the relative paths of RetrofitApi against a base URL ending in '/'.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        server = retrofit.create(RetrofitApi.class);
    }

    public static synchronized RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    public RetrofitApi getServer() {
        return server;
    }
}
