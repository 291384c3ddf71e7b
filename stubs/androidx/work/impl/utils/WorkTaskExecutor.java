// Stand-in for the task executor that the program hands to WorkManager (not in the tree nor in WorkManager's artifact): runs WorkManager's tasks in order on one background thread.
package androidx.work.impl.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkTaskExecutor implements Executor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }
}
