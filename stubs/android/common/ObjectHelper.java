package common;

import java.util.Arrays;
import java.util.Objects;

/**
 * Stand-in for Google Play services' internal Objects helper, used by the signin package.
 */
public final class ObjectHelper {

    private ObjectHelper() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hashCodeOf(Object... values) {
        return Arrays.hashCode(values);
    }
}
