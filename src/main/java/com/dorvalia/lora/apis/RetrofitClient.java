/*
 * Lazily builds one shared Retrofit with a Gson converter. Only the first call's baseUrl takes
 * effect; later calls return that same instance whatever URL they pass.
 */
package com.dorvalia.lora.apis;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
        }

        return retrofit;
    }
}
