/*
 * Base class for a plugin that a subclass loads into a Context, holding its name, id, alias,
 * version, file, detail and config. The constructor reads the config from Solder, so Solder must
 * already be initialized or construction throws. load calls the subclass's loadPlugin and marks
 * the plugin loaded only when that returns without throwing; isLoaded reports that flag.
 */
package com.kwad.library.solder.lib.model;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util.codec.StringDecoder;

import com.kwad.library.solder.lib.Solder;
import com.kwad.library.solder.lib.ext.PluginConfig;
import com.kwad.library.solder.lib.ext.PluginError;

import java.io.File;

public abstract class PluginInfo {
    /**
     * Empty array used only as a monitor for the loaded flag.
     */
    private final byte[] lock = new byte[0];
    private boolean loaded = false;

    public com.kwad.library.solder.lib.data.PluginDetail detail;

    public String id;
    public String alias;
    public String mVersion;
    public File file;
    public PluginConfig config;

    private final String name;

    public PluginInfo(String name) {
        this.name = name;
        this.alias = name;
        this.config = Solder.getInstance().getSolderConfig();
    }

    /**
     * Quick exit when already set; after that, the flag only ever moves from false to true under
     * the lock.
     */
    private void markLoaded() {
        if (loaded) {
            return;
        }
        synchronized (lock) {
            loaded = true;
        }
    }

    public final PluginInfo setDetail(@NonNull com.kwad.library.solder.lib.data.PluginDetail info) {
        this.detail = info;
        return this;
    }

    public final void setVersion(String version) {
        this.mVersion = version;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Reads the flag without the lock first and takes the lock only while it still looks false.
     */
    public final boolean isLoaded() {
        if (loaded) {
            return true;
        }
        synchronized (lock) {
            return loaded;
        }
    }

    /**
     * If loadPlugin throws LoadError, markLoaded is skipped and isLoaded stays false.
     */
    public final void load(Context context, String pid) throws PluginError.LoadError {
        loadPlugin(context, pid);
        markLoaded();
    }

    public abstract void loadPlugin(Context context, String pid) throws PluginError.LoadError;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 100) +
                name + '\'' +
                '}';
    }

    public final String getVersion() {
        return this.mVersion;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returns null until setDetail has given a detail.
     */
    public final String getPluginPath() {
        com.kwad.library.solder.lib.data.PluginDetail detail = this.detail;
        return detail != null ? detail.pluginPath : null;
    }
}
