/*
 * Builds Retrofit service interfaces for the API. The constructor replaces the BASE_URL default
 * with the api_domain string resource before any method uses it. The login and logout getters go
 * through RetrofitClient.getClient, while getClient builds its own Gson-backed Retrofit for this
 * instance.
 */
package com.dorvalia.lora.utils;

import android.content.Context;

import com.dorvalia.lora.R;
import com.dorvalia.lora.apis.LoginService;
import com.dorvalia.lora.apis.LogoutService;
import com.dorvalia.lora.apis.RetrofitClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtils {

    Context _context;

    String BASE_URL = "https://lora.example/api/mobile/";
    Retrofit retrofit = null;

    public ApiUtils(Context ctx) {
        _context = ctx;

        BASE_URL = _context.getResources().getString(R.string.api_domain);
    }

    public LoginService getLoginService(){
        return RetrofitClient.getClient(BASE_URL).create(LoginService.class);
    }

    public LogoutService getLogoutService(){
        return RetrofitClient.getClient(BASE_URL).create(LogoutService.class);
    }

    public Retrofit getClient() {
        // The Retrofit is built on the first call and reused by later calls on the same instance;
        // every new ApiUtils starts without one.
        if(retrofit == null){
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        }

        return retrofit;
    }

}
