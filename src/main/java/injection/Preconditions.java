/*
 * Static checks that throw IllegalArgumentException, NullPointerException or IllegalStateException
 * when their condition fails; the null checks return the reference they were given, so they can be
 * used inline in assignments.
 */
package injection;

import java.util.Objects;

public final class Preconditions {

	public static void checkArgument(boolean expression, String errorMessage) {
		if (!expression) {
			throw new IllegalArgumentException(errorMessage);
		}
	}

	public static <T> T checkNotNull(T reference) {
		return Objects.requireNonNull(reference);
	}

	public static <T> T checkNotNull(T reference, String message) {
		return Objects.requireNonNull(reference, message);
	}

	public static void checkState(boolean expression, String errorMessage) {
		if (!expression) {
			throw new IllegalStateException(errorMessage);
		}
	}

}
