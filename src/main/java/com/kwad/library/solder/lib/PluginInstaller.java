/*
 * Installs a plugin for a PluginRequest and reports each step to the manager's listener by setting
 * a numeric state on the request: 0 idle, 5 loaded, 6 failed, 7 ready and 8 installed, with 2 to 4
 * accepted as ready to install. install() stops on cancellation and reuses a cached loaded plugin.
 * Otherwise it needs download info and picks the requested version from the listed versions,
 * falling back to the updater. It then calls installPlugin(), which loads the downloaded file and
 * either reuses a valid stored copy or copies it into the version store. The loadedPlugins map,
 * keyed by plugin id, is shared by both paths.
 */
package com.kwad.library.solder.lib;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.library.solder.lib.remote.PluginDownload;
import com.kwad.library.solder.lib.remote.PluginVersion;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.model.Installer;
import com.kwad.library.solder.lib.model.PluginInfo;
import com.kwad.library.solder.lib.model.PluginManager;
import com.kwad.library.solder.lib.model.PluginRequest;
import com.kwad.sdk.utils.FileUtils;
import com.kwad.sdk.utils.NetworkUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginInstaller implements Installer {
    /**
     * Entries are added only through cachePlugin, which skips infos that are not loaded; readers
     * still check isLoaded before returning an entry.
     */
    private final ConcurrentHashMap<String, PluginInfo> loadedPlugins = new ConcurrentHashMap<>();
    private final Context mContext;

    public PluginInstaller(final Context context) {
        // Keeps the application context rather than the one passed in, so the installer does not
        // hold a shorter-lived context.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized like getLoadedPlugin, so the put and the checked read share one lock; a null or
     * not-loaded info is skipped, so a failed preparation never enters the cache.
     */
    private synchronized void cachePlugin(final String pluginId, final PluginInfo pluginInfo) {
        if (pluginInfo != null && pluginInfo.isLoaded()) {
            loadedPlugins.put(pluginId, pluginInfo);
        }
    }

    /**
     * State 7 is set before the loader runs, so listeners see the ready step even when loading
     * then throws.
     */
    private static void markReady(final PluginRequest request) {
        new StringBuilder(DecryptStringKt.decrypt(new byte[]{}, 57)).append(request.getState());
        request.setState(7);
        request.getManager().getListener().onReady(request);
    }

    /**
     * Only notifies listeners; the state on the request is left unchanged.
     */
    private static void markDownloading(final PluginRequest request) {
        new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 213)).append(request.getState());
        request.getManager().getListener().onDownloading(request);
    }

    /**
     * Used on both cancellation paths of install; state 0 returns the request to idle without
     * recording an error.
     */
    private static void markIdle(final PluginRequest request) {
        new StringBuilder(DecryptStringKt.decrypt(new byte[]{}, 38)).append(request.getState());
        request.setState(0);
        request.getManager().getListener().onIdle(request);
    }

    /**
     * Returns the PluginInfo that install attaches to the request; LoadError and InstallError
     * propagate to install, which reports them through markFailed.
     */
    private PluginInfo installPlugin(final PluginRequest request) throws PluginError.InstallError, PluginError.LoadError {
        markReady(request);
        // The loader gets the request path and download info; the PluginInfo it returns points at
        // the downloaded file, which must exist for the steps below.
        final PluginInfo pluginInfo = request.createLoader(request.getPath()).load(request.getDownloadInfo());
        final String filePath = pluginInfo.getFilePath();
        final File file = new File(filePath);
        new StringBuilder(DecryptStringKt.decrypt(new byte[]{}, 54)).append(request.getPluginId()).append(NativeStringDecoder.decode(new byte[]{}, 21)).append(filePath);
        final PluginManager manager = request.getManager();
        // A missing file fails with code 3001 before any cache or store lookup happens.
        if (!file.exists()) {
            throw new PluginError.LoadError(DecryptStringKt.decrypt(new byte[]{}, 232), 3001);
        } else {
            final String pluginId = request.getPluginId();
            final String version = request.getVersion();
            // A plugin already cached and loaded under this id wins: the freshly loaded info is
            // discarded and the request still moves to installed.
            final PluginInfo loadedPlugin = getLoadedPlugin(pluginId);
            if (loadedPlugin != null) {
                new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 215)).append(version);
                markInstalled(request);
                return loadedPlugin;
            }
            pluginInfo.setPluginId(pluginId);
            pluginInfo.setVersion(version);
            // The copy step is skipped only when the store reports this id and version as valid
            // for the request's check code and the stored path is still a valid file.
            if (manager.getVersionStore().hasValid(pluginId, version, request.getCheckCode())) {
                //插件已经安装过，不用重复安装
                final String alreadyExistsFilePath = manager.getVersionStore().getPath(pluginId, version);
                if (FileUtils.isValid(alreadyExistsFilePath)) {
                    new StringBuilder(DecryptStringKt.decrypt(new byte[]{}, 73)).append(pluginId);
                    pluginInfo.setFilePath(alreadyExistsFilePath);
                    pluginInfo.prepare(mContext, alreadyExistsFilePath);
                    cachePlugin(pluginId, pluginInfo);
                    markInstalled(request);
                    return pluginInfo;
                }
            }
            //复制插件文件到插件管理的目录下
            new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 178)).append(pluginId);
            // The store copies the plugin into its managed directory and returns the new path;
            // prepare and the cache then use that path, not the temporary one.
            final String storePath = manager.getVersionStore().download(pluginInfo);
            pluginInfo.setFilePath(storePath);
            pluginInfo.prepare(mContext, storePath);
            cachePlugin(pluginId, pluginInfo);
            //删除下载的临时文件
            final boolean endsWithApk = filePath.endsWith(manager.getConfig().getSuffix());
            // Only a file whose name ends with the configured suffix is deleted; any other path is
            // left in place.
            if (endsWithApk) {
                FileUtils.delete(filePath);
            }
            markInstalled(request);
            return pluginInfo;
        }
    }

    @Override
    public final synchronized PluginInfo getLoadedPlugin(final String pluginId) {
        final PluginInfo loadedPlugin = loadedPlugins.get(pluginId);
        if (loadedPlugin != null && !loadedPlugin.isLoaded()) {
            return null;
        }
        return loadedPlugin;
    }

    @Override
    public final void install(@NonNull final PluginRequest request) {
        new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 63)).append(request.getPluginId());
        request.setMessage(DecryptStringKt.decrypt(new byte[]{}, 10));
        markDownloading(request);
        // Checked after the downloading callback, so a request cancelled before this point still
        // produces onDownloading and then onIdle.
        if (request.isCanceled()) {
            markIdle(request);
            return;
        }
        // Reads the map without the lock held by getLoadedPlugin; both paths apply the same
        // isLoaded check.
        final PluginInfo loadedPlugin = loadedPlugins.get(request.getPluginId());
        if (loadedPlugin != null && loadedPlugin.isLoaded()) {
            request.setPluginInfo(loadedPlugin);
            new StringBuilder(DecryptStringKt.decrypt(new byte[]{}, 213)).append(request.getPluginId()).append(DecryptStringKt.decrypt(new byte[]{}, 127)).append(loadedPlugin.getFilePath());
            markLoaded(request, loadedPlugin);
            return;
        }

        final PluginDownload downloadInfo = request.getDownloadInfo();
        if (downloadInfo == null) {
            // Without download info there is nothing to update or load, so the request fails with
            // code 2006.
            markFailed(request, new PluginError.LoadError(DecryptStringKt.decrypt(new byte[]{}, 132), 2006));
            return;
        }
        final List<PluginVersion> versions = request.getVersions();
        PluginVersion matchedVersion = null;
        if (versions != null && !versions.isEmpty()) {
            // Example: requested version "2" with listed versions "1", "2", "3" matches "2" and
            // removes "1" and "3" from the store; every non-matching listed version is removed,
            // and if two entries match, the last one is kept.
            for (final PluginVersion version : versions) {
                if (request.getVersion().equals(version.version)) {
                    matchedVersion = version;
                } else {
                    final String oldVersion = version.version;
                    request.getManager().getVersionStore().remove(request.getPluginId(), oldVersion);
                }
            }
        }
        // A matched version skips the updater: both paths point at the store location and state 2
        // lets the state check below pass.
        if (matchedVersion != null) {
            final String newPath = request.getManager().getVersionStore().getPath(matchedVersion.pluginId, matchedVersion.version);
            new StringBuilder(DecryptStringKt.decrypt(new byte[]{}, 20)).append(newPath);
            request.setDownloadPath(newPath);
            request.setInstallPath(newPath);
            request.setState(2);
            request.setVersion(matchedVersion.version);
        } else {
            // Since && binds tighter than ||, a request without Wi-Fi fails when the download is
            // wifiOnly, or when allowMobileRetry is set and the retry count is above 0. Example:
            // wifiOnly false, allowMobileRetry true and retry 1 fails with 2007, while retry 0
            // goes on to the updater.
            if (!NetworkUtils.isWifiConnected(mContext) && (downloadInfo.wifiOnly || downloadInfo.allowMobileRetry && request.getRetryCount() > 0)) {
                markFailed(request, new PluginError.NotWifiDownloadError(NativeStringDecoder.decode(new byte[]{}, 187), 2007));
                return;
            }
            try {
                final boolean result = request.getManager().getUpdater().update(request);
                // A false result ends install here without any listener call from this method;
                // anything the updater throws becomes an UpdateError with code 2006.
                if (!result) {
                    return;
                }
            } catch (final Throwable e) {
                markFailed(request, new PluginError.UpdateError(e, 2006));
                return;
            }
        }

        // Only states 2, 3 or 4 reach installation: the matched branch sets 2, and on the updater
        // path the updater must have left one of these values.
        if (request.getState() != 2 && request.getState() != 3 && request.getState() != 4) {
            markFailed(request, new PluginError.InstallError(NativeStringDecoder.decode(new byte[]{}, 4), 2002));
        } else {
            final String path = request.getPath();
            new StringBuilder(DecryptStringKt.decrypt(new byte[]{}, 126)).append(request.getPluginId()).append(DecryptStringKt.decrypt(new byte[]{}, 181)).append(path);
            // An empty path fails with code 2009 before the second cancellation check.
            if (TextUtils.isEmpty(path)) {
                markFailed(request, new PluginError.LoadError(DecryptStringKt.decrypt(new byte[]{}, 112), 2009));
                return;
            } else if (request.isCanceled()) {
                markIdle(request);
                return;
            } else {
                try {
                    final PluginInfo pluginInfo = installPlugin(request);
                    request.setPluginInfo(pluginInfo);
                    new StringBuilder(DecryptStringKt.decrypt(new byte[]{}, 221)).append(request.getPluginId()).append(NativeStringDecoder.decode(new byte[]{}, 158)).append(path);
                    markLoaded(request, pluginInfo);
                } catch (final PluginError.LoadError exp) {
                    markFailed(request, exp);
                    return;
                } catch (final PluginError.InstallError installError) {
                    markFailed(request, installError);
                    return;
                } catch (final Throwable t) {
                    SolderLog.e(NativeStringDecoder.decode(new byte[]{}, 252), NativeStringDecoder.decode(new byte[]{}, 66) + path, t);
                    markFailed(request, new PluginError.InstallError(DecryptStringKt.decrypt(new byte[]{}, 220) + t.getMessage(), 4004));
                    return;
                }
            }
        }
    }

    private static void markInstalled(final PluginRequest request) {
        new StringBuilder(DecryptStringKt.decrypt(new byte[]{}, 2)).append(request.getState());
        // On success install then calls markLoaded, so the state runs 7, 8, 5 and the request ends
        // in the loaded state.
        request.setState(8);
        request.getManager().getListener().onInstalled(request);
    }

    private static void markFailed(final PluginRequest request, final PluginError exp) {
        new StringBuilder(DecryptStringKt.decrypt(new byte[]{}, 47)).append(request.getState());
        // The error is stored on the request before onFailed, so the listener can read it from the
        // request as well as from the argument.
        request.setState(6);
        request.setError(exp);
        request.getManager().getListener().onFailed(request, exp);
    }

    private static void markLoaded(final PluginRequest request, final PluginInfo info) {
        new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 97)).append(request.getState());
        request.setState(5);
        request.getManager().getListener().onLoaded(request, info);
    }

}
