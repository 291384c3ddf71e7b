/*
 * Runnable base whose run brackets the subclass's doWork with optional listener start and end
 * callbacks; onTaskEnd is reached only if doWork returns normally. The priority is just stored and
 * read back.
 */
package app.task;

/**
 * @Description: 任务
 */
public abstract class Task implements Runnable {
    private int priority = 0;
    private TaskListener listener;

    /**
     * 设置任务监听
     */
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * 任务执行
     */
    public abstract void doWork();

    @Override
    public void run() {
        if (listener != null) {
            listener.onTaskStart(this);
        }
        doWork();
        if(listener != null) {
            listener.onTaskEnd(this);
        }
    }
}
