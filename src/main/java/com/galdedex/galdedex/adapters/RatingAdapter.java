/*
 * Shows a list of ratings in a RecyclerView, one row per rating, with a star bar, a posted date
 * and a comment. The adapter keeps a reference to the caller's list rather than a copy, so
 * addRatings appends to that same list and then redraws every row.
 */
package com.galdedex.galdedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.Rating;

import java.util.ArrayList;

public class RatingAdapter extends RecyclerView.Adapter<ViewHolder> {

    public Context context;
    private ArrayList<Rating> ratings;

    public RatingAdapter(Context context, ArrayList<Rating> ratings) {
        this.context = context;
        this.ratings = ratings;
    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        try {
            Rating rating = ratings.get(position);
            ViewItemHolder holder = (ViewItemHolder)viewHolder;
            // The value is a string parsed to a float. A non-numeric or null value throws here and
            // the catch only logs it, so the date and comment of a recycled row keep their old
            // text.
            holder.ratingBar.setRating(Float.parseFloat(rating.getValue()));
            holder.tvRatingDate.setText(rating.getPostedDate());
            holder.tvComment.setText(rating.getComment());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewGroup viewItem = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.rating_item, viewGroup, false);
        return new ViewItemHolder(viewItem);
    }

    /**
     * Appends to the constructor's list and redraws all rows, not just the new ones.
     */
    public void addRatings(ArrayList<Rating> ratings) {
        this.ratings.addAll(ratings);
        notifyDataSetChanged();
    }

    static class ViewItemHolder extends ViewHolder {
        @BindView(R.id.rb_rating) RatingBar ratingBar;
        @BindView(R.id.tv_rating_date) TextView tvRatingDate;
        @BindView(R.id.tv_comment) TextView tvComment;

        public ViewItemHolder(View itemView) {
            super(itemView);
            // Fills the three view fields from the inflated row; they are null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
