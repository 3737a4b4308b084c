package injection;

import com.google.firebase.inject.Deferred.DeferredHandler;
import com.google.firebase.inject.Provider;

final class NoopConsumer implements DeferredHandler {

	/**
	 * One shared stateless instance serves every type parameter.
	 */
	private static final DeferredHandler<Object> instance = new NoopConsumer();

	private NoopConsumer() {
	}

	@SuppressWarnings("unchecked")
	public static <T> DeferredHandler<T> getInstance() {
		// The unchecked cast cannot fail at use, because handle() ignores its argument.
		return (DeferredHandler<T>) instance;
	}

	@Override public void handle(Provider switchingProvider) {
		// nothing
	}
}
