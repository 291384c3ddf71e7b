/*
 * WorkManager worker that streams a URL into a file in a single pass and reports the result on the
 * default EventBus. The input keys are decoded at runtime and must match the keys the enqueuing
 * side writes. A failed copy removes the partial file, then either asks WorkManager to retry or
 * posts a failed event.
 */
package app.download.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the link {@link WorkTaskManager} hands in (under the keys it writes) into the task's folder under the
 * task's name, and posts the outcome as a {@link TaskEvent}; a retryable task is tried again up to its retries.
 */
public class DownloadWorker extends Worker {

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String link = input.getString(NativeStringDecoder.decodeString(new byte[]{}, 247));
        String folder = input.getString(DecryptStringKt.decodeString(new byte[]{}, 59));
        // A missing id reads as 0 and missing retries as 1, so without a retries key a failure is
        // never retried.
        long taskId = input.getLong(DecryptStringKt.decodeString(new byte[]{}, 63), 0);
        int retries = input.getInt(NativeStringDecoder.decodeString(new byte[]{}, 50), 1);
        boolean retryable = input.getBoolean(DecryptStringKt.decodeString(new byte[]{}, 91), false);
        String name = input.getString(NativeStringDecoder.decodeString(new byte[]{}, 136));

        // A null folder resolves the name against the working directory.
        File target = new File(folder, name);
        try (InputStream in = new URL(link).openStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Deleted before either outcome, so no partial file is left under the task's name.
            target.delete();
            // getRunAttemptCount starts at 0. With retries 3, attempts 0 and 1 return retry and
            // attempt 2 fails, which makes three runs in all.
            if (retryable && getRunAttemptCount() + 1 < retries) {
                return Result.retry();
            }
            EventBus.getDefault().post(new TaskEvent(taskId, false, target.getPath()));
            return Result.failure();
        }
        EventBus.getDefault().post(new TaskEvent(taskId, true, target.getPath()));
        return Result.success();
    }
}
