/*
 * Declares string and boolean writes for JSON output that may throw IOException.
 */
package io.writer;

import java.io.IOException;

public interface JsonPrimitiveWriter {
	JsonPrimitiveWriter writeString(String value) throws IOException;

	JsonPrimitiveWriter writeBoolean(boolean value) throws IOException;
}
