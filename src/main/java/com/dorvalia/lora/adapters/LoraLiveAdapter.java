package com.dorvalia.lora.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.lora.R;
import com.dorvalia.lora.models.TempData;

import java.util.ArrayList;
import java.util.List;

public class LoraLiveAdapter extends RecyclerView.Adapter<LoraLiveAdapter.TempDataHolder> {

    private List<TempData> results = new ArrayList<>();

    @NonNull
    @Override
    public TempDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_temp_data, parent, false);
        return new TempDataHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TempDataHolder holder, int position) {
        TempData tempData = results.get(position);
        holder.deviceNameTextView.setText(tempData.getDevice_name());
        holder.tempTextView.setText(tempData.getTemp() + " °C");
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public void setResults(List<TempData> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    class TempDataHolder extends RecyclerView.ViewHolder {
        private TextView deviceNameTextView;
        private TextView tempTextView;

        TempDataHolder(@NonNull View itemView) {
            super(itemView);
            deviceNameTextView = itemView.findViewById(R.id.tv_device_name);
            tempTextView = itemView.findViewById(R.id.tv_temp);
        }
    }
}
