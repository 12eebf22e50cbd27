/*
 * Retrofit endpoint that form-encodes the map as a POST body to logout/ and parses the reply into
 * LogoutResponse.
 */
package com.dorvalia.lora.apis;

import com.dorvalia.lora.models.LogoutResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogoutService {

    @FormUrlEncoded
    @POST("logout/")
    Call<LogoutResponse> logout(@FieldMap Map<String, String> fields);
}
