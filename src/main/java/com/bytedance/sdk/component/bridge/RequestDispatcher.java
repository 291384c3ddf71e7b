/*
 * Maps the handler name in each incoming package to a registered sync handler, stream handler or
 * async handler factory, checks the call's route through a UrlRouter, and turns the outcome into a
 * Response2. Sync calls answer inline with success true and the serialized result. Async and
 * stream calls answer at once with success false and a tag body, and async results arrive later
 * through the bridge's respond. Async handlers still in flight are kept in runningTasks so release
 * can cancel them, and calls that hit unloaded URL rules are kept in failedRequests.
 */
package com.bytedance.sdk.component.bridge;

import com.bytedance.component.sdk.annotation.MainThread;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Dispatches invocation packages to their registered handlers.
 */
public class RequestDispatcher implements ConfigManager.Listener {

    public static final class Response2 {
        public boolean success;
        public String body;

        /**
         * The constructor is private, so only this class builds responses; success false with the
         * tag body means any real answer comes later.
         */
        private Response2(boolean success, String body) {
            this.success = success;
            this.body = body;
        }
    }

    private final boolean async;
    private final Listener responseFactory;
    private final UrlRouter router;
    private final Map<String, Handler2> handlers = new HashMap<>();
    private final Map<String, AsyncHandler.Factory> asyncHandlers = new HashMap<>();
    /**
     * Packages whose routing threw UrlRules.NotLoadedException; handle only ever adds to this
     * list.
     */
    private final List<PackageInfo2> failedRequests = new ArrayList<>();
    private final boolean bypassFilter;
    /**
     * Holds each async handler from just before start until its callback fires; release cancels
     * whatever remains.
     */
    private final Set<AsyncHandler> runningTasks = new HashSet<>();
    private final JsBridgeBase sender;
    private final JsonConverter serializer;

    public RequestDispatcher(RequestBuilder options, JsBridgeBase bridge, UrlRules rules) {
        this.sender = bridge;
        this.serializer = options.converter;
        router = new UrlRouter(rules, options.preloadKeys, options.blockedKeys);

        // The router registers both listeners with the shared config manager, but release removes
        // only this one.
        router.addListener(this);
        router.addListener(options.listener);

        responseFactory = options.errorHandler;
        async = options.useCache;
        bypassFilter = options.preload;
    }

    private RouteAction resolveFilter(String url, Handler2 handler) {
        // With bypassFilter set, every call is allowed and the router is never consulted, so
        // NotLoadedException cannot arise from routing.
        return bypassFilter ? RouteAction.ALLOW : router.resolve(async, url, handler);
    }

    /**
     * Resolves the route for a package and invokes the matching handler.
     */
    @MainThread
    public Response2 handle(PackageInfo2 pkg, InvokeContext context) throws Exception {
        // Lookup tries the handlers map first, then asyncHandlers, both keyed by the package's
        // downloadUrl. A handler in the map that is neither a SyncHandler nor a StreamHandler
        // falls through to the factory lookup.
        Handler2 method = handlers.get(pkg.downloadUrl);
        try {
            if (method != null) {
                RouteAction act = resolveFilter(context.url, method);
                context.routeAction = act;
                // A null action means the route is denied, and the call fails with ErrorResult
                // code -1.
                if (act == null) {
                    BridgeLog.info(NativeStringDecoder.decodeString(new byte[]{}, 208).concat(String.valueOf(pkg)));
                    throw new ErrorResult(-1);
                }
                if (method instanceof SyncHandler) {
                    BridgeLog.info(NativeStringDecoder.decodeString(new byte[]{}, 24).concat(String.valueOf(pkg)));
                    return invokeSync(pkg, (SyncHandler) method, context);
                } else if (method instanceof StreamHandler) {
                    BridgeLog.info(NativeStringDecoder.decodeString(new byte[]{}, 190).concat(String.valueOf(pkg)));
                    return invokeOther(pkg, (StreamHandler) method, act);
                }
            }

            AsyncHandler.Factory factory = asyncHandlers.get(pkg.downloadUrl);
            if (factory != null) {
                AsyncHandler async = factory.create();
                async.setName(pkg.downloadUrl);

                RouteAction act = context.routeAction = resolveFilter(context.url, async);
                if (act == null) {
                    BridgeLog.info(NativeStringDecoder.decodeString(new byte[]{}, 143).concat(String.valueOf(pkg)));
                    // The unused instance is reset so that it refuses any later delivery.
                    async.reset();
                    throw new ErrorResult(-1);
                }
                BridgeLog.info(DecryptStringKt.decodeString(new byte[]{}, 167).concat(String.valueOf(pkg)));
                return invokeAsync(pkg, async, context);
            }
        } catch (UrlRules.NotLoadedException e) {
            BridgeLog.warn(DecryptStringKt.decodeString(new byte[]{}, 124).concat(String.valueOf(pkg)), e);
            // The package is kept and the caller gets a success-false response instead of an
            // exception.
            failedRequests.add(pkg);
            return new Response2(false, DebugUtils.getTag());
        }

        BridgeLog.debug(new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 5)).append(pkg).append(NativeStringDecoder.decodeString(new byte[]{}, 89)).toString());
        // Reached only when no usable handler or factory is registered under the package's name.
        return null;
    }

    public void registerHandler(String name, SyncHandler<?, ?> method) {
        method.setName(name);
        handlers.put(name, method);
        BridgeLog.info(NativeStringDecoder.decodeString(new byte[]{}, 213).concat(String.valueOf(name)));
    }

    public void registerFactory(String name, AsyncHandler.Factory method) {
        asyncHandlers.put(name, method);
        BridgeLog.info(DecryptStringKt.decodeString(new byte[]{}, 232).concat(String.valueOf(name)));
    }

    /**
     * Cancels running tasks, clears registered handlers and stops listening for config changes.
     */
    public void release() {
        // cancel runs each handler's cancel hook and then resets it, so a late result from it is
        // refused.
        for (AsyncHandler task : runningTasks) {
            task.cancel();
        }
        runningTasks.clear();
        handlers.clear();
        asyncHandlers.clear();
        router.removeListener(this);
    }

    @MainThread
    private Response2 invokeSync(PackageInfo2 pkg, SyncHandler handler, InvokeContext context) throws Exception {
        Object out = handler.invoke(parseArgument(pkg.md5, handler), context);
        // The handler's return value is serialized with the configured converter and formatted
        // into the response body.
        return new Response2(true, DebugUtils.formatMessage(serializer.toJson(out)));
    }

    @MainThread
    private Response2 invokeAsync(final PackageInfo2 pkg, final AsyncHandler handler, InvokeContext context) throws Exception {
        // The handler is added before start, so one that completes synchronously inside start is
        // already present when its callback removes it.
        runningTasks.add(handler);
        final Object argument = parseArgument(pkg.md5, handler);
        handler.start(argument, context, new AsyncHandler.Callback2() {
            @Override
            public void onResult(Object data) {
                if (sender == null) {
                    return;
                }
                sender.respond(DebugUtils.formatMessage(serializer.toJson(data)), pkg);
                runningTasks.remove(handler);
            }

            @Override
            public void onError(Throwable throwable) {
                if (sender == null) {
                    return;
                }
                sender.respond(DebugUtils.formatThrowable(throwable), pkg);
                runningTasks.remove(handler);
            }
        });
        // Returned immediately; the outcome is sent later through sender.respond for the same
        // package.
        return new Response2(false, DebugUtils.getTag()
        );
    }

    @MainThread
    private Response2 invokeOther(final PackageInfo2 pkg, final StreamHandler hdr, RouteAction act) throws Exception {
        new StreamTask(pkg.downloadUrl, act, new StreamTask.Callback() {});
        return new Response2(false, DebugUtils.getTag());
    }

    private Object parseArgument(String str, Handler2<?, ?> method) throws JSONException {
        // Deserializes the package's md5 field into the handler's first generic type argument,
        // which is its request type.
        return serializer.fromJson(str, getTypeArguments(method)[0]);
    }

    private static Type[] getTypeArguments(Object o) {
        // Reads the type arguments of the runtime class's direct superclass. A handler whose
        // direct superclass is not parameterized, for example a subclass of a concrete handler,
        // fails here with a ClassCastException.
        Type superclass = o.getClass().getGenericSuperclass();
        if (superclass == null) {
            throw new IllegalStateException(NativeStringDecoder.decodeString(new byte[]{}, 204));
        }
        return ((ParameterizedType) superclass).getActualTypeArguments();
    }
}
