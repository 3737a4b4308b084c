package tasks.internal;

/**
 * A task that produces a result, such as a location; listeners are told once it is complete.
 */
public interface LocationResultTask<TResult> {
  boolean isComplete();
}
