/*
 * Holds one plugin load request: fields copied from a PluginDetail, a state, an error, a text log,
 * retry counters and a callback. setState and cancel change the state under a lock and add each
 * new state to the log. getCachedVersions scans the plugin's storage directory once and keeps the
 * result until canRetry clears it, so a manager must be set before that first scan. canRetry
 * resets state and cache and reports whether another attempt is allowed under maxRetries.
 */
package com.kwad.library.solder.lib.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.codec.StringDecoder;

import com.kwad.library.solder.lib.data.PluginDetail;
import com.kwad.library.solder.lib.data.PluginVersion;
import com.kwad.library.solder.lib.ext.PluginListener;
import com.support.text.cipher.StringCipher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PluginTask<P extends PluginInfo> {
    /**
     * Monitor for mState; isCanceled reads the field without it.
     */
    private final byte[] lock = new byte[0];
    public P info;
    public PluginDetail source;
    public PluginListener callback;

    public PluginManager manager;
    public Throwable error;
    /**
     * The log starts with the initial state value, and setState and setError add to it.
     */
    public StringBuffer log = new StringBuffer(String.valueOf(-1));

    public List<PluginVersion> cachedVersions;

    public String pluginId;
    public String mVersion;
    public String pluginPath;
    public boolean forceUpdate;

    public String mDownloadUrl;
    /**
     * -1 is the starting state, set again by canRetry; 0 marks a cancelled task.
     */
    public int mState = -1;

    public String extraInfo;
    public int maxRetries;
    public int attemptCount = 0;

    public boolean finished;
    public long timestamp;
    public String tag, fallbackTag;

    /**
     * source must be non-null, since each field is read from it here.
     */
    public PluginTask(PluginDetail source) {
        this.source = source;
        this.pluginId = source.pluginId;
        this.mVersion = source.version;
        this.pluginPath = source.pluginPath;
        this.forceUpdate = source.forceUpdate;
        this.extraInfo = source.extraInfo;
        this.timestamp = source.timestamp;
        this.mDownloadUrl = source.downloadUrl;
    }

    /**
     * Keeps only the directory entry equal to the requested version and only if verifyPlugin
     * accepts it; every other entry, and a version that fails the check, is cleared from storage.
     * Example: entries "1.0" and "1.1" with version "1.1" clear "1.0" and give a list holding
     * "1.1" if it verifies, or an empty list. An empty pid or version returns an empty list
     * without touching storage.
     */
    private List<PluginVersion> scanCachedVersions(String pid, String version, String path) {
        List<PluginVersion> versions = new ArrayList<>();
        if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(version)) {
            String bindPath = manager.getVersionStore().getPathByName(pid);
            File file = new File(bindPath);
            if (!file.exists()) {
                return versions;
            }
            String[] vs = file.list();
            // list returns null when the path is not a directory or cannot be read, and this is
            // handled the same as an empty directory.
            if (vs == null || vs.length == 0) {
                return versions;
            }
            for (String v : vs) {
                if (!TextUtils.isEmpty(v) && !TextUtils.isEmpty(version) && version.equals(v)) {
                    if (manager.getVersionStore().verifyPlugin(pid, v, path)) {
                        PluginVersion cached = new PluginVersion();
                        cached.pluginId = pid;
                        cached.version = v;
                        cached.installed = true;
                        versions.add(cached);
                    } else {
                        manager.getVersionStore().clearPlugin(pid, v);
                    }
                } else {
                    manager.getVersionStore().clearPlugin(pid, v);
                }
            }
            Collections.sort(versions);
            return versions;
        } else {
            return versions;
        }
    }

    @Nullable
    public final String getDownloadUrl() {
        return mDownloadUrl;
    }

    public final PluginTask<P> setManager(PluginManager manager) {
        this.manager = manager;
        return this;
    }

    public final void setVersion(String version) {
        this.mVersion = version;
    }

    public final PluginTask<P> appendLog(String log) {
        if (!TextUtils.isEmpty(log)) {
            // Empty text, including a null message from setError, adds nothing to the log.
            this.log.append(StringCipher.decode(new byte[]{}, 38)).append(log);
        }
        return this;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setFallbackTag(String tag) {
        this.fallbackTag = tag;
    }

    /**
     * The lock is released before appendLog, so the state and its log entry are not written as one
     * step.
     */
    public final PluginTask<P> setState(int state) {
        synchronized (lock) {
            this.mState = state;
        }
        return appendLog(String.valueOf(state));
    }

    /**
     * Values of 0 or less are ignored, so with no valid call maxRetries stays 0 and canRetry
     * returns false on its first call.
     */
    public final void setMaxRetries(int count) {
        if (count > 0) {
            this.maxRetries = count;
        }
    }

    public final void setInfo(P info) {
        this.info = info;
    }

    /**
     * setState takes the same lock again, which Java monitors allow.
     */
    public final void cancel() {
        synchronized (lock) {
            setState(0/* STATE_CANCEL */);
        }
    }

    public final int getState() {
        synchronized (lock) {
            return mState;
        }
    }

    public final String getVersion() {
        return mVersion;
    }

    public final boolean isCanceled() {
        return mState == 0/* STATE_CANCEL */;
    }

    public final PluginTask<P> setError(@NonNull Throwable error) {
        this.error = error;
        return appendLog(error.getLocalizedMessage());
    }

    public final PluginManager getManager() {
        return manager;
    }

    public abstract P createInfo(String pid);

    public final String getLog() {
        return log.toString();
    }

    @Nullable
    public final Throwable getError() {
        return error;
    }

    /**
     * Besides counting, this resets the state to -1 and drops cached versions so the next
     * getCachedVersions scans storage again. With maxRetries 2, calls return true, true, then
     * false.
     */
    public final boolean canRetry() {
        setState(-1);
        cachedVersions = null;

        attemptCount++;
        return attemptCount <= maxRetries;
    }

    @Nullable
    public final String getPluginId() {
        return pluginId;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final int getAttemptCount() {
        return attemptCount;
    }

    /**
     * An empty or null tag falls back to fallbackTag, which may itself be null.
     */
    @Nullable
    public final String getTag() {
        if (!TextUtils.isEmpty(tag)) {
            return tag;
        }
        return fallbackTag;
    }

    @Nullable
    public final PluginListener getCallback() {
        return callback;
    }

    public final boolean isForceUpdate() {
        return forceUpdate;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final String getPluginPath() {
        return pluginPath;
    }

    @NonNull
    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 169) +
                pluginId + '\'' +
                '}';
    }

    public final PluginDetail getSource() {
        return source;
    }

    /**
     * With an empty pid this returns the current field, possibly null, without scanning. An empty
     * list from a scan is stored too, so it is not scanned again until canRetry clears it.
     */
    public final List<PluginVersion> getCachedVersions() {
        final String pid = getPluginId();
        if (TextUtils.isEmpty(pid)) {
            return cachedVersions;
        }

        if (cachedVersions != null) {
            return cachedVersions;
        }

        cachedVersions = scanCachedVersions(pid, getVersion(), getPluginPath());
        return cachedVersions;
    }

    public final void setCallback(PluginListener callback) {
        this.callback = callback;
    }
}
