/*
 * Declares value writes keyed by a ValueType and two deprecated name-based writes. Each method
 * returns a JsonValueWriter and may throw IOException.
 */
package io.writer;

import java.io.IOException;

public interface JsonValueWriter {
	@Deprecated
	JsonValueWriter writeNamedValue(String name, Object value) throws IOException;

	JsonValueWriter writeValue(ValueType type, Object value) throws IOException;

	/**
	 * Takes a primitive long rather than an Object, so the value is not boxed on the call.
	 */
	JsonValueWriter writeLongValue(ValueType type, long value) throws IOException;
	@Deprecated
	JsonValueWriter writeNameInt(String name, int value) throws IOException;
}
