/*
 * Fetches temperature readings asynchronously and publishes each reply through a LiveData.
 * getTempData starts a request, and observers of getTempDataResponseLiveData receive the result
 * when it arrives. Every call enqueues a new request into the same LiveData.
 */
package com.dorvalia.lora.repositories;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvalia.lora.apis.LoraLiveService;
import com.dorvalia.lora.models.TempDataResponse;
import com.dorvalia.lora.utils.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoraLiveRepository {

    private static final String TAG = "LoraLiveRepository";

    private LoraLiveService loraLiveService;
    private MutableLiveData<TempDataResponse> tempDataResponseLiveData = new MutableLiveData<>();

    public LoraLiveRepository(Context context) {
        loraLiveService = new ApiUtils(context).getClient().create(LoraLiveService.class);
    }

    public void getTempData() {
        loraLiveService.getTempData().enqueue(new Callback<TempDataResponse>() {
            @Override
            public void onResponse(Call<TempDataResponse> call, Response<TempDataResponse> response) {
                // postValue works from any thread and delivers on the main thread. For a non-2xx
                // status Retrofit's body() is null, and that null is what observers receive.
                tempDataResponseLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<TempDataResponse> call, Throwable t) {
                // A network or parse failure is only logged, so observers keep the last value.
                Log.e(TAG, "temp data error-->" + t.getMessage());
            }
        });
    }

    public LiveData<TempDataResponse> getTempDataResponseLiveData() {
        return tempDataResponseLiveData;
    }
}
