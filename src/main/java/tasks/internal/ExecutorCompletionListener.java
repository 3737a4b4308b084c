/*
 * Forwards a completed LocationResultTask to a listener by running a CompleteRunnable on the
 * supplied executor. The listener field is guarded by lock. onComplete checks it under that lock
 * and skips dispatch when it is null.
 */
package tasks.internal;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Hands a completed LocationResultTask to its listener on the given executor.
 */
final class ExecutorCompletionListener<TResult> implements CompletionListener<TResult> {
  private final Executor executor;
  private final Object lock = new Object();

  @GuardedBy("lock")
  @Nullable
  private OnCompleteListener<? super TResult> listener;

  public ExecutorCompletionListener(Executor executor, OnCompleteListener<? super TResult> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(LocationResultTask<TResult> task) {
    // A task that is not complete is ignored.
    if (task.isComplete()) {
      synchronized (lock) {
        if (listener == null) {
          return;
        }
      }
      // Dispatch happens after the lock is released, so the executor never runs while lock is
      // held.
      executor.execute(new CompleteRunnable(this, task));
    }
  }

  /**
   * Exposes the listener to code in this package; the read is made without taking lock.
   */
  static OnCompleteListener getListener(ExecutorCompletionListener completionListener) {
    return completionListener.listener;
  }

  static Object getLock(ExecutorCompletionListener completionListener) {
    return completionListener.lock;
  }
}
