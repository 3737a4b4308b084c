package injection;

import k4.b_2;

final class NullProvider implements b_2<Object> {

	private static final b_2<Object> instance = new NullProvider();

	private NullProvider() {
	}

	@SuppressWarnings("unchecked")
	public static <T> b_2<T> getInstance() {
		// The unchecked cast cannot fail at use, because get() always returns null for any T.
		return (b_2<T>) instance;
	}

	@Override
	public Object get() {
		return null;
	}
}
