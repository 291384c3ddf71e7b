/*
 * Tracks a process mode, 1 or 2, in an AtomicInteger that is seeded from SharedPreferences when
 * the class loads. Each change made through setMode is persisted. isEnabled reports whether the
 * mode is 1. When the mode moves from 2 back to 1, a pending plugin load held in pluginManager and
 * valueSet is run, and both references are cleared once it succeeds. Class initialization reads
 * preferences, so SdkContext.getContext() must be usable by then.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.PluginLoader;
import com.bytedance.sdk.openadsdk.core.event.PluginEventDispatcher;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

// 设置模式的类
public class ProcessModeManager {
    private static final AtomicInteger mode;
    
    private static PluginLoader pluginManager;
    private static PluginValueSet valueSet;

    static{
        // 从SharedPreferences中读取持久化的模式
        SharedPreferences preferences = PluginDirs.getSharedPreferences(SdkContext.getContext(), DecryptStringKt.decodeString(new byte[]{}, 233), Context.MODE_PRIVATE);
        // With nothing stored, the mode starts at 1, so isEnabled returns true.
        int processMode = preferences.getInt(DecryptStringKt.decodeString(new byte[]{}, 148), 1);
        mode = new AtomicInteger(processMode);
    }

    public static boolean isEnabled() {
        return mode.get() == 1;
    }

    public static void setMode(int targetMode) {
        // Any value other than 1 or 2 is ignored: nothing is persisted and the mode stays
        // unchanged.
        if (targetMode != 1 && targetMode != 2) return;

        // 放在SharedPreferences中持久化
        SharedPreferences preferences = PluginDirs.getSharedPreferences(SdkContext.getContext(), NativeStringDecoder.decodeString(new byte[]{}, 95), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply() writes asynchronously, and the in-memory mode below is updated without waiting
        // for it.
        editor.putInt(DecryptStringKt.decodeString(new byte[]{}, 169), targetMode).apply();

        // 模式变更
        int oldMode = mode.get();
        // The old value is captured before the set so the switch from 2 to 1 can be detected.
        mode.set(targetMode);

        // 仅在从模式2切换回模式1时处理插件
        boolean isBackToMainProcess = oldMode == 2 && targetMode == 1;
        // A switch from 2 to 1 continues. Switches from 1 to 2, 1 to 1 or 2 to 2 return here with
        // no plugin work.
        if (!isBackToMainProcess) return;
        // This does nothing when no loader is held or the held loader is already loaded.
        if (pluginManager != null && !pluginManager.isLoaded()) {
            try {
                // The dispatcher wraps the Function stored under id 15 in valueSet, and the same
                // valueSet is then passed to load.
                PluginEventDispatcher pluginEventDispatcher = new PluginEventDispatcher(valueSet.objectValue(15, Function.class));
                pluginManager.load(SdkContext.getContext(), valueSet, pluginEventDispatcher);
                // References are cleared only after a successful load, so after a failure they
                // remain for a later switch from 2 to 1.
                pluginManager = null;
                valueSet = null;
            } catch (Throwable t) {
                // Failures are logged and not rethrown, so setMode still returns normally.
                Logger2.logTaggedThrowable(NativeStringDecoder.decodeString(new byte[]{}, 211), NativeStringDecoder.decodeString(new byte[]{}, 70), t);
            }
        }

    }
}
