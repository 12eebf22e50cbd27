/*
 * Shows temperature readings from LoraLiveViewModel in a list and requests them again every
 * refresh_interval seconds while the fragment is resumed. onCreate creates the adapter and the
 * view model, calls init, and observes the response LiveData, so each non-null response replaces
 * the adapter's items. onCreateView attaches that same adapter to the RecyclerView and makes the
 * first request. onResume starts a Handler loop that loads at once and then on every tick, and
 * onPause removes the pending tick.
 */
package com.dorvalia.lora.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.lora.R;
import com.dorvalia.lora.adapters.LoraLiveAdapter;
import com.dorvalia.lora.models.TempDataResponse;
import com.dorvalia.lora.viewmodels.LoraLiveViewModel;

public class HomeFragment extends Fragment {

    private LoraLiveAdapter adapter;
    private LoraLiveViewModel viewModel;

    private Button searchButton;

    boolean shouldStopLoop = false;

    // Handler and runnable for running the async task
    Handler mHandler;
    Runnable mRunnable;
    // Execution interval in seconds
    // -1 for no execution
    private static int refresh_interval = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new LoraLiveAdapter();
        // init must run before observe, because getTempDataResponseLiveData returns null until
        // init assigns it.
        viewModel = ViewModelProviders.of(this).get(LoraLiveViewModel.class);
        viewModel.init();
        viewModel.getTempDataResponseLiveData().observe(this, new Observer<TempDataResponse>() {
            @Override
            public void onChanged(TempDataResponse tempDataResponse) {
                if (tempDataResponse != null) {
                    adapter.setResults(tempDataResponse.getItems());
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        RecyclerView recyclerView = root.findViewById(R.id.rv_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // onResume also calls loadData, so showing a new view sends two requests close together.
        loadData();

        return root;
    }

    private void setAsyncState (boolean isRun){

        //start/stop async task
        if (isRun) {
            //start task
            loadData();
            if (refresh_interval > -1) {
                // A new Handler and Runnable are made on each resume; Handler() binds to the
                // calling thread's looper, which here is the main thread, so loadData runs on the
                // UI thread.
                mHandler = new Handler();
                mRunnable = new Runnable() {
                    @Override
                    public void run() {

                        loadData();
                        // The runnable posts itself again, so the loop keeps going until onPause
                        // removes it; with a value of 30, requests are 30 s apart.
                        mHandler.postDelayed(this, refresh_interval * 1000);
                    }
                };
                mHandler.postDelayed(mRunnable, refresh_interval * 1000);
            }else {
                //stop task
                if(mHandler!=null) {
                    mHandler.removeCallbacks(mRunnable);
                }
            }
        }else {
            //stop task
            if(mHandler!=null) {
                // This removes only the pending post of the current mRunnable; mHandler is null if
                // the fragment has never resumed, hence the check.
                mHandler.removeCallbacks(mRunnable);
            }
        }
    }

    public void loadData() {
        viewModel.getTempData();
    }

    @Override
    public void onPause() {
        super.onPause();
        setAsyncState(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        setAsyncState(true);
    }
}
