/*
 * Runs plugin stages on the config's executor and keeps at most one recorded task per plugin id.
 * startTask builds a handler and passes it to submitTask, which cancels any earlier task for the
 * same id, binds the request to this manager and submits a Callable that calls runStage. runStage
 * hands the request to the handler, which forwards to the updater or the installer. The
 * pendingTasks map is created lazily and is accessed only through the synchronized getTask and
 * putTask, and cancelTask clears an id by storing null.
 */
package com.kwad.library.solder.lib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.library.solder.lib.ext.PluginConfig;
import com.kwad.library.solder.lib.ext.PluginListener;
import com.kwad.library.solder.lib.model.Installer;
import com.kwad.library.solder.lib.model.PluginManager;
import com.kwad.library.solder.lib.model.PluginRequest;
import com.kwad.library.solder.lib.model.PluginStore;
import com.kwad.library.solder.lib.model.Updater;

import app.util.codec.DecryptStringKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class PluginManager2 implements PluginManager {
    /**
     * Created on first access by ensureMap; a null value marks an id whose task was cancelled
     * through cancelTask.
     */
    private Map<String, PluginTask> pendingTasks;
    private final Installer installer;
    private final Updater updater;
    private final PluginStore versionStore;
    private final PluginConfig config;
    private final PluginListener listener;

    public PluginManager2(final Installer installer, final Updater updater, final PluginStore versionStore, final PluginConfig config, final PluginListener listener) {
        this.installer = installer;
        this.updater = updater;
        this.versionStore = versionStore;
        this.config = config;
        this.listener = listener;
    }

    private PluginTask submitTask(@NonNull final PluginRequest request, @NonNull final StageHandler handler) {
        final PluginTask pre = getTask(request.getPluginId());
        if (pre != null) {
            // Cancelling the earlier task sets its request's cancel flag and interrupts its
            // future, so a new request for the same id replaces the older one.
            pre.cancel();
        }
        // The manager is set before submission so the handler, which runs on the executor thread,
        // can reach the installer, store and listener through the request.
        request.setManager(this);
        final Callable<PluginRequest> runner = new Callable<PluginRequest>() {
            @Override
            public final PluginRequest call() {
                return runStage(request, handler);
            }
        };
        final Future<PluginRequest> aim = config.getExecutor().submit(runner);
        final PluginTask task = new PluginTask(request, aim);
        putTask(request.getPluginId(), task);
        return task;
    }

    @Nullable
    private synchronized PluginTask getTask(final String id) {
        pendingTasks = ensureMap(pendingTasks);
        if (id != null) {
            return pendingTasks.get(id);
        }
        return null;
    }

    /**
     * Public, so a stage can also run synchronously on the caller's thread; it sets the manager
     * only when missing and returns the same request object it was given.
     */
    public final PluginRequest runStage(@NonNull final PluginRequest request, @NonNull final StageHandler handler) {
        if (request.getManager() == null) {
            request.setManager(this);
        }
        new StringBuilder(DecryptStringKt.decrypt(new byte[]{}, 150))
                .append(request.getPluginId())
                .append(DecryptStringKt.decrypt(new byte[]{}, 65))
                .append(request.getSummary());
        handler.handle(request);
        return request;
    }

    public final void cancelTask(@NonNull final PluginRequest request) {
        final PluginTask task = getTask(request.getPluginId());
        if (task != null) {
            task.cancel();
        }
        // The entry is overwritten with null rather than removed, so getTask returns null for this
        // id afterwards.
        putTask(request.getPluginId(), null);
    }

    @Override
    public final PluginConfig getConfig() {
        return config;
    }

    @Override
    public final Installer getInstaller() {
        return installer;
    }

    @Override
    public final Updater getUpdater() {
        return updater;
    }

    @Override
    public final PluginStore getVersionStore() {
        return versionStore;
    }

    @Override
    public final PluginListener getListener() {
        return listener;
    }

    public final PluginTask startTask(@NonNull final PluginRequest request, @NonNull final int stages) {
        // stages is not used: the handler is always created for stage 16, i.e. the install stage
        return submitTask(request, StageHandler.create(this, 16));
    }

    private static Map<String, PluginTask> ensureMap(final Map<String, PluginTask> input) {
        // Collections.emptyMap is immutable and would reject put, so both it (compared by
        // identity) and null are replaced with a new HashMap.
        if (input == null || input == Collections.<String, PluginTask>emptyMap()) {
            return new HashMap<>();
        } else {
            return input;
        }
    }

    private synchronized void putTask(final String id, final PluginTask task) {
        pendingTasks = ensureMap(pendingTasks);
        if (id != null) {
            this.pendingTasks.put(id, task);
        }
    }

    public static abstract class StageHandler {
        public final PluginManager owner;

        public StageHandler(final PluginManager owner) {
            this.owner = owner;
        }

        public static StageHandler create(final PluginManager manager, final int stage) {
            // Stage 1 builds an update handler; every other value, including the 16 passed by
            // startTask, builds an install handler.
            if (stage == 1) {
                return new UpdateHandler(manager);
            }
            return new InstallHandler(manager);
        }

        public abstract void handle(final PluginRequest request);

        public static final class UpdateHandler extends StageHandler {
            public UpdateHandler(final PluginManager owner) {
                super(owner);
            }

            @Override
            public final void handle(final PluginRequest request) {
                owner.getUpdater().update(request);
            }
        }

        public static final class InstallHandler extends StageHandler {
            public InstallHandler(final PluginManager owner) {
                super(owner);
            }

            @Override
            public final void handle(final PluginRequest request) {
                owner.getInstaller().install(request);
            }
        }
    }

    public static final class PluginTask {
        private final PluginRequest request;
        private final Future<PluginRequest> future;

        public PluginTask(final PluginRequest request, final Future<PluginRequest> future) {
            this.request = request;
            this.future = future;
        }

        public final void cancel() {
            // The request's cancel flag is what install checks at its two cancellation points, and
            // future.cancel(true) interrupts the task if it is already running.
            request.cancel();
            future.cancel(true);
        }
    }


}
