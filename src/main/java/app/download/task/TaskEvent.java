/*
 * Immutable value posted on the EventBus when a download attempt ends. path is the target file,
 * which has already been deleted when success is false.
 */
package app.download.task;

/** The outcome of one download task, posted by {@link DownloadWorker} for the task's listener. */
public class TaskEvent {
    private final long taskId;
    private final boolean success;
    private final String path;

    public TaskEvent(long taskId, boolean success, String path) {
        this.taskId = taskId;
        this.success = success;
        this.path = path;
    }

    public long getTaskId() {
        return taskId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPath() {
        return path;
    }
}
