/*
 * Checks that DelegateProvider answers null before its delegate is set and forwards to the
 * delegate afterwards. A second setDelegate throws IllegalStateException and leaves the first
 * delegate in place. It also checks that Preconditions throws the expected exception type carrying
 * the given message, and returns a non-null argument unchanged.
 */
package injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class DelegateProviderTest {

    @Test
    public void answersNullUntilItsOnlyDelegateIsSet() {
        DelegateProvider<String> provider = DelegateProvider.create();
        assertNull(provider.get());
        provider.setDelegate(() -> "token");
        assertEquals("token", provider.get());
        assertThrows(IllegalStateException.class, () -> provider.setDelegate(() -> "other"));
        assertEquals("token", provider.get());
    }

    @Test
    public void preconditionsThrowTheirOwnExceptionsWithTheMessage() {
        assertEquals("no name", assertThrows(IllegalArgumentException.class,
                () -> Preconditions.checkArgument(false, "no name")).getMessage());
        assertEquals("not ready", assertThrows(IllegalStateException.class,
                () -> Preconditions.checkState(false, "not ready")).getMessage());
        assertEquals("no value", assertThrows(NullPointerException.class,
                () -> Preconditions.checkNotNull(null, "no value")).getMessage());
        assertThrows(NullPointerException.class, () -> Preconditions.checkNotNull(null));
        Object value = new Object();
        assertSame(value, Preconditions.checkNotNull(value));
        // Checks that pass must not throw; the test fails if either one does.
        Preconditions.checkArgument(true, "unused");
        Preconditions.checkState(true, "unused");
    }
}
