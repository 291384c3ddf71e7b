/*
 * Builds and caches an Android Resources object for a plugin APK, so the plugin's resources can be
 * looked up next to the host app's. loadResources checks a per-path cache under a lock and calls
 * buildResources on a miss. buildResources fills a fresh AssetManager by reflection with the
 * plugin path, the host package path and extra paths read from ApplicationInfo. It then passes
 * that AssetManager to createResources. createResources compares the exact runtime class name of
 * the host Resources with several decoded names and hands off to the first matching nested loader.
 * Each loader falls back to copying the host's class, and then to a plain Resources.
 */
package com.kwad.library.resources;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.kwad.library.solder.lib.SolderLog;
import com.kwad.sdk.utils.ReflectUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class PluginResources {
    /**
     * Holds one Resources per plugin APK path. It is only read and written inside
     * synchronized(lock), so each path is built at most once. Later calls return the cached
     * instance even when they pass a different context or host resources.
     */
    private static Map<String, Resources> resourcesCache = new HashMap<>();

    /**
     * A private monitor that serialises every cache lookup and build in loadResources.
     */
    private static final Object lock = new Object();

    /**
     * create a resources for the plugin
     *
     * @param context       the host context
     * @param hostResources host resources
     * @param apkPath       plugin apk path
     * @return plugin resources for the plugin
     */
    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static Resources loadResources(Context context, Resources hostResources, String apkPath) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        synchronized (lock) {
            Resources resources = resourcesCache.get(apkPath);
            if (resources == null) {
                resources = buildResources(context, hostResources, apkPath);
                // A null build is not cached, so a later call for the same path tries the build
                // again instead of failing from the cache.
                if (resources != null) {
                    resourcesCache.put(apkPath, resources);
                } else {
                    // The exception message is decoded text followed by the APK path that could
                    // not be turned into Resources.
                    throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 34) + apkPath);
                }
            }
            return resources;
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    private static int addSharedLibraryPath(AssetManager assetManager, String path) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Throwable last = null;
        try {
            // The API level picks the first method name to try. For example, SDK_INT 23 fails the
            // 24 check, so the name decoded with key 121 is used.
            if (Build.VERSION.SDK_INT >= 24) {
                ReflectUtils.invokeMethod(assetManager, NativeStringDecoder.decodeString(new byte[]{}, 168), path);
            } else {
                ReflectUtils.invokeMethod(assetManager, NativeStringDecoder.decodeString(new byte[]{}, 121), path);
            }
        } catch (Throwable e) {
            last = e;
        }
        // If the first call threw anything, a third decoded method name is tried. Its exceptions
        // are not caught and propagate to the caller.
        if (last != null) {
            ReflectUtils.invokeMethod(assetManager, DecryptStringKt.decodeString(new byte[]{}, 68), path);
        }
        return 0;
    }

    /**
     * Like the other isType checks, this compares the exact class name, so a subclass of the named
     * class does not match.
     */
    private static boolean isTypeC(Resources resources) {
        return DecryptStringKt.decodeString(new byte[]{}, 115).equals(resources.getClass().getName());
    }

    private static boolean isTypeD(Resources resources) {
        return NativeStringDecoder.decodeString(new byte[]{}, 213).equals(resources.getClass().getName());
    }

    private static boolean isTypeE(Resources resources) {
        return NativeStringDecoder.decodeString(new byte[]{}, 226).equals(resources.getClass().getName());
    }

    /**
     * The test is inverted here. createResources uses it to decide between copying the host class
     * and building a plain Resources.
     */
    private static boolean isNotTypeF(Resources resources) {
        return !NativeStringDecoder.decodeString(new byte[]{}, 157).equals(resources.getClass().getName());
    }

    /**
     * Assembles the AssetManager step by step: plugin APK, host package path, extra
     * ApplicationInfo paths, then matching shared libraries. It then builds Resources with the
     * host's display metrics and configuration.
     */
    private static Resources buildResources(Context context, Resources hostResources, String apkPath) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The AssetManager is created through reflection rather than a public constructor. Every
        // path added below goes into this one instance.
        AssetManager assetManager = (AssetManager) ReflectUtils.newInstance(AssetManager.class);
        // The plugin APK path is added first, before any host path. This call's reflection
        // exceptions propagate out of loadResources.
        ReflectUtils.invokeMethod(assetManager, DecryptStringKt.decodeString(new byte[]{}, 152), apkPath);
        if (context != null) {
            String resPath = context.getPackageResourcePath();
            // Adds the host app's own package resource path. This makes host resources reachable
            // through the same AssetManager.
            ReflectUtils.callMethod(assetManager, NativeStringDecoder.decodeString(new byte[]{}, 10), resPath);
        } else {
            // With no context, the host path is skipped and only an error is logged.
            SolderLog.logError(NativeStringDecoder.decodeString(new byte[]{}, 194), DecryptStringKt.decodeString(new byte[]{}, 203));
        }
        // The extra-path steps run only on API 21 and above. Each is wrapped in its own try, so a
        // failure in one does not stop the other or the final build.
        if (Build.VERSION.SDK_INT >= 21) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            try {
                // Reads a field from ApplicationInfo by a decoded name. Only a non-null array
                // value is used, and any element that is not a String is skipped.
                Object fieldValue = ReflectUtils.getField(appInfo, NativeStringDecoder.decodeString(new byte[]{}, 39));
                if (fieldValue != null && fieldValue.getClass().isArray()) {
                    Object[] paths = (Object[]) fieldValue;
                    if (paths.length > 0) {
                        for (Object p : paths) {
                            if (p instanceof String) {
                                addExtraPath(assetManager, (String) p);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // A failure while adding extra paths is printed and then ignored, so the Resources
                // are still built without those paths.
                e.printStackTrace();
            }

            try {
                String[] libraryDirs = appInfo.sharedLibraryFiles;
                if (libraryDirs != null && libraryDirs.length > 0) {
                    for (String p : libraryDirs) {
                        // Only sharedLibraryFiles entries that end with the decoded suffix are
                        // registered. Null entries are skipped.
                        if (p != null && p.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 66))) {
                            addSharedLibraryPath(assetManager, p);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Display metrics and configuration come from the hostResources argument. The class check
        // inside createResources uses the context's own Resources.
        return createResources(context, assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
    }

    /**
     * Adds one path with the first decoded method name and returns at once on success. On any
     * Throwable it retries with a second name, whose exceptions propagate.
     */
    private static void addExtraPath(AssetManager assetManager, String path) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Throwable last = null;
        try {
            ReflectUtils.invokeMethod(assetManager, NativeStringDecoder.decodeString(new byte[]{}, 246), path);
            return;
        } catch (Throwable e) {
            last = e;
        }
        if (last != null) {
            ReflectUtils.invokeMethod(assetManager, NativeStringDecoder.decodeString(new byte[]{}, 114), path);
        }
    }

    private static Resources createResources(final Context context, AssetManager assetManager, DisplayMetrics metrics, Configuration config) {
        // The loader is chosen from context.getResources(), not from the Resources whose metrics
        // were passed in. Here context must not be null.
        Resources hostResources = context.getResources();
        // The order of the checks matters. The first class name that matches wins, and E is tested
        // before C and D.
        if (isTypeA(hostResources)) {
            return FallbackChainLoader.create(hostResources, assetManager);
        } else if (isTypeB(hostResources)) {
            return ExtendedResourcesLoader.create(hostResources, assetManager);
        } else if (isTypeE(hostResources)) {
            return ImplResourcesLoader.create(hostResources, assetManager);
        } else if (isTypeC(hostResources)) {
            return ContextResourcesLoader.create(context, hostResources, assetManager);
        } else if (isTypeD(hostResources)) {
            return ProviderResourcesLoader.create(hostResources, assetManager);
        } else if (isNotTypeF(hostResources)) {
            return FallbackResources.create(hostResources, assetManager);
        }
        // Reached only when the host class is the one named by the F check. A plain framework
        // Resources is built from the caller's metrics and configuration.
        return new Resources(assetManager, metrics, config);
    }

    private static boolean isTypeA(Resources hostResources) {
        return NativeStringDecoder.decodeString(new byte[]{}, 250).equals(hostResources.getClass().getName());
    }

    private static boolean isTypeB(Resources hostResources) {
        return NativeStringDecoder.decodeString(new byte[]{}, 237).equals(hostResources.getClass().getName());
    }

    /**
     * Tries one named Resources class, then a copy of the host class, then a plain Resources. Each
     * failure is printed before the next step.
     */
    public static final class ImplResourcesLoader {

        private static Resources loadWithFallback(Resources hostResources, AssetManager assetManager) {
            try {
                return loadReflective(hostResources, assetManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                return FallbackResources.create(hostResources, assetManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new Resources(assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        }

        private static Resources loadReflective(Resources hostResources, AssetManager assetManager) {
            // Calls a constructor taking (AssetManager, DisplayMetrics, Configuration) on a class
            // found by a decoded name. A null result becomes an exception, so the fallback chain
            // takes over.
            final Resources resources = (Resources) ReflectUtils.newInstanceByName(NativeStringDecoder.decodeString(new byte[]{}, 249), assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
            if (resources == null) {
                throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 194));
            }
            return resources;
        }

        public static Resources create(Resources hostResources, AssetManager assetManager) {
            return loadWithFallback(hostResources, assetManager);
        }
    }

    /**
     * Uses the same three-step chain as ImplResourcesLoader, but with a different decoded class
     * name and error text.
     */
    public static final class ExtendedResourcesLoader {

        private static Resources loadWithFallback(Resources hostResources, AssetManager assetManager) {
            try {
                return loadReflective(hostResources, assetManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                return FallbackResources.create(hostResources, assetManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new Resources(assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        }

        private static Resources loadReflective(Resources hostResources, AssetManager assetManager) {
            final Resources resources = (Resources) ReflectUtils.newInstanceByName(NativeStringDecoder.decodeString(new byte[]{}, 135), assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
            if (resources == null) {
                throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 136));
            }
            return resources;
        }

        public static Resources create(Resources hostResources, AssetManager assetManager) {
            return loadWithFallback(hostResources, assetManager);
        }
    }

    /**
     * Used for the C host class. It adds per-instance patching, which the other loaders lack,
     * before falling back the same way.
     */
    public static final class ContextResourcesLoader {

        private static Resources loadWithFallback(Context context, Resources hostResources, AssetManager assetManager) {
            try {
                return loadAndPatch(context, hostResources, assetManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                return FallbackResources.create(hostResources, assetManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new Resources(assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        }

        /**
         * After the reflective construction, two patch steps run, each guarded by its own try. If
         * either fails, only an error is logged and the partly patched instance is still returned.
         */
        private static Resources loadAndPatch(Context context, Resources hostResources, AssetManager assetManager) {
            final Resources resources = (Resources) ReflectUtils.newInstanceByName(DecryptStringKt.decodeString(new byte[]{}, 33), assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
            if (resources == null) {
                throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 123));
            }
            try {
                // Invokes a decoded method on the new instance with the host package name. Here
                // context must be non-null.
                ReflectUtils.invokeMethod(resources, DecryptStringKt.decodeString(new byte[]{}, 72), context.getPackageName());
            } catch (Exception e) {
                SolderLog.logError(DecryptStringKt.decodeString(new byte[]{}, 141), NativeStringDecoder.decodeString(new byte[]{}, 62), e);
            }
            try {
                // copy a field value from the host resources onto the new instance
                Object fieldValue = ReflectUtils.readField(hostResources, NativeStringDecoder.decodeString(new byte[]{}, 86));
                // The target field name is decoded separately from the source name read above, so
                // the two need not be the same field.
                ReflectUtils.setField(resources, NativeStringDecoder.decodeString(new byte[]{}, 40), fieldValue);
            } catch (Exception e) {
                SolderLog.logError(DecryptStringKt.decodeString(new byte[]{}, 72), NativeStringDecoder.decodeString(new byte[]{}, 148), e);
            }
            return resources;
        }

        public static Resources create(Context context, Resources hostResources, AssetManager assetManager) {
            return loadWithFallback(context, hostResources, assetManager);
        }
    }

    /**
     * Used for the D host class. It follows the same construct-then-fallback chain as the other
     * named loaders.
     */
    public static final class ProviderResourcesLoader {

        private static Resources loadWithFallback(Resources hostResources, AssetManager assetManager) {
            try {
                return createViaReflection(hostResources, assetManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                return FallbackResources.create(hostResources, assetManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new Resources(assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        }

        private static Resources createViaReflection(Resources hostResources, AssetManager assetManager) {
            // A null instance throws here. loadWithFallback catches that and moves on to
            // FallbackResources.
            final Resources resources = (Resources) ReflectUtils.newInstanceByName(NativeStringDecoder.decodeString(new byte[]{}, 221), assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
            if (resources == null) {
                throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 91));
            }
            return resources;
        }

        public static Resources create(Resources hostResources, AssetManager assetManager) {
            return loadWithFallback(hostResources, assetManager);
        }
    }

    /**
     * Builds an instance of the host's own runtime class. The named loaders also use it as their
     * middle fallback.
     */
    public static final class FallbackResources {

        private static Resources createReflectively(Resources hostResources, AssetManager assetManager) {
            try {
                // Expects the host class to have a public-style (AssetManager, DisplayMetrics,
                // Configuration) constructor that ReflectUtils can reach.
                final Resources resources = (Resources) ReflectUtils.newInstanceWithArgs(hostResources.getClass(), assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
                if (resources == null) {
                    throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 38));
                }
                return resources;
            } catch (final Exception e) {
            }
            // Because of this line, create always returns a Resources built from the plugin
            // AssetManager, unless this constructor itself throws.
            return new Resources(assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        }

        public static Resources create(Resources hostResources, AssetManager assetManager) {
            return createReflectively(hostResources, assetManager);
        }
    }

    /**
     * Used for the A host class. Unlike the other named loaders, it ignores failures silently
     * instead of printing them.
     */
    public static final class FallbackChainLoader {

        private static Resources loadWithFallback(Resources hostResources, AssetManager assetManager) {
            try {
                return loadReflective(hostResources, assetManager);
            } catch (Exception e) {
                // ignore
            }
            try {
                return FallbackResources.create(hostResources, assetManager);
            } catch (Exception ex) {
                // ignore
            }

            return new Resources(assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        }

        private static Resources loadReflective(Resources hostResources, AssetManager assetManager) {
            // Its class name is decoded with DecryptStringKt, while its error text uses
            // NativeStringDecoder. It takes the same three constructor arguments as the other
            // loaders.
            final Resources resources = (Resources) ReflectUtils.newInstanceByName(DecryptStringKt.decodeString(new byte[]{}, 179), assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
            if (resources == null) {
                throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 87));
            }
            return resources;
        }

        public static Resources create(Resources hostResources, AssetManager assetManager) {
            return loadWithFallback(hostResources, assetManager);
        }
    }
}
