/*
 * Shows temperature readings in a RecyclerView. setResults swaps in a list, and each row uses the
 * platform two-line layout: the device name on top and the temperature below.
 */
package com.dorvalia.lora.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.lora.models.TempData;

import java.util.ArrayList;
import java.util.List;

public class LoraLiveAdapter extends RecyclerView.Adapter<LoraLiveAdapter.TempDataHolder> {

    /**
     * Starts empty, so getItemCount is 0 before the first setResults call.
     */
    private List<TempData> results = new ArrayList<>();

    @NonNull
    @Override
    public TempDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TempDataHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TempDataHolder holder, int position) {
        TempData tempData = results.get(position);
        holder.deviceName.setText(tempData.getDevice_name());
        // A double is concatenated in Java's default form, so 31.0 shows as "31.0 °C" and 12.5 as
        // "12.5 °C".
        holder.temp.setText(tempData.getTemp() + " °C");
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public void setResults(List<TempData> results) {
        // The list is kept by reference, not copied, and notifyDataSetChanged then rebinds every
        // row.
        this.results = results;
        notifyDataSetChanged();
    }

    static class TempDataHolder extends RecyclerView.ViewHolder {
        TextView deviceName;
        TextView temp;

        TempDataHolder(View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(android.R.id.text1);
            temp = itemView.findViewById(android.R.id.text2);
        }
    }
}
