/*
 * Publishes a fixed sample list of TempData through LiveData; the list is built and set once in
 * the constructor.
 */
package com.dorvalia.lora.ui.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorvalia.lora.models.TempData;

import java.util.ArrayList;

public class HomeViewModel extends ViewModel {

    private MutableLiveData<ArrayList<TempData>> tempDataLiveData;

    private String TAG = HomeViewModel.class.getSimpleName();

    ArrayList<TempData> tempDataArrayList;

    public HomeViewModel() {
        tempDataLiveData = new MutableLiveData<>();
        init();
    }

    public MutableLiveData<ArrayList<TempData>> getTempDataLiveData() {
        return tempDataLiveData;
    }

    public void init() {
        populateList();

        // setValue must be called on the main thread, so this view model has to be created there;
        // each later init call replaces the list with a new one.
        tempDataLiveData.setValue(tempDataArrayList);
    }

    public void populateList() {
        TempData aData = new TempData();
        aData.setDevice_name("test device");
        aData.setTemp(23.33);

        tempDataArrayList = new ArrayList<>();

        tempDataArrayList.add(aData);
        // The same object is added six times, so the list holds six references to one reading, and
        // changing any entry changes all of them.
        tempDataArrayList.add(aData);
        tempDataArrayList.add(aData);
        tempDataArrayList.add(aData);
        tempDataArrayList.add(aData);
        tempDataArrayList.add(aData);
    }
}
