/*
 * Checks that ConstructorInstantiator and UnsafeInstantiator both create objects without running
 * the class's constructor, and that UnsafeInstantiator rejects an abstract class with
 * ObjenesisException.
 */
package instantiator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.AbstractList;

import org.junit.Test;
import org.objenesis.ObjenesisException;
import org.objenesis.instantiator.ObjectInstantiator;

public class ConstructorInstantiatorTest {

    static class Guarded {
        int count = 1;

        Guarded() {
            throw new IllegalStateException("constructor ran");
        }
    }

    @Test
    public void bothInstantiatorsSkipTheConstructor() {
        for (ObjectInstantiator<Guarded> instantiator : java.util.List.of(
                new ConstructorInstantiator<>(Guarded.class), new UnsafeInstantiator<>(Guarded.class))) {
            // count is 0 rather than its initializer's 1, because field initializers run inside
            // the constructor; had the constructor run, its exception would have failed the test.
            assertEquals(0, instantiator.newInstance().count);
        }
    }

    @Test
    public void anAbstractClassFailsWithObjenesisException() {
        assertThrows(ObjenesisException.class, () -> new UnsafeInstantiator<>(AbstractList.class).newInstance());
    }
}
