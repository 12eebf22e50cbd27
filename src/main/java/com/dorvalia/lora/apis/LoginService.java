/*
 * Retrofit endpoint that form-encodes the map as a POST body to login/ and parses the reply into
 * LoginResponse.
 */
package com.dorvalia.lora.apis;

import com.dorvalia.lora.models.LoginResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {

    @FormUrlEncoded
    @POST("login/")
    Call<LoginResponse> login(@FieldMap Map<String, String> fields);
}
