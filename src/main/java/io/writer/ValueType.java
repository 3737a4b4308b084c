package io.writer;

/**
 * Describes the value that a JsonValueWriter writes; the writers only pass it on.
 */
public final class ValueType {
}
