/*
 * Loads a block configuration once, in the background, and answers whether a given context falls
 * under it. The configuration holds excluded context class names and excluded class/method rules.
 * init starts a pool task that installs an empty BlockConfig and then fills it from the nested
 * object of the app config data. isExcluded reads that shared static config and needs two matches:
 * one on the context's class name and one for a method rule somewhere on the current thread's
 * stack.
 */
package com.kwad.sdk.context;

import android.content.Context;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.model.BaseModel;
import com.kwad.sdk.function.ConfigJsonMapper;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ConfigService;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.CollectionUtils;
import com.kwad.sdk.utils.ThreadPool;
import app.util.codec.StringDecoder;

import app.util.codec.text.cipher.StringCipher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class AppConfigManager {
    /**
     * Guards init so that only its first call schedules the loading task; later calls return at
     * once, even if that first load failed.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Null until the init task runs; isExcluded treats a null config as not excluded.
     */
    private static BlockConfig config;

    /**
     * True when the context's runtime class name matches any excluded name, using
     * CollectionUtils.matches with the configured entry as the first argument.
     */
    private static boolean isContextExcluded(Context context, BlockConfig cfg) {
        String className = context.getClass().getName();
        // Iterates over a copy of the shared list, so changes made to that list after this point
        // do not affect the loop.
        List<String> classNames = new CopyOnWriteArrayList<>(cfg.excludedClassNames);
        for (String ex : classNames) {
            if (CollectionUtils.matches(ex, className)) {
                Logger2.d(StringCipher.decode(new byte[]{}, 251),
                        StringDecoder.decode(new byte[]{}, 146));
                return true;
            }
        }
        return false;
    }

    /**
     * A frame matches a rule only if both its class name and its method name match; the first
     * matching rule ends the search.
     */
    private static boolean isStackExcluded(StackTraceElement element, BlockConfig cfg) {
        String className = element.getClassName();
        String methodName = element.getMethodName();
        List<BlockConfig.MethodRule> methods = new CopyOnWriteArrayList<>(cfg.excludedMethods);
        for (BlockConfig.MethodRule rule : methods) {
            String ruleClass = rule.className;
            String ruleMethod = rule.methodName;
            if (CollectionUtils.matches(ruleClass, className)
                    && CollectionUtils.matches(ruleMethod, methodName)) {
                Logger2.d(StringCipher.decode(new byte[]{}, 115),
                        StringCipher.decode(new byte[]{}, 195));
                return true;
            }
        }
        return false;

    }

    public static void init() {
        if (initialized.getAndSet(true)) {
            return;
        }
        // Loading runs on the thread pool, so getConfig can still return null right after init
        // returns.
        ThreadPool.execute(new AsyncTask2() {
            @Override
            public void doTask() {
                // Installs an empty config before the fetch, so once the task starts, a failed
                // fetch or parse leaves empty lists rather than a null config.
                AppConfigManager.setConfig(new BlockConfig());
                JSONObject jsonObj;
                try {
                    jsonObj = ServiceProvider
                            .get(ConfigService.class)
                            .getAppConfigData(null,
                                    new ConfigJsonMapper() {
                                        @Override
                                        public Object apply(Object json) {
                                            // Hands the service only the nested object picked out
                                            // by optNested, or null when the data itself is null.
                                            return optNested((JSONObject) json);
                                        }
                                    });
                    // Fills the shared config in place, so the parsed lists reach isExcluded
                    // without another setConfig call.
                    getConfig().parseJson(jsonObj);
                } catch (Throwable e) {
                    // the config is optional; failures leave the empty one in place
                }

            }
        });

    }

    public static BlockConfig getConfig() {
        return config;
    }

    private static JSONObject optNested(JSONObject json) {
        return null == json ? null : json.optJSONObject(StringCipher.decode(new byte[]{}, 121));
    }

    /**
     * Replaces the shared config and returns it, so callers can chain on the value just stored.
     */
    public static BlockConfig setConfig(BlockConfig config) {
        AppConfigManager.config = config;
        return AppConfigManager.getConfig();
    }

    /**
     * Example: with one excluded class name and one method rule, a context whose class matches is
     * excluded only if some frame of the current stack also matches the rule. If either list is
     * empty, nothing is excluded.
     */
    public static boolean isExcluded(Context context) {
        BlockConfig cfg = getConfig();
        if (cfg == null) {
            return false;
        } else if (CollectionUtils.isEmpty(cfg.excludedClassNames)
                || CollectionUtils.isEmpty(cfg.excludedMethods)) {
            return false;
        } else
            return isContextExcluded(context, cfg)
                    && isStackExcluded(cfg);

    }

    // true if any frame of the current call stack matches a configured method rule
    private static boolean isStackExcluded(BlockConfig cfg) {
        // The array includes the frames of getStackTrace and of this class; they are checked
        // against the rules like any others.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stack) {
            if (isStackExcluded(element, cfg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both lists must be non-empty for isExcluded to report any context as excluded.
     */
    @KsJson
    public static class BlockConfig extends BaseModel {
        public List<String> excludedClassNames;
        public List<MethodRule> excludedMethods;

        /**
         * One class/method pair; a stack frame matches only if both parts match.
         */
        @KsJson
        public static class MethodRule extends BaseModel {
            public String className;
            public String methodName;
        }

    }
}
