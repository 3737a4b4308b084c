package injection;

import k4.a_2;
import k4.b_2;

class DelegateProvider<T> implements b_2<T> {

	/**
	 * Volatile, so get() on any thread sees the delegate set under the lock.
	 */
	private volatile b_2<T> provider;
	private a_2<T> consumer;

	private static final a_2<Object> noopConsumer = NoopConsumer.getInstance();
	private static final b_2<Object> nullProvider = NullProvider.getInstance();

	private DelegateProvider(a_2<T> consumer, b_2<T> provider) {
		this.consumer = consumer;
		this.provider = provider;
	}

	@SuppressWarnings("unchecked")
	static <T> DelegateProvider<T> create() {
		return new DelegateProvider<T>((a_2<T>) noopConsumer, (b_2<T>) nullProvider);
	}

	void setDelegate(b_2<T> delegate) {
		// Identity check against the shared null instance; once a delegate is set, a second call
		// throws.
		if (provider != nullProvider) {
			throw new IllegalStateException("provide() can be called only once.");
		}

		a_2<T> c;
		synchronized (this) {
			c = consumer;
			consumer = null;
			provider = delegate;
		}
		// The consumer is invoked outside the lock, and the field is already cleared so it is not
		// retained.
		c.a(delegate);
	}

	@Override
	public T get() {
		return provider.get();
	}
}
