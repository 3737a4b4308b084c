/*
 * Shared Provider whose get() always returns null, cast to any type; DelegateProvider uses it to
 * mark a delegate not yet set.
 */
package injection;

import com.google.firebase.inject.Provider;

final class NullProvider implements Provider<Object> {

	private static final Provider<Object> instance = new NullProvider();

	private NullProvider() {
	}

	@SuppressWarnings("unchecked")
	public static <T> Provider<T> getInstance() {
		return (Provider<T>) instance;
	}

	@Override
	public Object get() {
		return null;
	}
}
