/*
 * Queues download jobs with WorkManager, one unique work request per task, and keeps per-task
 * state in in-memory maps held by one shared instance. submitTask records the key's retry and
 * network flags and fills in a default name, then enqueueWork creates the target directory,
 * derives a numeric id from a hash of the key, cancels any earlier task with that id, stores the
 * TaskInfo and packs its options into the worker's input Data. TaskEvent posts from the default
 * EventBus are routed on the main thread to the listener registered for the event's task id.
 * cancelByKey finds the id for a key and clears the work, the listener and every map entry for it.
 */
package app.download.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.LogUtil;
import app.assets.crypt.PrefsStore;
import app.notification.NotificationHelper;
import app.util.codec.DecryptStringKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.HashMap;

/**
 * Manager class that encapsulates WorkManager management details
 */
public class WorkTaskManager {

    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static WorkTaskManager instance;
    /**
     * Keyed by the id derived in enqueueWork; an existing entry for an id is how a repeated
     * submission is detected and its earlier work cancelled.
     */
    private HashMap<Long, TaskInfo> taskInfos;
    /**
     * Keyed by the task key, not the id, so cancelByKey can clear it without a lookup.
     */
    private HashMap<String, Boolean> retryableMap;
    private HashMap<Long, TaskListener> listeners;
    /**
     * Keyed by task key; cancelByKey reads it to decide whether to also cancel notifications
     * tagged with the key.
     */
    private HashMap<String, Boolean> networkRequiredMap;
    private Context context;

    /**
     * The context is kept for the life of the instance and used for every WorkManager and
     * notification call.
     */
    private WorkTaskManager(Context context) {
        this.context = context;
        taskInfos = new HashMap<>();
        retryableMap = new HashMap<>();
        networkRequiredMap = new HashMap<>();
        listeners = new HashMap<>();
        // Registration is what lets onTaskEvent receive TaskEvent posts; this class never
        // unregisters.
        EventBus.getDefault().register(this);
    }

    public static WorkTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkTaskManager(context);
        }
        return instance;
    }

    /**
     * The returned id is also the unique work name and the tag, so cancelTask and cancelByKey can
     * reach the work by String.valueOf(id).
     */
    private long enqueueWork(TaskInfo task) {
        String taskName = TaskInfo.getName(task);
        String path = TaskInfo.getFolder(task);
        String link = TaskInfo.getKey(task);

        // Folder name is taken from the last part of the key
        String name = link.indexOf(DecryptStringKt.decodeString(new byte[]{}, 231)) != -1 ? link.substring(link.lastIndexOf(NativeStringDecoder.decodeString(new byte[]{}, 84)) + 1) : "";
        // replaceAll treats its first argument as a regular expression, so every match is removed
        // from the derived name, not only a literal substring.
        if (name.contains(NativeStringDecoder.decodeString(new byte[]{}, 218))) {
            name = name.replaceAll(DecryptStringKt.decodeString(new byte[]{}, 75), "");
        }

        LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 195), DecryptStringKt.decodeString(new byte[]{}, 225) + name);

        // With an empty derived name the file is the base folder itself; mkdirs also creates
        // missing parent directories, and its result is not checked.
        File file;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path, name);
        } else {
            file = new File(getCacheRoot(context), name);
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        // Array containing bytes of the link
        byte[] linkBytes = link.getBytes();

        // Computes the hash of the link
        long value = NotificationHelper.getInstance(context).computeHash(linkBytes);

        // Generates task ID based on the hash of the link
        long taskId = (int) (value & 0xffffffff);

        // Checks if there's a previous task with the same task ID and cancels it
        if (taskInfos.containsKey(taskId)) {
            // Cancels the earlier work by tag and drops its listener; the taskInfos entry is then
            // overwritten by the put below.
            cancelTask(taskId);
        }

        // Inserts/replaces task into the task collection
        taskInfos.put(taskId, task);

        // Sets the data to be passed to the worker
        Data data = new Data.Builder()
                .putString(NativeStringDecoder.decodeString(new byte[]{}, 247), link)
                .putString(DecryptStringKt.decodeString(new byte[]{}, 59), file.getPath())
                .putLong(DecryptStringKt.decodeString(new byte[]{}, 63), taskId)
                .putBoolean(DecryptStringKt.decodeString(new byte[]{}, 116), TaskInfo.getNetworkRequired(task))
                .putInt(NativeStringDecoder.decodeString(new byte[]{}, 50), TaskInfo.getRetries(task))
                .putInt(NativeStringDecoder.decodeString(new byte[]{}, 221), TaskInfo.getPriority(task))
                .putBoolean(DecryptStringKt.decodeString(new byte[]{}, 91), TaskInfo.isRetryable(task))
                .putString(NativeStringDecoder.decodeString(new byte[]{}, 136), taskName)
                .putString(NativeStringDecoder.decodeString(new byte[]{}, 41), TaskInfo.getGroup(task))
                .build();

        // Creates the work request
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(taskId))
                .setInputData(data)
                .build();

        // Enqueues the work request
        WorkManager.getInstance(context)
                .enqueueUniqueWork(String.valueOf(taskId), ExistingWorkPolicy.KEEP, workRequest); // If there's previous tasks, keep the previous and ignore the new one

        // Stores the id as a string under one fixed preference, so each enqueue overwrites the
        // value left by the previous one.
        PrefsStore.putString(NativeStringDecoder.decodeString(new byte[]{}, 151), DecryptStringKt.decodeString(new byte[]{}, 69), String.valueOf(taskId));

        return taskId;
    }

    /**
     * Cancels available task
     *
     * @param taskId Task ID to be cancelled
     */
    private void cancelTask(long taskId) {
        // The tag matches the one set in enqueueWork, so this stops queued or running work for the
        // id.
        WorkManager.getInstance(context)
                .cancelAllWorkByTag(String.valueOf(taskId));
        if (listeners != null && listeners.containsKey(taskId)) {
            listeners.remove(taskId);
        }
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, in which case the
     * app-internal cache is used; a fixed suffix is appended to either path.
     */
    private String getCacheRoot(@NonNull Context context) {
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        return cache.getPath() + NativeStringDecoder.decodeString(new byte[]{}, 205);
    }

    /**
     * Delivered on the main thread; events whose id has no registered listener are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskEvent(TaskEvent e) {
        if (e != null) {
            TaskListener listener = listeners.get(e.getTaskId());
            if (listener != null) {
                listener.onEvent(e);
            }
        }
    }


    /**
     * Cancels the task with the given key
     *
     * @param key Key of the task
     */
    public void cancelByKey(String key) {
        try {
            // Stays 0 when no stored task has this key; the first matching entry ends the scan.
            long taskId = 0;
            if (taskInfos != null) {
                for (long id : taskInfos.keySet()) {
                    TaskInfo info = taskInfos.get(id);
                    String k = TaskInfo.getKey(info);
                    if (!TextUtils.isEmpty(k) && key.equals(k)) {
                        taskId = id;
                        break;
                    }
                }
            }
            // Notifications tagged with the key are cancelled only when the task was submitted
            // with networkRequired set.
            if (networkRequiredMap != null && networkRequiredMap.containsKey(key) && networkRequiredMap.get(key)) {
                NotificationHelper.getInstance(context).cancelByTag(key);
            }

            WorkManager.getInstance(context)
                    .cancelAllWorkByTag(String.valueOf(taskId));
            if (listeners != null && listeners.containsKey(taskId)) {
                listeners.remove(taskId);
            }
            if (taskInfos != null && taskInfos.containsKey(taskId)) {
                taskInfos.remove(taskId);
            }
            if (retryableMap != null && retryableMap.containsKey(key)) {
                retryableMap.remove(key);
            }
            if (networkRequiredMap != null && networkRequiredMap.containsKey(key)) {
                networkRequiredMap.remove(key);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Replaces any listener already stored for the id. Because a resubmission of the same key
     * removes the listener in cancelTask, a listener should be added after submitTask returns the
     * id.
     */
    public void addListener(long taskId, TaskListener listener) {
        listeners.put(taskId, listener);
    }

    /**
     * Queues a task
     *
     * @param task Task object containing the options configured
     * @return ID of the queued task, or 0 if the task is null
     */
    public long submitTask(TaskInfo task) {
        // Returns 0 for a null task without touching any map.
        long taskId = 0;
        if (task != null) {
            String key = TaskInfo.getKey(task);
            // Both flags are stored per key, so submitting the same key again overwrites the
            // earlier values.
            retryableMap.put(key, TaskInfo.isRetryable(task));
            networkRequiredMap.put(key, TaskInfo.getNetworkRequired(task));
            String name = TaskInfo.getName(task);
            if (TextUtils.isEmpty(name)) {
                // Ensures a non-empty name reaches the worker input, using the current time in
                // milliseconds.
                task.setName(String.valueOf(System.currentTimeMillis()));
            }
            taskId = enqueueWork(task);
        }
        return taskId;
    }

    /**
     * Options for one task, built through chained setters and read through static getters, each of
     * which throws NullPointerException for a null task.
     */
    public static class TaskInfo {
        private String key;
        private boolean retryable;
        private boolean networkRequired;
        private String name;
        /**
         * An empty folder makes enqueueWork place the download directory under the cache root.
         */
        private String folder = "";
        /**
         * Both default to 1 and are passed unchanged to the worker as integers.
         */
        private int retries = 1;
        private int priority = 1;
        private String group = "";

        /**
         * The key is required; it drives the directory name, the task id and cancellation by key.
         */
        public TaskInfo(String key) {
            this.key = key;
        }

        public static int getPriority(TaskInfo task) {
            return task.priority;
        }

        public static int getRetries(TaskInfo task) {
            return task.retries;
        }

        public static String getGroup(TaskInfo task) {
            return task.group;
        }

        public static boolean getNetworkRequired(TaskInfo task) {
            return task.networkRequired;
        }

        public static boolean isRetryable(TaskInfo task) {
            return task.retryable;
        }

        public static String getKey(TaskInfo task) {
            return task.key;
        }

        public static String getFolder(TaskInfo task) {
            return task.folder;
        }

        public static String getName(TaskInfo task) {
            return task.name;
        }

        /**
         * Each setter returns this so options can be chained after the constructor.
         */
        public TaskInfo setName(String name) {
            this.name = name;
            return this;
        }

        public TaskInfo setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }

        public TaskInfo setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public TaskInfo setGroup(String group) {
            this.group = group;
            return this;
        }

        public TaskInfo setFolder(String folder) {
            this.folder = folder;
            return this;
        }

        public TaskInfo setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskInfo setNetworkRequired(boolean networkRequired) {
            this.networkRequired = networkRequired;
            return this;
        }

    }

    /**
     * Receives TaskEvent posts for one task id, on the main thread via onTaskEvent.
     */
    public interface TaskListener {
        public void onEvent(TaskEvent e);
    }
}
