package listeners;

/**
 * Receives the checked fields of the change password dialog.
 */
public interface PasswordListener {
    void submitPasswordChange(String currentPassword, String password, String passwordRepeat);
}
