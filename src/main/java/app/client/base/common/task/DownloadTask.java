/*
 * Holds one download's details: an id, a type, progress, total size, url, flags and error
 * information, each readable through a getter and writable through a setter. Each of the four
 * constructors fills the id and type plus one group of fields. The other fields keep Java defaults
 * (0 or null), so a getter for a field the constructor skipped returns that default until a setter
 * fills it.
 */
package app.client.base.common.task;

/**
 * 任务
 */

public class DownloadTask {
    /**
     * Named state codes 0 to 3; no field or method in this class reads or stores them.
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_RUNNING = 1;
    public final static int STATE_DONE = 2;
    public final static int STATE_FAILED = 3;

    private long taskId;
    private int type;
    private int progress;
    private long bytesTotal;
    private String url;
    private int flags;
    private int errorCode;
    private String errorMessage;


    public DownloadTask(long taskId, int type, int progress, long bytesTotal) {
        this.taskId = taskId;
        this.type = type;
        this.progress = progress;
        this.bytesTotal = bytesTotal;
    }

    /**
     * The fourth argument's static type picks the overload: new DownloadTask(1L, 0, 50, 100) calls
     * this flags constructor, while 100L would call the bytesTotal one.
     */
    public DownloadTask(long taskId, int type, int progress, int flags) {
        this.taskId = taskId;
        this.type = type;
        this.progress = progress;
        this.flags = flags;
    }

    /**
     * Sets no progress, so getProgress returns 0 for a task built here unless setProgress is
     * called later.
     */
    public DownloadTask(long taskId, int type, int errorCode, String errorMessage) {
        this.taskId = taskId;
        this.type = type;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public DownloadTask(long taskId, int type, String url) {
        this.taskId = taskId;
        this.type = type;
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getType() {
        return type;
    }

    public int getFlags() {
        return flags;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setBytesTotal(long bytesTotal) {
        this.bytesTotal = bytesTotal;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getProgress() {
        return progress;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }
}
