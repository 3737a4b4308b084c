package injection;

import k4.a_2;
import k4.b_2;

final class NoopConsumer implements a_2 {

	/**
	 * One shared stateless instance serves every type parameter.
	 */
	private static final a_2<Object> instance = new NoopConsumer();

	private NoopConsumer() {
	}

	@SuppressWarnings("unchecked")
	public static <T> a_2<T> getInstance() {
		// The unchecked cast cannot fail at use, because a() ignores its argument.
		return (a_2<T>) instance;
	}

	@Override public void a(b_2 switchingProvider) {
		// nothing
	}
}
