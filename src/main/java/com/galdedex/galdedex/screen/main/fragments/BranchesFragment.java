/*
 * Shows the list of branches fetched from BranchService, keeps their distances current from
 * location fixes, and filters them by search text, selected categories and a sort position.
 * onCreateView binds the views, starts locating and fires the branch and category requests. Their
 * callbacks store the lists and hand branches to showBranches, which creates the BranchAdapter
 * once and afterwards only passes it new data and filters. The filter screen reports back through
 * onFilterApplied and typed text goes through applySearch; both push searchQuery,
 * selectedCategories and sortPosition to the adapter. The sort and category choices are shared
 * with the filter screen through the Paper keys "sortPosition" and "selectedCategoryList", which
 * resetFilters wipes when the view is set up and when the fragment is destroyed.
 */
package com.galdedex.galdedex.screen.main.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.LocationHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.adapters.BranchAdapter;
import com.galdedex.galdedex.model.Branch;
import com.galdedex.galdedex.model.BranchListResponse;
import com.galdedex.galdedex.model.Category;
import com.galdedex.galdedex.model.CategoryResponse;
import com.galdedex.galdedex.model.Location;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.screen.main.filter.BranchFilterActivity;
import com.galdedex.galdedex.service.BranchService;
import com.galdedex.galdedex.service.CategoryService;
import com.galdedex.galdedex.service.ServiceGenerator;

import listeners.BranchListener;
import listeners.FilterListener;
import listeners.LocationChangeListener;

import error.ErrorHandler;

import io.paperdb.Paper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import keyboard.KeyboardUtils;

import presenter.BranchesPresenter;
import presenter.BranchesView;

/**
 * Acts as its own location, refresh, filter, branch and search listener, so every callback reads
 * and writes the same fields below; the annotated view fields are filled by
 * BranchesFragment_ViewBinding when setupViews binds the root view.
 */
public class BranchesFragment extends Fragment implements LocationChangeListener,
        SwipeRefreshLayout.OnRefreshListener, FilterListener, BranchListener, BranchesView,
        SearchView.OnQueryTextListener {

    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.rv_branches)
    RecyclerView recyclerView;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.layout_branch_list)
    ConstraintLayout layoutList;
    @BindView(R.id.layout_map)
    ConstraintLayout layoutMap;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyListText;
    @BindView(R.id.tv_total_store)
    TextView tvTotalInfo;

    private BranchesPresenter presenter;
    private BranchAdapter branchAdapter;
    private LocationHelper locationHelper;
    private MainActivity mainActivity;
    /**
     * Null until the first successful fetch and again after a pull-to-refresh; openFilter,
     * refreshData and onLocationChanged treat null as not loaded.
     */
    private List<Branch> branches;
    /**
     * Null until fetchCategories succeeds; openFilter does nothing while it is null, and
     * refreshData and onRefresh fetch again.
     */
    private List<Category> categories;

    private List<String> selectedCategories;
    /**
     * Zero means no fix has arrived yet: fetchBranches computes distances only when latitude is
     * non-zero.
     */
    private double latitude=0, longitude=0;
    private String searchQuery;
    /**
     * refreshing is set by a pull-to-refresh and makes the next clearSearchFocus skip hiding the
     * keyboard; submitted records whether the last search event was an Enter press rather than
     * typing.
     */
    private boolean refreshing, mapMode=false, submitted=false;
    /**
     * Index of the chosen sort, matching the filter screen's buttons: 0 distance, 1 rating, 2 A to
     * Z, 3 Z to A.
     */
    private int sortPosition=0;

    @Override
    public void setPresenter(BranchesPresenter presenter) {
        this.presenter = presenter;
    }

    //Called when the location changes
    @Override
    public void onLocationChanged(double latitude, double longitude) {
        try {
            this.latitude = latitude;
            this.longitude = longitude;

            //if branches are loaded and no filters are applied, update them with the new distance
            if (branches != null && hasNoFilters()) {
                updateDistances();
                // restoreSortPosition falls back to rating (1) when there is no location. Once a
                // fix arrives, that fallback, or an unset choice, switches back to distance; a
                // stored choice of rating stays.
                if(Paper.book().read("sortPosition", 0) == 0) {
                    sortPosition = 0;
                }
                // Resends the same list so the adapter sorts again with the new distances and the
                // possibly restored sort position.
                showBranches(branches);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /*
    Update distance field of all branches
    */
    private void updateDistances(){
        try{
            for(Branch branch : branches){
                Location location = branch.getLocation();
                // A branch without a location or latitude gets positive infinity, so any ascending
                // distance order puts it after every branch with a real distance.
                if (location != null && location.getLatitude() != null) {
                    try {
                        // If a coordinate fails to parse or longitude is null, the exception is
                        // caught here and the branch keeps its previous distance; continue skips
                        // the infinity assignment in both cases.
                        branch.setDistance(LocationHelper.distanceBetween(latitude, longitude,
                                Float.parseFloat(location.getLatitude()),
                                Float.parseFloat(location.getLongitude())));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    continue;
                }
                branch.setDistance(Float.POSITIVE_INFINITY);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private boolean hasNoFilters(){
        // True only when the search box is empty and no category is selected; with filters active,
        // onLocationChanged stores the new coordinates but leaves distances alone until a later
        // fetch or an unfiltered location change.
        return TextUtils.isEmpty(searchQuery) && selectedCategories.size()<=0;
    }

    //bring up filter screen
    public void openFilter() {
        // Opens only once both lists have loaded, since the filter screen builds its category grid
        // from categories; the static listener is set before startActivity because the filter
        // screen clears it when it finishes.
        if (categories != null && branches != null) {
            Intent intent = new Intent(mainActivity, BranchFilterActivity.class);
            BranchFilterActivity.filterListener = this;
            intent.putExtra("categoryList", (Serializable) categories);
            startActivity(intent);
            mainActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
        }
    }

    // requests a new location fix
    public void requestLocation() {
        locationHelper.startLocating();
    }

    /**
     * Reuses the cached branches when present and goes to the network only when none are held;
     * categories are fetched separately whenever missing.
     */
    public void refreshData() {
        if(branches==null){
            progressBar.setVisibility(View.VISIBLE);
            fetchBranches();
        }else{
            showBranches(branches);
        }
        if(categories==null) {
            fetchCategories();
        }
    }

    public void setMapVisible(boolean visible){
        // mapMode is read by clearSearchFocus and onBranchesLoaded.
        mapMode = visible;
        if(visible){
            layoutList.setVisibility(View.GONE);
            layoutMap.setVisibility(View.VISIBLE);
        }else{
            layoutList.setVisibility(View.VISIBLE);
            layoutMap.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_total_store)
    void totalStoreLabelClicked(){
        clearSearchFocus();
    }

    @Override
    public void clearSearchFocus(){
        try {
            // Focus and keyboard are dropped only in map mode, and the first call after a
            // pull-to-refresh is skipped; refreshing is cleared on every call, so the skip lasts
            // for one call.
            if (mapMode && !refreshing) {
                searchView.clearFocus();
                KeyboardUtils.hideKeyboard(mainActivity);
            }
            refreshing = false;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onFilterApplied(List<String> selectedCategories, int sortPosition) {
        // Written in the background to the same key the filter screen reads, so reopening the
        // filter screen shows these selections checked.
        saveSelectedCategoriesAsync(selectedCategories);
        this.selectedCategories = selectedCategories;
        this.sortPosition = sortPosition;
        if(branchAdapter!=null){
            branchAdapter.filterBranches(searchQuery, selectedCategories, sortPosition);
        }
        KeyboardUtils.hideKeyboard(mainActivity);
        // The filter badge shows the number of selected categories, e.g. two checked categories
        // show 2; a null or empty list hides it.
        if(selectedCategories!=null && selectedCategories.size()>0){
            mainActivity.showFilterCount(selectedCategories.size());
        }else{
            mainActivity.hideFilterCount();
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Clearing branches makes openFilter and onLocationChanged treat the list as not
            // loaded until fetchBranches succeeds.
            branches = null;
            refreshing = true;
            if (locationHelper != null) {
                // A new location fix is requested while the list reloads.
                if (locationHelper.canLocate()) {
                    requestLocation();
                }
            }
            fetchBranches();
            if (categories == null) {
                fetchCategories();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void onEmptyAction() {

    }

    @Override
    public void showSearchEmpty() {
        tvEmptyListText.setText(Html.fromHtml(getString(R.string.no_search_result)));
        showEmptyState(true);
        refreshing = false;
    }

    @Override
    public void onBranchesLoaded(List<Branch> branches) {
        // If the empty text is showing, showEmptyState(false) both swaps it for the list and stops
        // the spinners; otherwise only the spinners are stopped.
        if(tvEmptyListText.getVisibility()==View.VISIBLE){
            showEmptyState(false);
        }else {
            swipeContainer.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        }
        // A submitted search in map mode ends the refresh skip, so the following clearSearchFocus
        // hides the keyboard.
        if(submitted && mapMode){
            refreshing = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_branches, container,
                false);
        // setupViews must run first: it binds the views and creates locationHelper, which
        // requestLocation and restoreSortPosition use.
        setupViews(rootView);
        requestLocation();
        fetchBranches();
        fetchCategories();

        // Runs before any branches arrive, so the first showBranches already uses the restored or
        // fallback sort.
        restoreSortPosition();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Wipes the stored sort and category choices, so a new instance of this screen starts
            // unfiltered.
            resetFiltersAsync();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void resetFiltersAsync(){
        AsyncTask.execute(() -> resetFilters());
    }

    private void fetchBranches(){
        ServiceGenerator
                .createService(BranchService.class)
                .getBranchList()
                .enqueue(new Callback<BranchListResponse>() {
                    @Override
                    public void onResponse(Call<BranchListResponse> call, Response<BranchListResponse> httpResponse) {
                        if (httpResponse.isSuccessful()) {
                            BranchListResponse response = httpResponse.body();
                            if (response.isResponseStatus()) {
                                branches = response.getBranchList();
                                // Distances are computed here only if a fix already arrived;
                                // otherwise onLocationChanged computes them when one does.
                                if(latitude!=0) {
                                    updateDistances();
                                }
                                showBranches(branches);
                                if (TextUtils.isEmpty(searchQuery)) {
                                    showEmptyState(false);
                                }
                            } else {
                                // Refused like an HTTP error: a later pull or refresh loads again.
                                showEmptyState(true);
                            }
                        } else {
                            showEmptyState(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<BranchListResponse> call, Throwable t) {
                        // On network failure the spinners stop and the refresh flag is cleared,
                        // leaving the current views and branch list as they are; ErrorHandler
                        // reports the error.
                        swipeContainer.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        refreshing = false;
                        ErrorHandler.handle(getContext(), t);
                    }
                });
    }

    private void fetchCategories(){
        ServiceGenerator
                .createService(CategoryService.class)
                .getCategoryList()
                .enqueue(new Callback<CategoryResponse>() {
                    @Override
                    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> httpResponse) {
                        if (httpResponse.isSuccessful()) {
                            CategoryResponse response = httpResponse.body();
                            if (response.isResponseStatus()) {
                                categories = response.getCategoryList();
                                try{
                                    // Cached under "categoryList"; a write failure is only logged
                                    // and the in-memory list is still used.
                                    Paper.book().write("categoryList", categories);
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryResponse> call, Throwable t) {

                    }
                });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        applySearch(query, true);
        // Returning false lets SearchView run its default submit action after the list is
        // filtered.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        applySearch(newText, false);
        // Returning true tells SearchView the change was handled, so it shows no suggestions.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (branchAdapter != null) {
            // Clicks on list items are enabled again each time the screen returns to the
            // foreground.
            branchAdapter.setClickEnabled(true);
        }
        KeyboardUtils.hideKeyboard(mainActivity);
    }

    private void restoreSortPosition(){
        // Uses the same fallback as the filter screen, so both agree on rating when no location is
        // available.
        if(Paper.book().contains("sortPosition")){
            sortPosition = Paper.book().read("sortPosition");
        }
        // distance sorting needs location, fall back to the next option
        if(!locationHelper.canLocate() && sortPosition==0){
            sortPosition=1;
        }
    }

    private void setupViews(View rootView) {
        ButterKnife.bind(this, rootView);
        mainActivity = (MainActivity) getActivity();
        // Recolours the whole SearchView tree before the query listener is attached.
        tintViews(searchView, Color.DKGRAY);
        searchView.setOnQueryTextListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Disabling split touches keeps two rows from taking taps at the same time.
        recyclerView.setMotionEventSplittingEnabled(false);

        recyclerView.addItemDecoration(new DividerItemDecoration(
                recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeContainer.setOnRefreshListener(this);

        // The list starts hidden behind the empty text until a fetch succeeds; the progress bar is
        // turned on again below because showEmptyState hides it.
        showEmptyState(true);

        // This fragment is passed as the location listener, so fixes arrive at onLocationChanged.
        locationHelper = new LocationHelper(mainActivity, this);
        // Starts non-null so hasNoFilters can call size before any filter is applied.
        selectedCategories = new ArrayList<>();

        progressBar.setVisibility(View.VISIBLE);

        // Stored filters from an earlier instance are cleared on a background thread.
        resetFiltersAsync();
        // A filter screen left open while this screen is created again (rotation) applies here.
        if (BranchFilterActivity.filterListener != null) BranchFilterActivity.filterListener = this;
    }

    private static void saveSelectedCategories(List list){
        Paper.book().write("selectedCategoryList", list);
    }

    private void saveSelectedCategoriesAsync(List<String> list){
        AsyncTask.execute(() -> saveSelectedCategories(list));
    }

    /**
     * Apply the search query to the branch list
     * @param query Event text
     * @param isSubmit Flag for search enter pressed vs typing
     */
    private void applySearch(String query, boolean isSubmit) {
        // submitted is read later by onBranchesLoaded to end the refresh skip in map mode.
        submitted = isSubmit;
        searchQuery = query;
        if(branchAdapter!=null) {
            branchAdapter.filterBranches(query, selectedCategories, sortPosition);
        }
    }

    /**
     * Runs on a background thread from resetFiltersAsync; it resets both the Paper keys and the
     * matching fields, then hides the filter badge.
     */
    private void resetFilters(){
        try{
            sortPosition = 0;
            Paper.book().delete("sortPosition");
            Paper.book().delete("selectedCategoryList");
            selectedCategories = new ArrayList<>();
            mainActivity.hideFilterCount();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void showBranches(List<Branch> branches){
        if(branchAdapter!=null){
            // Later loads keep the existing adapter and pass the current filters along with the
            // new list.
            branchAdapter.setBranches(branches, searchQuery, selectedCategories, sortPosition);
        }else {
            // The first load creates the adapter, applies the current filters, then attaches it to
            // the list.
            branchAdapter = new BranchAdapter(mainActivity, branches, this);
            branchAdapter.filterBranches(searchQuery, selectedCategories, sortPosition);
            recyclerView.setAdapter(branchAdapter);
        }
    }

    private void tintViews(View view, int color){
        //tint everything
        try {
            // Walks the view tree recursively: every view gets the search background, TextViews
            // also get the colour, hint colour and asset font, and ImageViews a colour filter; a
            // failure is caught per view, so the other children are still tinted.
            view.setBackgroundColor(getResources().getColor(R.color.search));
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
                ((TextView) view).setHintTextColor(color);
                ((TextView) view).setTypeface(Typeface.createFromAsset(
                        mainActivity.getAssets(),
                        "HelveticaNeueLTStd-LtCn.otf"));
            } else if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(color);
            } else if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    tintViews(vg.getChildAt(i), color);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void showEmptyState(boolean show){
        // Both loading indicators stop in either case, so every caller that ends a load can rely
        // on this.
        swipeContainer.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        if(show){
            recyclerView.setVisibility(View.GONE);
            tvEmptyListText.setVisibility(View.VISIBLE);
        }else {
            tvEmptyListText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
