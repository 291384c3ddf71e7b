/*
 * Represents one bridge session between native code and a page's scripts, set up from a
 * RequestBuilder. The constructor picks the JsBridgeBase dispatcher, optionally fetches UrlRules
 * from the shared configManager, and initializes the dispatcher with both. It also copies the
 * builder's debug and ignoreResult flags into static settings. put sends events to scripts and
 * addBinding registers sync or async handlers on the dispatcher's default handler, each checking
 * the finished flag first; finish destroys the dispatcher and marks the session finished.
 */
package com.bytedance.sdk.component.bridge;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.component.sdk.annotation.AnyThread;
import com.bytedance.component.sdk.annotation.UiThread;
import com.bytedance.sdk.component.webview.WebViewHost;

import java.util.ArrayList;
import java.util.List;

public class Request2 {

    private final RequestBuilder builder;
    /**
     * Static and shared by all requests; while it is null no rules are looked up and the
     * dispatcher receives null rules.
     */
    public static ConfigManager configManager;
    private final JsBridgeBase dispatcher;
    private final WebViewHost source;
    private final List<BridgeTask> tasks;
    /**
     * Volatile, so a finish on one thread is visible to checks made from other threads.
     */
    private volatile boolean finished = false;


    public Request2(RequestBuilder builder) {
        tasks = new ArrayList<>();
        this.builder = builder;
        UrlRules rules = null;
        // Rules are fetched only when the builder enables caching; getRules throws
        // IllegalArgumentException for a key the manager does not allow.
        if (builder.useCache
                && configManager != null) {
            rules = configManager.getRules(builder.cacheKey);
        }
        // With a page source and no callback a new WebViewJsBridge is created; otherwise the
        // builder's callback is used, which validate requires when there is no source and local is
        // false.
        if (builder.source != null) {
            if (builder.callback == null) {
                dispatcher = new WebViewJsBridge();
            } else {
                dispatcher = builder.callback;
            }
        } else {
            dispatcher = builder.callback;
        }
        dispatcher.init(builder, rules);

        source = builder.source;
        tasks.add(builder.loader);

        // Both setters are static, so the most recently constructed request decides logging and
        // message formatting for every request.
        BridgeLog.setEnabled(builder.debug);
        DebugUtils.setDebug(builder.ignoreResult);
    }

    /**
     * Use after finish is reported through BridgeLog.rethrowIfEnabled rather than thrown directly.
     */
    private void checkNotFinished() {
        if (finished) {
            BridgeLog.rethrowIfEnabled(new IllegalStateException(NativeStringDecoder.decode(new byte[]{}, 230)));
        }
    }

    public static RequestBuilder newBuilder(WebViewHost source) {
        return new RequestBuilder(source);
    }

    /**
     * 发起一个通知给脚本
     *
     * @param callbackObserver 脚本上的标识
     * @param data     对应的数据
     */
    @AnyThread
    public <T> void put(String callbackObserver, T data) {
        checkNotFinished();
        dispatcher.sendEvent(callbackObserver, data);
    }

    /**
     * 添加一个监听脚本调用的绑定
     *
     * @return 当前对象
     */
    public Request2 addBinding(String eventName, SyncHandler<?, ?> object) {
        return addBinding(eventName, null, object);
    }

    /**
     * 添加一个监听脚本调用的绑定
     *
     * @return 当前对象
     */
    @UiThread
    public Request2 addBinding(String eventName, String name, SyncHandler<?, ?> object) {
        checkNotFinished();

        dispatcher.defaultHandler.registerSync(eventName, object);
        return this;
    }

    /**
     * 添加一个监听脚本调用的绑定
     *
     * @return 当前对象
     */
    public Request2 addBinding(String eventName, AsyncHandler.Factory<?, ?> object) {
        return addBinding(eventName, null, object);
    }

    /**
     * 添加一个监听脚本调用的绑定
     *
     * @return 当前对象
     */
    @UiThread
    public Request2 addBinding(String eventName, String name, AsyncHandler.Factory<?, ?> object) {
        checkNotFinished();

        dispatcher.defaultHandler.registerAsync(eventName, object);
        return this;
    }

    /**
     * 完成当前请求的生命周期，释放相关接口的绑定
     */
    public void finish() {
        // Later calls return at once, so destroy runs only on the first finish.
        if (finished) {
            return;
        }

        dispatcher.destroy();

        finished = true;

        for (BridgeTask task : tasks) {
        }
    }
}
