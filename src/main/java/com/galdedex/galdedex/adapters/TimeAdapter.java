/*
 * Shows one day's time strings and keeps one selected string, matched by value. A tap stores the
 * slot, rebinds every row so the old highlight clears and the new one shows, then calls the
 * listener. updateTimes swaps in another list and drops the selection; getSelectedTime lets the
 * screen read the choice. The list passed in is held, not copied.
 */
package com.galdedex.galdedex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdedex.galdedex.R;

import listener.TimeSelectListener;

import java.util.ArrayList;

/**
 * The free time slots of one day, e.g. "14:30". A tap selects the slot, highlights it and hands it
 * to the listener.
 */
public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

    private final Context context;
    private final TimeSelectListener listener;
    /**
     * Must not be null: getItemCount calls size on it.
     */
    private ArrayList<String> times;
    /**
     * Matched with equals, so equal strings in the list would all show as selected.
     */
    private String selectedTime;

    public TimeAdapter(Context context, ArrayList<String> times, TimeSelectListener listener) {
        this.context = context;
        this.times = times;
        this.listener = listener;
    }

    /**
     * The slots of another day: the earlier selection no longer applies.
     */
    public void updateTimes(ArrayList<String> times) {
        this.times = times;
        selectedTime = null;
        // Rebinds every row, since both the items and the highlight changed.
        notifyDataSetChanged();
    }

    /**
     * Null until a slot is tapped.
     */
    public String getSelectedTime() {
        return selectedTime;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.time_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String time = times.get(position);
        // A null selection gives false, so no row is highlighted before the first tap or after
        // updateTimes.
        boolean selected = time.equals(selectedTime);
        holder.tvTime.setText(time);
        holder.tvTime.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.blue : R.color.lightGray));
        holder.tvTime.setTextColor(selected ? Color.WHITE : ContextCompat.getColor(context, R.color.black));
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(v -> onTimeClicked());
        }

        private void onTimeClicked() {
            int position = getAdapterPosition();
            // NO_POSITION while the row is being removed or before pending data changes are laid
            // out; the tap is then ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedTime = times.get(position);
            // A full refresh, because the position of the previously selected row is not kept.
            notifyDataSetChanged();
            // Called after the state update, so getSelectedTime already returns the new slot
            // inside the listener.
            listener.onTimeSelected(selectedTime);
        }
    }
}
