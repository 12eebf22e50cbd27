/*
 * Retrofit endpoint that GETs temp_data/ and parses the JSON into TempDataResponse.
 */
package com.dorvalia.lora.apis;

import com.dorvalia.lora.models.TempDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LoraLiveService {

    @GET("temp_data/")
    Call<TempDataResponse> getTempData();
}
