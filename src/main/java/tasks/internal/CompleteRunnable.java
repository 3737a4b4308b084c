package tasks.internal;

/**
 * Runs on ExecutorCompletionListener's executor: calls its listener, if it still has one, with the
 * completed task, under the listener's lock.
 */
final class CompleteRunnable implements Runnable {
  private final ExecutorCompletionListener<?> completionListener;
  private final LocationResultTask<?> task;

  CompleteRunnable(ExecutorCompletionListener<?> completionListener, LocationResultTask<?> task) {
    this.completionListener = completionListener;
    this.task = task;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void run() {
    synchronized (ExecutorCompletionListener.getLock(completionListener)) {
      OnCompleteListener listener = ExecutorCompletionListener.getListener(completionListener);
      if (listener != null) {
        listener.onComplete(task);
      }
    }
  }
}
