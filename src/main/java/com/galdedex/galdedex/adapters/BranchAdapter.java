/*
 * Shows a list of branches below a fixed header row in a RecyclerView, and filters and sorts that
 * list on request. The adapter keeps a full list and a displayed list. filterBranches derives the
 * displayed list from the full one, first by category and then by a text query, sorts it, and
 * reports the outcome to a BranchListener before refreshing the rows. Position 0 always holds the
 * header, so each branch position is shifted by one between the adapter and the displayed list.
 * Tapping a branch opens its detail screen, and the header's scan button opens the ticket scanner.
 */
package com.galdedex.galdedex.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.Branch;
import com.galdedex.galdedex.screen.branchDetail.BranchDetailActivity;
import com.galdedex.galdedex.screen.main.scanner.TicketScannerActivity;

import listeners.BranchListener;

import app.ui.binding.HeaderBinding;

import app.util.ImageLoader;
import app.util.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BranchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private final BranchListener listener;
    /**
     * Unfiltered branches; every filter pass starts from this list.
     */
    private List<Branch> allBranches;
    /**
     * Branches shown after the header; adapter row n reads index n - 1.
     */
    private List<Branch> displayedBranches;
    public Context context;
    /**
     * Cleared by the first branch tap so a quick second tap opens no second detail screen; the
     * owner must call setClickEnabled(true) to allow taps again.
     */
    private boolean clickEnabled = true;

    public BranchAdapter(Context context, List<Branch> branches, BranchListener listener) {
        this.context = context;
        this.listener = listener;
        // Both lists are separate copies, so later changes to the caller's list do not reach the
        // adapter.
        this.displayedBranches = new ArrayList<>(branches);
        this.allBranches = new ArrayList<>(branches);
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    // Replaces the data set and applies the current filters and sort order
    @SuppressLint("NotifyDataSetChanged")
    public void setBranches(List<Branch> branches, String query, List<String> categoryList, int sortOrder) {
        // The new list is refiltered at once, so callers must pass the query, categories and sort
        // order the screen currently shows.
        this.displayedBranches = new ArrayList<>(branches);
        this.allBranches = new ArrayList<>(branches);
        filterBranches(query, categoryList, sortOrder);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filterBranches(String query, List<String> categoryList, int sortOrder) {

        // Any exception, such as a null categoryList at the first check, is only printed.
        try {
            List<Branch> filteredByCategory = new ArrayList<>();

            if (categoryList.isEmpty()) {
                // With no categories selected, every branch passes, and this shares the
                // allBranches list itself rather than a copy. With no query it then becomes
                // displayedBranches, so the sort below reorders allBranches too.
                filteredByCategory = allBranches;
            } else {
                for (Branch branch : allBranches) {
                    if (matchesCategory(categoryList, branch)) {
                        filteredByCategory.add(branch);
                    }
                }
            }

            List<Branch> filteredResults = new ArrayList<>();

            // A null or empty query keeps the category result as is; otherwise a branch stays only
            // if matchesQuery finds the query in one of its text fields.
            if (!TextUtils.isEmpty(query)) {
                if (!filteredByCategory.isEmpty()) {
                    for (Branch branch : filteredByCategory) {
                        if (matchesQuery(query, branch)) {
                            filteredResults.add(branch);
                        }
                    }
                }
            } else {
                filteredResults = filteredByCategory;
            }

            displayedBranches = filteredResults;

            // An empty result reports showSearchEmpty and skips sorting and onBranchesLoaded; the
            // data set change is reported either way, so no row of the old list stays.
            if (displayedBranches.isEmpty()) {
                listener.showSearchEmpty();
                notifyDataSetChanged();
            } else {
                sortBranches(sortOrder);
                listener.onBranchesLoaded(displayedBranches);
                notifyDataSetChanged();
            }

            // An empty query runs the filter so that publishResults reports clearSearchFocus to the
            // listener.
            if (TextUtils.isEmpty(query)) {
                this.getFilter().filter(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A branch passes when its category id is one of the selected ids; a branch with no category
     * throws inside and counts as no match.
     */
    private boolean matchesCategory(List<String> categoryList, Branch branch) {
        try {
            String categoryId = branch.getCategory().getId();
            return categoryId != null && categoryList.contains(categoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Case-insensitive substring test on name, address, category name and description, in that
     * order. Example: query "Mar" matches an address "12 Market St", since "mar" is in "12 market
     * st". A null name, or a null address when the name does not match, throws and fails the
     * branch even if a later field would match.
     */
    private boolean matchesQuery(String query, Branch branch) {
        try {
            String lowerCaseQuery = query.toLowerCase();
            return branch.getName().toLowerCase().contains(lowerCaseQuery) ||
                    branch.getAddress().toLowerCase().contains(lowerCaseQuery) ||
                    (branch.getCategory() != null && branch.getCategory().getName().toLowerCase().contains(lowerCaseQuery)) ||
                    (branch.getDescription() != null && branch.getDescription().toLowerCase().contains(lowerCaseQuery));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sorts displayedBranches in place. 0 sorts by distance, nearest first; 1 by average rating,
     * highest first; 2 by name A to Z; 3 by name Z to A, both ignoring case. Any other value keeps
     * the filtered order.
     */
    private void sortBranches(int sortOrder) {
        try {
            switch (sortOrder) {
                case 0:
                    Collections.sort(displayedBranches, (b1, b2) -> compareByDistance(b1, b2));
                    break;
                case 1:
                    Collections.sort(displayedBranches, (b1, b2) -> compareByRating(b1, b2));
                    break;
                case 2:
                    Collections.sort(displayedBranches, (b1, b2) -> compareByName(b1, b2));
                    break;
                case 3:
                    Collections.sort(displayedBranches, (b1, b2) -> compareByNameDescending(b1, b2));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int compareByDistance(Branch b1, Branch b2) {
        return Double.compare(b1.getDistance(), b2.getDistance());
    }

    private static int compareByRating(Branch b1, Branch b2) {
        // The arguments are swapped to get descending order: for ratings 4.5 and 3.0,
        // Double.compare(3.0, 4.5) is negative, so 4.5 comes first.
        return Double.compare(b2.getAverageRating(), b1.getAverageRating());
    }

    private static int compareByName(Branch b1, Branch b2) {
        return b1.getName().compareToIgnoreCase(b2.getName());
    }

    private static int compareByNameDescending(Branch b1, Branch b2) {
        return b2.getName().compareToIgnoreCase(b1.getName());
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0, so an empty list still shows the header.
        return displayedBranches.size() + 1;
    }

    @Override
    public Filter getFilter() {
        // Filtering always yields an empty result; the filter only serves to call clearSearchFocus
        // when the constraint is empty.
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                // performFiltering runs off the main thread and publishResults back on it, so the
                // listener call below happens on the main thread.
                FilterResults results = new FilterResults();
                results.values = new ArrayList<Branch>();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    if (TextUtils.isEmpty(constraint)) {
                        listener.clearSearchFocus();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BranchAdapter.ViewItemHolder) {
            try {
                final BranchAdapter.ViewItemHolder vh = (ViewItemHolder) holder;
                // Position minus one skips the header: position 1 shows index 0.
                final Branch item = displayedBranches.get(position - 1);
                ImageLoader.loadImage(item.getLogo(), vh.ivLogo);
                vh.titleTextView.setText(item.getName());
                vh.subtitleTextView.setText(item.getAddress());
                vh.ratingBar.setRating(item.getAverageRating());
                vh.tvTotalRating.setText("(" + item.getRatingCount() + ")");
                // A distance of zero or less shows nothing, and clearing the text stops a recycled
                // row from keeping the previous branch's distance.
                if (item.getDistance() > 0) {
                    String distanceStr = LocationHelper.formatDistance(item.getDistance(), this.context);
                    vh.tvDistance.setText(vh.distance + distanceStr);
                } else {
                    vh.tvDistance.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 builds the header, and any other value builds a
        // branch row.
        if (viewType == 0) {
            HeaderBinding binding = HeaderBinding.inflate(LayoutInflater.from(context), parent, false);
            return new HeaderHolder(binding);
        } else {
            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.branches_item, parent, false);
            return new ViewItemHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public class ViewItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_branch_logo)
        ImageView ivLogo;
        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.subtitleTextView)
        TextView subtitleTextView;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.tv_rating_count)
        TextView tvTotalRating;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindString(R.string.distance)
        String distance;

        public ViewItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickEnabled) {
                try {
                    clickEnabled = false;
                    // getLayoutPosition minus one maps the tapped row back to displayedBranches,
                    // matching onBindViewHolder.
                    Branch item = displayedBranches.get(getLayoutPosition() - 1);
                    Intent intent = new Intent(BranchAdapter.this.context, BranchDetailActivity.class);
                    // The branch travels as an intent extra, so Branch must be Parcelable or
                    // Serializable for this overload.
                    intent.putExtra("branch", item);
                    BranchAdapter.this.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        HeaderHolder(HeaderBinding binding) {
            super(binding.getRoot());
            // The header is filled once per holder here, because onBindViewHolder skips header
            // holders.
            binding.icon.setImageResource(R.drawable.shops);
            binding.title.setText(context.getString(R.string.stores_header_text));
            binding.scanButton.setVisibility(View.VISIBLE);
            binding.scanButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Starts the scanner from the tapped view's context; clickEnabled does not gate this
            // tap.
            Intent myIntent = new Intent(v.getContext(), TicketScannerActivity.class);
            v.getContext().startActivity(myIntent);
        }
    }
}
