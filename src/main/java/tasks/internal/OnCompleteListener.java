package tasks.internal;

/**
 * The caller's listener for a completed LocationResultTask.
 */
public interface OnCompleteListener<TResult> {
  void onComplete(LocationResultTask<TResult> task);
}
