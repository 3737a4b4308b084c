package listeners;

import com.galdedex.galdedex.model.Branch;

import java.util.List;

/**
 * The results of filtering the branch list.
 */
public interface BranchListener {
    /**
     * No branch matches the search and the chosen categories.
     */
    void showSearchEmpty();

    void onBranchesLoaded(List<Branch> branches);

    /**
     * The search text was cleared.
     */
    void clearSearchFocus();
}
