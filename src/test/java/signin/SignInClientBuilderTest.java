/*
 * Checks that SignInClientBuilder builds a SignInClient even with a null context, looper and
 * listeners, while UnsupportedClientBuilder throws NullPointerException. It also checks that a
 * fully filled SignInOptions equals DEFAULT.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import client.SignInClient;
import common.ConnectionSettings;

import org.junit.Test;

public class SignInClientBuilderTest {

    @Test
    public void buildsTheSignInClientAndTheUnsupportedBuilderNeverDoes() {
        ConnectionSettings settings = new ConnectionSettings();
        assertTrue(new SignInClientBuilder().buildClient(null, null, settings, SignInOptions.DEFAULT, null, null) instanceof SignInClient);
        assertThrows(NullPointerException.class,
                () -> new UnsupportedClientBuilder().buildClient(null, null, settings, null, null, null));
    }

    @Test
    public void everySignInOptionsEqualsTheDefault() {
        // Every argument is filled, yet the object still equals DEFAULT and shares its hash code,
        // so none of these values separates it from DEFAULT.
        SignInOptions other = new SignInOptions(true, true, "client", true, "example.com", "anna", true, 1L, 2L, null);
        assertEquals(SignInOptions.DEFAULT, other);
        assertEquals(SignInOptions.DEFAULT.hashCode(), other.hashCode());
    }
}
