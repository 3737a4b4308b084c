package listeners;

/**
 * Receives the e-mail address entered in the forgotten password dialog.
 */
public interface ForgotPasswordListener {
    void onForgotPassword(String email);
}
