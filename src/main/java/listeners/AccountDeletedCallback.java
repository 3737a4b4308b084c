package listeners;

/**
 * Told once the user's account is deleted.
 */
public interface AccountDeletedCallback {
    void onAccountDeleted();
}
