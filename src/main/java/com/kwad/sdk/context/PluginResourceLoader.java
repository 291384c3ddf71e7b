/*
 * Holds a process-wide singleton whose init finds a Resources field inside an SDK implementation
 * object by reflection. It replaces that field's value with a ResourcesDelegate that combines
 * plugin and host resources, and the context wrappers in this package read the delegate through
 * getResources. init does work only while the initialized flag is false and sets the flag
 * afterwards even when loading failed or threw, so loading is not retried. Failures are reported
 * to ExceptionReporter rather than thrown, and before a successful load getResources and
 * getClassLoader return null.
 */
package com.kwad.sdk.context;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.library.resources.PluginResources;
import com.kwad.sdk.api.core.IKsAdSDK;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ConfigService;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.service.api.ExceptionReporter;
import com.kwad.sdk.utils.ContextInfoUtils;
import com.kwad.sdk.utils.ReflectUtils;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class PluginResourceLoader {
    /**
     * Set at the end of every init attempt, success or failure, and checked first so that later
     * calls return immediately.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private Resources hostResources;
    private Resources pluginResources;
    private ResourcesDelegate mergedResources;
    private ClassLoader pluginClassLoader;
    /**
     * Records whether the last init that found the context service available also loaded
     * successfully; only toString reads it.
     */
    private boolean loaded;

    private static boolean isHostEnabled() {
        return ServiceProvider.get(ConfigService.class).isHostEnabled();
    }

    private static boolean isPluginEnabled() {
        return ServiceProvider.get(ConfigService.class).isPluginEnabled();
    }

    /**
     * The instance is created when this holder class is first initialized, so the singleton is
     * built lazily on the first getInstance call.
     */
    public static final class InstanceHolder {
        private static final PluginResourceLoader INSTANCE = new PluginResourceLoader();

        public static PluginResourceLoader getInstance() {
            return INSTANCE;
        }
    }

    public static PluginResourceLoader getInstance() {
        return InstanceHolder.getInstance();
    }

    private PluginResourceLoader() {
    }

    private boolean loadPluginResources() {
        try {
            Context context = ServiceProvider.getContext();
            // Loading requires the service context to pass ContextUtils.isPlainContext; otherwise
            // an exception is reported, not thrown, and the load fails.
            if (!ContextUtils.isPlainContext(context)) {
                IllegalArgumentException exception = new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 30));
                ServiceProvider.get(ExceptionReporter.class).gatherException(exception);
                return false;
            }
            // Loads the implementation class by a decoded name without initializing it, then gets
            // its instance by invoking a decoded no-argument static method.
            final Class<?> implClass = Class.forName(DecryptStringKt.decodeString(new byte[]{}, 161)
                    , false, getClass().getClassLoader());
            final Method getInstanceMethod = implClass.getDeclaredMethod(NativeStringDecoder.decodeString(new byte[]{}, 200));
            final Object implInstance = getInstanceMethod.invoke(null);
            final Field[] declaredFields = implClass.getDeclaredFields();
            for (Field field : declaredFields) {
                // skip SDK interface fields
                if (field.getType() == IKsAdSDK.class) {
                    continue;
                }
                // skip Context fields
                if (field.getType() == Context.class) {
                    continue;
                }
                // skip AtomicBoolean fields
                if (field.getType() == AtomicBoolean.class) {
                    continue;
                }
                // look for a Resources field among the instance's field values
                final Object moduleInstance = ReflectUtils.getFieldValue(field, implInstance);
                if (moduleInstance == null) {
                    continue;
                }
                final Field[] moduleImplFields = moduleInstance.getClass().getDeclaredFields();
                for (Field moduleImplField : moduleImplFields) {
                    if (moduleImplField.getType() == Resources.class) {
                        moduleImplField.setAccessible(true);

                        // try loading resources from the local file
                        Resources pluginResources = null;
                        final String resourcePath = CacheDirs.getFilePath(context,
                                ContextInfoUtils.getResourceKey(context));
                        // A path from CacheDirs is tried first, and PluginResources.loadResources
                        // builds resources from that file on top of the host resources.
                        if (!TextUtils.isEmpty(resourcePath)) {
                            pluginResources = PluginResources.loadResources(context, context.getResources(), resourcePath);
                            Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 160),
                                    NativeStringDecoder.decodeString(new byte[]{}, 122));
                        } else {
                            Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 255),
                                    DecryptStringKt.decodeString(new byte[]{}, 55));
                        }

                        // fall back to the field's current resources
                        if (pluginResources == null) {
                            pluginResources = (Resources) moduleImplField.get(moduleInstance);
                        }

                        final Resources hostResources = context.getResources();
                        // Example: if the module field held resources R, it now holds
                        // ResourcesDelegate(P, host), where P is the loaded file's resources, or R
                        // itself when loading gave null. The module and this loader share the same
                        // delegate.
                        final ResourcesDelegate resourcesWrapper = new ResourcesDelegate(pluginResources, hostResources);
                        ReflectUtils.setFieldValue(moduleImplField, moduleInstance, resourcesWrapper);

                        this.hostResources = hostResources;
                        this.pluginResources = pluginResources;
                        this.mergedResources = resourcesWrapper;
                        return true;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any reflection or loading failure ends up here and is reported; the method then
            // returns false, just as when no Resources field is found.
            ServiceProvider.get(ExceptionReporter.class).gatherException(throwable);
        }
        return false;
    }

    public final boolean isInitialized() {
        return initialized.get();
    }

    public final ClassLoader getClassLoader() {
        return pluginClassLoader;
    }

    public final Resources getResources() {
        return mergedResources;
    }

    public final void init() {
        if (initialized.get()) {
            return;
        }
        try {
            // When the context service is not available nothing is loaded, yet the flag below is
            // still set, so a later call will not retry.
            if (ServiceProvider.get(ContextService.class).isAvailable()) {
                // Loading is tried only when the config service enables the host. On success, this
                // class's own loader is recorded as the plugin loader and the plugin flag is
                // forwarded to ContextWrapUtils.
                if (isHostEnabled() && loadPluginResources()) {
                    this.pluginClassLoader = getClass().getClassLoader();
                    ContextWrapUtils.setPluginEnabled(isPluginEnabled());
                    Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 8), toString());
                    this.loaded = true;
                } else {
                    this.loaded = false;
                }
            }
        } catch (Throwable throwable) {
            ServiceProvider.get(ExceptionReporter.class).gatherException(throwable);
        }
        initialized.set(true);
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a debug string of the three resource objects and the loaded flag, separated by
        // decoded labels.
        return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 37))
                .append(hostResources)
                .append(DecryptStringKt.decodeString(new byte[]{}, 121))
                .append(pluginResources)
                .append(NativeStringDecoder.decodeString(new byte[]{}, 45))
                .append(mergedResources)
                .append(NativeStringDecoder.decodeString(new byte[]{}, 86))
                .append(loaded)
                .append('}')
                .toString();
    }
}
