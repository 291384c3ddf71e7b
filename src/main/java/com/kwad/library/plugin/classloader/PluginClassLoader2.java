/*
 * A dex class loader that keeps plugin classes apart from the host. Classes listed in
 * parentFirstClasses, or under a prefix in parentFirstPrefixes, use the standard parent-first
 * delegation. Every other class is looked up in the plugin's own dex first and falls back to the
 * parent only when that lookup fails. Native libraries are likewise searched in the plugin's
 * library path first, then in the parent if it is a BaseDexClassLoader. The constructor walks to
 * the root of the parent chain and logs that loader's class name.
 */
package com.kwad.library.plugin.classloader;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.log2.Logger2;
import app.util.codec.DecryptStringKt;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.util.List;

/**
 * 基于BaseDexClassLoader的变种
 * 主要支持如下点：
 * 1. 插件与主工程隔离；
 * 2. 仅支持从宿主中指定的类或者包中读取；
 */
public final class PluginClassLoader2 extends BaseDexClassLoader {
    private final List<String> parentFirstClasses;
    private final List<String> parentFirstPrefixes;
    /**
     * The parent is kept with its declared type so findLibrary can test whether it is a
     * BaseDexClassLoader and call its findLibrary.
     */
    private final ClassLoader parentLoader;

    public PluginClassLoader2(
            final ClassLoader parent,
            final String dexPath,
            @Nullable final File dexOutputDir,
            final String librarySearchPath,
            final List<String> parentFirstClasses,
            final List<String> parentFirstPrefixes
    ) {
        super(dexPath, dexOutputDir, librarySearchPath, parent);
        this.parentLoader = parent;
        this.parentFirstClasses = parentFirstClasses;
        this.parentFirstPrefixes = parentFirstPrefixes;
        ClassLoader topParent = parent;
        // The walk stops at the loader whose getParent is null. parent itself must be non-null, or
        // this throws.
        while (topParent.getParent() != null) {
            topParent = topParent.getParent();
        }
        Logger2.logWarningText(NativeStringDecoder.decodeString(new byte[]{}, 117),
                new StringBuilder(DecryptStringKt.decryptString(new byte[]{}, 223))
                .append(topParent.getClass().getName())
                .toString());
    }

    @Override
    public final String findLibrary(final String name) {
        String findPath = super.findLibrary(name);
        // A null or empty result from the plugin's own path triggers the fallback. The returned
        // path can still be null if the parent has no match either.
        if (TextUtils.isEmpty(findPath) && parentLoader instanceof BaseDexClassLoader) {
            new StringBuilder(DecryptStringKt.decryptString(new byte[]{}, 19))
                    .append(name)
                    .append(NativeStringDecoder.decodeString(new byte[]{}, 211));
            findPath = ((BaseDexClassLoader) parentLoader).findLibrary(name);
        }
        return findPath;
    }

    @Override
    public final Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException {
        // 指定的类按默认方式（父加载器优先）进行加载；
        if (parentFirstClasses != null && parentFirstClasses.contains(name)) {
            Logger2.logWarningText(DecryptStringKt.decryptString(new byte[]{}, 251),
                    new StringBuilder(DecryptStringKt.decryptString(new byte[]{}, 63))
                    .append(name)
                    .append(DecryptStringKt.decryptString(new byte[]{}, 210))
                    .toString());
            // Delegation here goes through the parent chain first, so the plugin receives the same
            // Class object as the host.
            return super.loadClass(name, resolve);
        }
        // 对于完整的包名，如果满足前缀名，则直接从parent中进行加载，如果有多个parent，即多个包名，则只需要符合一个即可；
        if (parentFirstPrefixes != null) {
            for (final String prefix : parentFirstPrefixes) {
                // A prefix matches only when the name starts with the prefix followed by the
                // string from decryptString. A null prefix list skips this check entirely.
                if (name.startsWith(prefix + DecryptStringKt.decryptString(new byte[]{}, 109))) {
                    return super.loadClass(name, resolve);
                }
            }
        }
        // Classes this loader already defined are returned directly. Calling findClass for them
        // again would attempt a second definition.
        Class<?> result = findLoadedClass(name);
        if (result != null) {
            return result;
        }
        try {
            return findClass(name);
        } catch (ClassNotFoundException ex) {
            try {
                // The fallback uses the one-argument loadClass, so the resolve flag is not passed
                // on.
                return getParent().loadClass(name);
            } catch (ClassNotFoundException ex2) {
                // addSuppressed exists only from API 19. There, the plugin lookup's failure is
                // attached to the parent's exception; below it, only the parent's exception is
                // thrown.
                if (Build.VERSION.SDK_INT >= 19) {
                    ex2.addSuppressed(ex);
                }
                throw ex2;
            }
        }
    }
}
