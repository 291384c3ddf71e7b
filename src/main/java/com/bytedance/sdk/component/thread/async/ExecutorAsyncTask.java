/*
 * Lets AsyncTask subclasses run on one shared pool instead of the platform default executors.
 * runOnPool passes its params to executeOnExecutor with the static executor.
 */
package com.bytedance.sdk.component.thread.async;

import android.os.AsyncTask;

import app.util.codec.DecryptStringKt;
import com.bytedance.sdk.component.thread.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorAsyncTask<Params, Progress, Result> extends AsyncTask<Params,
        Progress, Result> {

    /**
     * Shared by every subclass. It has no core threads, up to 20 threads, and a SynchronousQueue,
     * so each task needs a free thread or a new one.
     */
    public static Executor executor = new SafeThreadPool(0,
            20,
            3L,
            TimeUnit.MILLISECONDS,
            new SynchronousQueue(),
            new NamedThreadFactory(DecryptStringKt.decrypt(new byte[]{}, 131)));

    public AsyncTask<Params, Progress, Result> runOnPool(Params... params) {
        return executeOnExecutor(executor, params);
    }
}
