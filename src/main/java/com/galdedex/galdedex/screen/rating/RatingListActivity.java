/*
 * Shows a paged list of ratings for one branch, whose id and name come from the intent. init
 * requests page 1 through BranchService, sets up the RecyclerView and attaches a scroll listener.
 * Downward scrolls call loadMoreIfNeeded, which asks for page + 1 once the end is reached and the
 * last response reported a next page. Each successful page is appended to one RatingAdapter,
 * created on first use. The fields page, hasNextPage and canLoadMore are shared between the
 * network callback and the scroll path.
 */
package com.galdedex.galdedex.screen.rating;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.adapters.RatingAdapter;
import com.galdedex.galdedex.model.Rating;
import com.galdedex.galdedex.model.RatingResponse;
import com.galdedex.galdedex.service.BranchService;
import com.galdedex.galdedex.service.ServiceGenerator;

import app.util.UiUtils;

import error.ErrorHandler;

import app.styleable.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingListActivity extends BaseActivity implements PullDownLayout.Callback {

    @BindView(R.id.pull_down_container) PullDownLayout pullDownLayout;
    @BindView(R.id.child_container) FrameLayout childContainer;
    @BindView(R.id.tv_company_name) TextView tvCompanyName;
    @BindView(R.id.rv_rating) RecyclerView recyclerView;
    @BindView(R.id.tv_empty_rating) TextView tvEmptyText;
    @BindView(R.id.pb_rating) ProgressBar progressBar;

    /**
     * Copied from each successful response; it is false until the first one arrives, so no further
     * page is requested before then.
     */
    private boolean hasNextPage;


    LinearLayoutManager layoutManager;
    /**
     * Overwritten on every check in loadMoreIfNeeded; they only hold the latest layout values.
     */
    int visibleItemCount, firstVisibleItem, totalItemCount;
    private RatingAdapter adapter;
    /**
     * Pages start at 1. The empty state is shown only when page 1 has no rows. It is the last page
     * that arrived, so a page that failed is asked for again on the next scroll.
     */
    private int page = 1;
    /**
     * Cleared when a next-page check passes and set again once that request ends, so one scroll
     * does not start several requests.
     */
    private boolean canLoadMore = true;
    private String branchId, branchName;

    @OnClick(R.id.ib_close)
    protected void closeBtnClicked() {
        closeActivity();
    }

    @Override
    public void onPullComplete() {
        closeActivity();
    }

    @Override
    public void onPullCancel() {

    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPull(float percent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rating);
        UiUtils.setTransparentStatusBar(this);
        ButterKnife.bind(this);

        init();
    }

    private void closeActivity() {
        finish();
        // The exit animation slides the screen down, matching the pull-down gesture that also
        // leads here.
        overridePendingTransition(0, R.anim.slide_out_down);
    }


    /**
     * The page parameter is the one requested, not the field; the field takes its value only when
     * that page succeeds.
     */
    private void loadRatings(String branchId, int page) {
        showLoading(true);
        BranchService branchService = ServiceGenerator.createService(BranchService.class);
        branchService.getRatingsForBranch(branchId, page).enqueue(new Callback<RatingResponse>() {
            @Override
            public void onResponse(Call<RatingResponse> call, Response<RatingResponse> response) {
                // Set back here whatever the outcome, since loadMoreIfNeeded cleared it before the
                // request.
                canLoadMore = true;
                if (response.isSuccessful()) {
                    RatingResponse result = response.body();
                    if (result.isSuccess()) {
                        RatingListActivity.this.page = page;
                        showLoading(false);
                        ArrayList<Rating> ratings = result.getRatings();
                        hasNextPage = result.isHasNextPage();
                        // An empty page after the first leaves the list on screen unchanged.
                        if (ratings != null && ratings.size() > 0) {
                            showRatings(ratings);
                        } else {
                            if (page == 1)
                                showEmptyState(true);
                        }
                    } else {
                        // A rejected request shows the first server message, or status_false when
                        // there is none, and page keeps its old value.
                        String[] messages = result.getResponseMessage();
                        UiUtils.showMessageDialog(RatingListActivity.this, messages != null && messages.length > 0
                                ? messages[0] : getString(R.string.status_false));
                    }
                    showLoading(false);
                } else {
                    showLoading(false);
                    UiUtils.showMessageDialog(RatingListActivity.this, getString(R.string.status_false));
                }
            }

            @Override
            public void onFailure(Call<RatingResponse> call, Throwable t) {
                t.printStackTrace();
                canLoadMore = true;
                showLoading(false);
                ErrorHandler.handle(RatingListActivity.this, t);
            }
        });
    }

    // Requests the next page once the list is scrolled near its end.
    private void loadMoreIfNeeded() {
        visibleItemCount = layoutManager.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // Example: with 10 items loaded and 4 shown starting at position 6, 4 + 6 = 10 reaches the
        // total, so the next page is requested.
        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
            // Blocks further calls until the request ends, and for good when there is no next page.
            canLoadMore = false;
            if (hasNextPage) {
                loadRatings(branchId, page + 1);
            }
        }
    }

    private void showRatings(ArrayList<Rating> ratings) {
        canLoadMore = true;
        // Later pages go to addRatings on the existing adapter; only the first non-empty page
        // creates the adapter and attaches it to the RecyclerView.
        if (adapter != null) {
            adapter.addRatings(ratings);
        }
        else {
            adapter = new RatingAdapter(this, ratings);
            recyclerView.setAdapter(adapter);
        }
    }

    private void showEmptyState(boolean show) {
        if (show) {
            recyclerView.setVisibility(View.GONE);
            tvEmptyText.setVisibility(View.VISIBLE);
        } else {
            tvEmptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        }
        else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void init() {
        try {
            branchId = getIntent().getStringExtra("branchId");
            branchName = getIntent().getStringExtra("branchName");
            // Without a branch id no request is made, and the list stays without an adapter.
            if (branchId != null) {
                loadRatings(branchId, page);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        pullDownLayout.setCallback(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) can load more; upward moves and the zero-offset
                // call RecyclerView makes on layout are ignored.
                if (dy <= 0) return;
                if (canLoadMore)
                    loadMoreIfNeeded();
            }
        });

        // branchName may be null if the extra was missing, and then the text view shows nothing.
        tvCompanyName.setText(branchName);
    }
}
