package com.velradex.neonbackgroundchanger.drip.cropAction;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

import neon.ui.adapters.ActionClickListener;
import selection.SelectionAdapter;

/**
 * Ratio presets of the crop screen. Row i is preset index i of MultiTaskHandler.onValueChanged
 * (0 = free); a tap goes through ActionClickListener 3, which marks the row and tells the callback.
 */
public final class CropRatioAdapter extends SelectionAdapter {
    public static final String[] RATIOS = {null, "1:1", "4:5", "9:16", "4:3", "90:39", "2:3", "16:9", "2:1",
            "3:1", "5:4", "3:4", "4:3", "2:3", "3:2", "9:16", "16:9", "1:2"};

    @Override
    public int getItemCount() {
        return RATIOS.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        label.setPadding(padding, 0, padding, 0);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(label) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView label = (TextView) holder.itemView;
        label.setText(position == 0 ? label.getContext().getString(R.string.free) : RATIOS[position]);
        label.setBackgroundResource(position == selectedPosition ? R.color.options_selected_bg : android.R.color.transparent);
        label.setOnClickListener(new ActionClickListener(this, position, 3));
    }
}
