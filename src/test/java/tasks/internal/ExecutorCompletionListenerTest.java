/*
 * Checks that ExecutorCompletionListener ignores a task that is not complete and hands a completed
 * one to its listener only through the executor. The executor here only collects posted runnables,
 * so the test decides when they run.
 */
package tasks.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ExecutorCompletionListenerTest {

    @Test
    public void aCompletedTaskReachesTheListenerOnTheExecutorAndAnIncompleteOneNothing() {
        List<Runnable> posted = new ArrayList<>();
        List<LocationResultTask<String>> heard = new ArrayList<>();
        ExecutorCompletionListener<String> listener = new ExecutorCompletionListener<>(posted::add, heard::add);

        listener.onComplete(() -> false);
        assertTrue(posted.isEmpty());

        LocationResultTask<String> done = () -> true;
        listener.onComplete(done);
        assertTrue(heard.isEmpty());
        // Nothing reaches the listener until the collected runnables run here, which shows that
        // delivery goes through the executor.
        posted.forEach(Runnable::run);
        assertEquals(List.of(done), heard);
    }
}
