package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.Category;

import listeners.FilterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The category cells of the branch filter. A tap selects or unselects a category; the filter
 * screen reads the chosen ids when the user applies the filter.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private final Context context;
    private final List<Category> categories;
    private final List<String> selectedCategories;

    /**
     * categories may be null (no list was passed to the screen); selectedCategories holds the ids
     * chosen last time. The filter is applied by the screen, not by each tap, so filterListener is
     * not called here.
     */
    public CategoryAdapter(Context context, List<Category> categories, FilterListener filterListener,
                           List<String> selectedCategories) {
        this.context = context;
        this.categories = categories != null ? categories : new ArrayList<>();
        this.selectedCategories = selectedCategories != null ? new ArrayList<>(selectedCategories) : new ArrayList<>();
    }

    /**
     * The ids of the selected categories.
     */
    public List<String> getSelectedCategories() {
        return selectedCategories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.tvCategory.setText(category.getName());
        holder.tvCategory.setBackgroundResource(selectedCategories.contains(category.getId())
                ? R.drawable.border_blue : R.drawable.border_gray);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCategory;

        ViewHolder(View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tv_category);
            itemView.setOnClickListener(v -> onCategoryClicked());
        }

        private void onCategoryClicked() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            String id = categories.get(position).getId();
            if (!selectedCategories.remove(id)) {
                selectedCategories.add(id);
            }
            notifyItemChanged(position);
        }
    }
}
