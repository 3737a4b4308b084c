package listeners;

import java.util.List;

/**
 * Receives the category ids and the sort order chosen on the filter screen.
 */
public interface FilterListener {
    void onFilterApplied(List<String> selectedCategories, int sortPosition);
}
