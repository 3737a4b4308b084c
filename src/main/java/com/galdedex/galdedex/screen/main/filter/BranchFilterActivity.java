package com.galdedex.galdedex.screen.main.filter;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.binding.BranchFilterBinding;
import app.util.LocationHelper;
import app.util.UiUtils;

import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.Category;

import listeners.FilterListener;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import adapter.CategoryAdapter;

/**
 * Bottom filter screen for the branch list. Sort positions are 0 distance, 1 rating, 2 A-Z and 3
 * Z-A, and the chosen one is stored in Paper under "sortPosition".
 */
public class BranchFilterActivity extends AppCompatActivity implements PullDownLayout.Callback {

    private List<Category> categories;
    private CategoryAdapter categoryAdapter;

    private BranchFilterBinding binding;
    private LocationHelper locationHelper;
    /**
     * Static, so the opener must set it before startActivity. onDestroy clears it when the screen
     * closes, so every opening has to set it again.
     */
    public static FilterListener filterListener;

    private int sortPosition = 0;

    private final View.OnClickListener backClickListener = v -> onBackClicked(v);
    private final View.OnClickListener applyClickListener = v -> onApplyClicked(v);

    private void closeActivity(){
        finish();
        // An enter animation of 0 leaves the screen underneath unanimated while this one slides
        // down.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    private void loadCategoriesAsync(){
        // Runs on a background thread so the Paper read of the saved categories stays off the main
        // thread; the list itself is given its adapter on the main thread.
        AsyncTask.execute(() -> setupCategoryAdapter());
    }

    private void restoreSortPosition(){
        try{
            if(Paper.book().contains("sortPosition")){
                sortPosition = Paper.book().read("sortPosition");
            }
            // distance sorting needs location, fall back to the next option
            if(!locationHelper.canLocate() && sortPosition==0){
                sortPosition=1;
            }
            // highlightSort also stores the position in sortPosition, including the fallback from
            // 0 to 1.
            highlightSort(sortPosition);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void setupCategoryAdapter(){
        try{
            List<String> selectedCategoryList = new ArrayList<>();
            if(Paper.book().contains("selectedCategoryList")){
                selectedCategoryList = Paper.book().read("selectedCategoryList");
            }
            // categories is null if the "categoryList" extra was missing or the cast failed.
            categoryAdapter = new CategoryAdapter(this, categories,
                    filterListener, selectedCategoryList);
            runOnUiThread(() -> binding.rvBranchCategory.setAdapter(categoryAdapter));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onPullStart() {

    }

    // shrink the content while the layout is being pulled down
    @Override
    public void onPull(float progress) {
        // Progress 0 keeps full size and progress 1 halves it; for example, 0.4 gives 1.0 - 0.2 =
        // 0.8.
        float scale = 1.0f - progress * 0.5f;
        binding.childContainer.setScaleX(scale);
        binding.childContainer.setScaleY(scale);
    }

    @Override
    public void onPullCancel() {

    }

    @Override
    public void onPullComplete() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BranchFilterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UiUtils.setTransparentStatusBar(this);

        try{
            // The list arrives through the Serializable extra put by BranchesFragment.openFilter.
            categories = (List<Category>) getIntent().getSerializableExtra("categoryList");
            locationHelper = new LocationHelper(this);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        init();
    }

    private void onFirstSortClicked(View view){
        selectSort(0);
    }

    private void onSecondSortClicked(View view){
        selectSort(1);
    }

    private void onThirdSortClicked(View view){
        selectSort(2);
    }

    private void onFourthSortClicked(View view){
        selectSort(3);
    }

    private void onBackClicked(View view){
        closeActivity();
    }

    private void onApplyClicked(View view){
        // With no listener set, or before the categories are set up, Apply does nothing and the
        // screen stays open.
        if(filterListener!=null && categoryAdapter!=null) {
            filterListener.onFilterApplied(categoryAdapter.getSelectedCategories(), sortPosition);
            closeActivity();
        }
    }

    private static void saveSortPosition(int position){
        Paper.book().write("sortPosition", position);
    }

    private void selectSort(int position){
        highlightSort(position);
        // The highlight changes at once; only the Paper write happens in the background.
        AsyncTask.execute(() -> saveSortPosition(position));
    }

    private void highlightSort(int position){
        try {
            // Stored before drawing. A value outside 0..3 is kept but leaves every button gray.
            sortPosition = position;
            // Each button gets its own drawable: one instance would share its bounds and callback.
            binding.btnDistance.setBackgroundResource(R.drawable.border_gray);
            binding.btnRating.setBackgroundResource(R.drawable.border_gray);
            binding.btnAZ.setBackgroundResource(R.drawable.border_gray);
            binding.btnZA.setBackgroundResource(R.drawable.border_gray);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.border_blue);
            if(position == 0){
                binding.btnDistance.setBackground(drawable);
            }else if(position == 1){
                binding.btnRating.setBackground(drawable);
            }else if(position == 2){
                binding.btnAZ.setBackground(drawable);
            }else if(position == 3){
                binding.btnZA.setBackground(drawable);
            }
            // Checked on every highlight, so the distance button stays disabled while location is
            // unavailable.
            if(!locationHelper.canLocate()){
                binding.btnDistance.enableGaldedexBtn(false);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void init(){
        binding.rvBranchCategory.setItemAnimator(new DefaultItemAnimator());
        binding.rvBranchCategory.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvBranchCategory.setNestedScrollingEnabled(true);
        binding.btnProceed.setOnClickListener(applyClickListener);
        binding.ibClose.setOnClickListener(backClickListener);
        setFinishOnTouchOutside(false);
        binding.pullDownLayout.setCallback(this);
        loadCategoriesAsync();
        restoreSortPosition();
        binding.btnDistance.setOnClickListener(v -> onFirstSortClicked(v));
        binding.btnRating.setOnClickListener(v -> onSecondSortClicked(v));
        binding.btnAZ.setOnClickListener(v -> onThirdSortClicked(v));
        binding.btnZA.setOnClickListener(v -> onFourthSortClicked(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static reference so it does not keep the last opener after this screen is
        // gone; a screen created again (rotation) still needs it.
        if(isFinishing()) filterListener = null;
    }
}
