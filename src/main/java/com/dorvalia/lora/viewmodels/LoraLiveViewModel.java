/*
 * Gives the UI access to the temperature data that LoraLiveRepository holds. init must be called
 * first, because it creates the repository and takes its LiveData, and both fields are null until
 * it runs. getTempData asks the repository for fresh data, which then arrives through that same
 * LiveData.
 */
package com.dorvalia.lora.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dorvalia.lora.models.TempDataResponse;
import com.dorvalia.lora.repositories.LoraLiveRepository;

public class LoraLiveViewModel extends AndroidViewModel {

    private static final String TAG = "LoraLiveViewModel";

    private LoraLiveRepository loraLiveRepository;
    private LiveData<TempDataResponse> tempDataResponseLiveData;

    public LoraLiveViewModel(@NonNull Application application) {
        super(application);
    }

    public void init() {

        // Calling init again replaces the repository and its LiveData, so observers still attached
        // to the old LiveData stop receiving updates.
        loraLiveRepository = new LoraLiveRepository(getApplication());

        tempDataResponseLiveData = loraLiveRepository.getTempDataResponseLiveData();
    }

    public void getTempData() {

        loraLiveRepository.getTempData();
    }

    public LiveData<TempDataResponse> getTempDataResponseLiveData() {
        return tempDataResponseLiveData;
    }
}
