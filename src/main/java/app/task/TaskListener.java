package app.task;

/**
 * @Description: 任务监听
 */
public interface TaskListener {

    /**
     * 任务开始执行
     */
    void onTaskStart(Task task);

    /**
     * 任务执行完毕
     */
    void onTaskEnd(Task task);
}
