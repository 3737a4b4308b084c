package tasks.internal;

/**
 * Told when a LocationResultTask completes.
 */
interface CompletionListener<TResult> {
  void onComplete(LocationResultTask<TResult> task);
}
