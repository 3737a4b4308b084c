package presenter;

/**
 * The stores tab as its presenter sees it.
 */
public interface BranchesView {
    void setPresenter(BranchesPresenter presenter);
}
