/*
 * A Provider that returns null until setDelegate installs the real provider, once only, after
 * which get() forwards to it. It starts with the no-op handler and the null provider; setDelegate
 * swaps both under a lock and then passes the delegate to the handler it took out.
 */
package injection;

import com.google.firebase.inject.Deferred.DeferredHandler;
import com.google.firebase.inject.Provider;

class DelegateProvider<T> implements Provider<T> {

	/**
	 * volatile so that get() on another thread sees the delegate once it is set.
	 */
	private volatile Provider<T> provider;
	private DeferredHandler<T> consumer;

	private static final DeferredHandler<Object> noopConsumer = NoopConsumer.getInstance();
	private static final Provider<Object> nullProvider = NullProvider.getInstance();

	private DelegateProvider(DeferredHandler<T> consumer, Provider<T> provider) {
		this.consumer = consumer;
		this.provider = provider;
	}

	@SuppressWarnings("unchecked")
	static <T> DelegateProvider<T> create() {
		return new DelegateProvider<T>((DeferredHandler<T>) noopConsumer, (Provider<T>) nullProvider);
	}

	void setDelegate(Provider<T> delegate) {
		// A second call finds a provider other than the null one and throws.
		if (provider != nullProvider) {
			throw new IllegalStateException("provide() can be called only once.");
		}

		DeferredHandler<T> c;
		synchronized (this) {
			c = consumer;
			consumer = null;
			provider = delegate;
		}
		// Called outside the lock, with the handler that was in place before the swap.
		c.handle(delegate);
	}

	@Override
	public T get() {
		return provider.get();
	}
}
