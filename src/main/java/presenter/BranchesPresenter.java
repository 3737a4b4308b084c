package presenter;

/**
 * The presenter type of the stores tab.
 */
public interface BranchesPresenter {
}
