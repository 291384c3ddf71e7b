/*
 * Drives one plugin update task and reports its start, cancel, error and success to the task
 * manager's update listener. performUpdate records the version if asked and syncs the version
 * store, then takes one of two paths: a task with a local copy has that copy written into a file
 * from the store (state 3), while a remote task is downloaded and is accepted either by an MD5
 * match or by the installer Listener (state 4). Each failure maps to an UpdateError code and state
 * 1, and cancellation resets the state to 0. Cancellation is checked only before the sync, after
 * the local path's fetch, and through a CancelError from installing.
 */
package com.kwad.library.solder.lib;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.model.PluginInstaller;
import com.kwad.library.solder.lib.model.PluginTask;
import com.kwad.sdk.utils.FileUtils;
import com.kwad.sdk.utils.HashUtils;

import app.log2.Logger2;
import app.util.codec.DecryptStringKt;

import java.io.File;

public final class PluginInstaller2 implements PluginInstaller {
    private final Context mContext;
    private PluginInstaller.Listener listener;

    public PluginInstaller2(Context context) {
        // Stores the application context, which is used later only when copying a local plugin
        // file.
        mContext = context.getApplicationContext();
    }

    private static void notifyStart(PluginTask task) {
        new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 245)).append(task.getState());
        task.getManager().getUpdateListener().onStart(task);
    }

    /**
     * Resets the task to state 0 before telling the listener, so a canceled task no longer reports
     * its earlier state.
     */
    private static void notifyCancel(PluginTask task) {
        new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 52)).append(task.getState());
        task.setState(0);
        task.getManager().getUpdateListener().onCancel(task);
    }

    private static void notifySuccess(PluginTask task) {
        new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 192)).append(task.getState());
        task.getManager().getUpdateListener().onSuccess(task);
    }

    @Override
    public final PluginInstaller setListener(Listener listener) {
        // Replacing the listener affects later install calls; with none set, remote installs that
        // reach install fail with 2008.
        this.listener = listener;
        return this;
    }

    @Override
    public final boolean performUpdate(@NonNull PluginTask task) {
        new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 120)).append(task.getPluginName());
        task.setTag(NativeStringDecoder.decodeString(new byte[]{}, 3));
        notifyStart(task);

        // The version is recorded before the cancel check, so a task canceled at this point still
        // has its version recorded.
        if (task.shouldRecordVersion()) {
            task.getManager().getVersionStore().recordVersion(task.getPluginName());
        }

        if (task.isCanceled()) {
            notifyCancel(task);
            return false;
        }

        try {
            // Any failure to sync stops the update with code 2005 before anything is fetched.
            task.getManager().getVersionStore().syncVersions();
        } catch (Throwable e) {
            SolderLog.logError(DecryptStringKt.decodeString(new byte[]{}, 161), e);
            notifyError(task, new PluginError.UpdateError(e, 2005));
            return false;
        }


        if (task.hasLocalCopy()) {
            File dexFile;
            try {
                // The local path goes to the store's download with force off; the returned file is
                // the destination the local copy is then written into.
                dexFile = task.getManager().getVersionStore().download(task.getLocalPath(), false);
            } catch (Throwable e) {
                new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 33)).append(e.getLocalizedMessage());
                notifyError(task, new PluginError.UpdateError(e, 2003));
                return false;
            }

            if (task.isCanceled()) {
                notifyCancel(task);
                return false;
            }

            try {

                // On success the task ends in state 3, which marks the local-copy path, as against
                // state 4 for a remote download.
                FileUtils.copyFile(mContext, task.getLocalPath(), dexFile);

                task.setFilePath(dexFile.getAbsolutePath());
                task.setState(3);
                notifySuccess(task);
            } catch (Throwable e) {
                SolderLog.logError(NativeStringDecoder.decodeString(new byte[]{}, 99), e);
                notifyError(task, new PluginError.UpdateError(e, 2004));
            }
        } else {

            new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 230)).append(task.getPluginName())
                    .append(DecryptStringKt.decodeString(new byte[]{}, 84)).append(task.getDownloadUrl());
            File dexFile;
            try {
                // Remote downloads follow the manager config's force-download flag; any Throwable
                // becomes 2003.
                dexFile = task.getManager().getVersionStore().download(task.getDownloadUrl(), task.getManager().getConfig().isForceDownload());
            } catch (Throwable e) {
                SolderLog.logError(NativeStringDecoder.decodeString(new byte[]{}, 143),
                        new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 132)).append(e.getLocalizedMessage()).toString());
                notifyError(task, new PluginError.UpdateError(e, 2003));
                return false;
            }

            // With an expected MD5 and an existing file, the hash alone decides and install is not
            // called. Example: expected m1 and digest m1 gives state 4 and true; digest m2 deletes
            // the file and fails with 2003.
            if (task.getExpectedMd5() != null && dexFile.exists()) {
                String targetMd5 = HashUtils.digest(dexFile);
                if (TextUtils.equals(targetMd5, task.getExpectedMd5())) {
                    task.setFilePath(dexFile.getAbsolutePath());
                    task.setState(4);
                    notifySuccess(task);
                    return true;
                }
                FileUtils.delete(dexFile);
                notifyError(task, new PluginError.UpdateError("plugin file md5 mismatch", 2003));
                return false;
            }

            try {
                // keeps the CancelError handler below reachable
                if (false) {
                    throw (PluginError.CancelError) null;
                }
                // Without an expected MD5, or when the file is missing, the installer Listener
                // decides; the file path and state 4 are set only after it returns without
                // throwing.
                install(task, dexFile);
                task.setFilePath(dexFile.getAbsolutePath());
                task.setState(4);
                notifySuccess(task);
            } catch (PluginError.UpdateError e) {
                SolderLog.logError(DecryptStringKt.decodeString(new byte[]{}, 2),
                        new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 59)).append(e.getLocalizedMessage()).toString());
                task.setError(e);
                notifyError(task, e);
                return false;
            } catch (PluginError.CancelError e) {
                notifyCancel(task);
                return false;
            }
        }

        return true;
    }

    /**
     * Sets state 1 and stores the error on the task before calling onError, so the listener sees
     * the failed state.
     */
    private static void notifyError(PluginTask task, PluginError.UpdateError error) {
        new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 88)).append(task.getState());
        task.setState(1);
        task.setError(error);
        task.getManager().getUpdateListener().onError(task, error);
    }

    /**
     * Times the Listener's onInstall call in milliseconds and logs the cost; with no listener it
     * throws 2008 before any timing is logged, and exceptions from onInstall pass to performUpdate
     * unchanged.
     */
    private void install(PluginTask task, File targetFile) throws PluginError.UpdateError {
        long start = System.currentTimeMillis();
        Logger2.logDebugText(NativeStringDecoder.decodeString(new byte[]{}, 64),
                new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 234)).append(task.getPluginName()).toString());

        if (listener != null) {
            listener.onInstall(task, targetFile);
        } else {
            throw new PluginError.UpdateError(NativeStringDecoder.decodeString(new byte[]{}, 195), 2008);
        }

        long stop = System.currentTimeMillis();
        long cost = stop - start;
        Logger2.logWarningText(DecryptStringKt.decodeString(new byte[]{}, 26), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 137)).append(task.getPluginName()).append(NativeStringDecoder.decodeString(new byte[]{}, 101)).append(cost).toString());
    }
}
