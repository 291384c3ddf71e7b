/*
 * Builds a network client whose single RequestConfig backs every request and download object it
 * creates. The nested Builder gathers timeouts, a retry flag, interceptors, hosts and extras, and
 * the private constructor turns them into that config in a fixed order. init stores the
 * HostPolicy's instance id and configures the ClientRegistry entry for it, and start uses the same
 * id to prepare and start that entry's updater. Until init runs, instanceId is 0, so start would
 * use the updater for id 0.
 */
package com.bytedance.sdk.component.net;

import android.content.Context;
import android.os.Bundle;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.http.RequestConfig;
import com.bytedance.sdk.component.http.Interceptor2;
import com.bytedance.sdk.component.utils.AppUtils;
import com.bytedance.sdk.component.config.ClientRegistry;
import com.bytedance.sdk.component.config.DeviceReporter;
import com.bytedance.sdk.component.config.HostPolicy;
import com.bytedance.sdk.component.config.Statistics;
import com.bytedance.sdk.component.config.store.ConfigLogger;
import com.bytedance.sdk.component.download.BytesRequest;
import com.bytedance.sdk.component.download.RequestBuilder;
import com.bytedance.sdk.component.download.ResumableDownloader;
import com.bytedance.sdk.component.download.UrlRequest;
import com.bytedance.sdk.component.s.vf.vf.request.ConnectionPool;
import com.bytedance.sdk.component.s.vf.vf.request.ErrorReporter;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class NetworkClient {


    /**
     * Built once in the constructor and never reassigned, so every factory method and
     * getRequestConfig hand out this same object.
     */
    private RequestConfig config;
    /**
     * Set by init from the HostPolicy and read by start to pick the registry updater.
     */
    private int instanceId;

    /**
     * Created only when retry is enabled, and null otherwise, which is why init checks it before
     * passing the instance id on.
     */
    private Statistics statistics;

    /**
     * Each factory call returns a new object, and all of them wrap the one shared config.
     */
    public RequestBuilder createRequestBuilder() {
        return new RequestBuilder(config);
    }

    public BytesRequest createBytesRequest() {
        return new BytesRequest(config);
    }

    public UrlRequest createUrlRequest() {
        return new UrlRequest(config);
    }

    /**
     * Returns a new {@link ResumableDownloader} built on {@link #config}.
     */
    public ResumableDownloader createResumableDownloader() {
        return new ResumableDownloader(config);
    }

    /**
     * Mutable settings holder; build passes it to the private constructor, which reads the timeout
     * ints once, so changing them afterwards does not affect a client that is already built.
     */
    public static final class Builder {
        /**
         * Defaults to true; when true, the constructor creates a Statistics object and registers
         * it as an interceptor.
         */
        public boolean retryEnabled = true;

        public final List<Interceptor2> interceptors = new ArrayList<>();
        /**
         * Stays null unless setHosts is called, and it is passed to the config as is.
         */
        private Set<String> hosts;

        /**
         * Each timeout defaults to 10000 ms (10 seconds) when its setter is never called.
         */
        public int connectTimeoutMs = 10000;
        public int readTimeoutMs = 10000;
        public int writeTimeoutMs = 10000;

        /**
         * When this is null, the constructor registers an ErrorReporter interceptor in its place.
         */
        private ConnectionPool connectionPool;

        private Bundle extras;

        /**
         * Read by the NetworkClient constructor; returns the field as is, which may be null.
         */
        public static ConnectionPool getConnectionPool(Builder builder) {
            return builder.connectionPool;
        }

        public static Set getHosts(Builder builder) {
            return builder.hosts;
        }

        public static Bundle getExtras(Builder builder) {
            return builder.extras;
        }

        /**
         * Each timeout setter validates through toIntMillis and passes its own label for error
         * messages; the stored value is always in milliseconds.
         */
        public final Builder writeTimeout(long duration, TimeUnit timeUnit) {
            this.writeTimeoutMs = toIntMillis(DecryptStringKt.decodeString(new byte[]{}, 114), duration, timeUnit);
            return this;
        }

        public final Builder readTimeout(long duration, TimeUnit timeUnit) {
            this.readTimeoutMs = toIntMillis(DecryptStringKt.decodeString(new byte[]{}, 59), duration, timeUnit);
            return this;
        }

        public final Builder connectTimeout(long duration, TimeUnit timeUnit) {
            this.connectTimeoutMs = toIntMillis(NativeStringDecoder.decodeString(new byte[]{}, 86), duration, timeUnit);
            return this;
        }

        /**
         * Converts a duration to whole milliseconds that fit in an int. A negative duration is
         * checked before a null unit, and both throw. A positive duration that truncates to 0 ms,
         * such as 500 microseconds, throws instead of quietly meaning no timeout. A duration of 0
         * returns 0.
         */
        private static int toIntMillis(String name, long duration, TimeUnit timeUnit) {
            if (duration < 0) {
                throw new IllegalArgumentException(name + NativeStringDecoder.decodeString(new byte[]{}, 199));
            } else if (timeUnit == null) {
                throw new NullPointerException(DecryptStringKt.decodeString(new byte[]{}, 130));
            } else {
                long toMillis = timeUnit.toMillis(duration);
                // For example, 3 days is 259200000 ms and is accepted, while 25 days is 2160000000
                // ms, which exceeds 2147483647 and throws.
                if (toMillis > 2147483647L) {
                    throw new IllegalArgumentException(name + NativeStringDecoder.decodeString(new byte[]{}, 229));
                } else if (toMillis == 0 && duration > 0) {
                    throw new IllegalArgumentException(name + DecryptStringKt.decodeString(new byte[]{}, 193));
                } else {
                    // The cast cannot overflow because the check above caps toMillis at
                    // Integer.MAX_VALUE.
                    return (int) toMillis;
                }
            }
        }

        public final Builder setRetryEnabled(boolean enabled) {
            this.retryEnabled = enabled;
            return this;
        }

        /**
         * Interceptors keep their insertion order, and nothing here rejects duplicates or null.
         */
        public final Builder addInterceptor(Interceptor2 interceptor2) {
            this.interceptors.add(interceptor2);
            return this;
        }

        /**
         * Keeps the caller's set reference rather than a copy.
         */
        public final Builder setHosts(Set<String> hosts) {
            this.hosts = hosts;
            return this;
        }

        /**
         * Each call constructs a new client from the builder's current state.
         */
        public NetworkClient build() {
            return new NetworkClient(this);
        }
    }

    /**
     * Assembles the config in this order: the three timeouts, the optional Statistics interceptor,
     * the user interceptors in list order, extras if present, hosts, and then either the
     * connection pool or an ErrorReporter.
     */
    private NetworkClient(Builder builder) {
        final RequestConfig.ConfigBuilder builder2 = new RequestConfig.ConfigBuilder()
                .connectTimeout(builder.connectTimeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeoutMs, TimeUnit.MILLISECONDS);


        if (builder.retryEnabled) {
            statistics = new Statistics();
            builder2.interceptor(statistics);
        }
        // The loop is skipped when no interceptors were added.
        if (builder.interceptors != null && builder.interceptors.size() > 0) {
            for (Interceptor2 interceptor2 : builder.interceptors) {
                builder2.addInterceptor(interceptor2);
            }
        }

        if (Builder.getExtras(builder) != null) {
            builder2.extras(Builder.getExtras(builder));
        }
        // Hosts are always passed, even when null.
        builder2.hosts(Builder.getHosts(builder));

        // Exactly one of these two is registered: the connection pool when it is set, and an
        // ErrorReporter otherwise.
        if (Builder.getConnectionPool(builder) == null) {
            builder2.interceptor(new ErrorReporter());
        } else {
            builder2.interceptor(Builder.getConnectionPool(builder));
        }


        this.config = builder2.build();
    }

    /**
     * Turns device reporting on, then prepares and starts the updater for instanceId. A special
     * process, or a non-main process when runInOtherProcesses is true, goes through the first
     * block; the main process goes through the second. A process that is both special and main
     * goes through both blocks, so prepare and start are each called twice on what getUpdater
     * returns.
     */
    public void start(Context context, boolean runInOtherProcesses) {
        DeviceReporter.setEnabled(true);

        // Special processes always run; other non-main processes only when requested
        if (isSpecialProcess(context) || (!AppUtils.isMainProcess(context) && runInOtherProcesses)) {
            ClientRegistry.getInstance().getUpdater(instanceId, context).prepare();
            ClientRegistry.getInstance().getUpdater(instanceId, context).start();
        }

        // Non-main processes stop here, whether or not they ran the updater above.
        if (!AppUtils.isMainProcess(context)) {
            return;
        }
        ClientRegistry.getInstance().getUpdater(instanceId, context).prepare();
        ClientRegistry.getInstance().getUpdater(instanceId, context).start();

    }

    /**
     * A static call, so it changes the ConfigLogger level independently of any client instance.
     */
    public static void enableDebugLog() {
        ConfigLogger.setLevel(ConfigLogger.LogLevel.DEBUG);
    }


    /**
     * A null context or policy throws IllegalArgumentException before any state changes. After
     * that, the registry entry for the id receives the enabled flag, then the host policy, and
     * then its init call with the context and the main-process flag.
     */
    public void init(Context context, boolean enabled, HostPolicy hostPolicy) {
        if (context == null) {
            throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 86));
        }
        if (hostPolicy == null) {
            throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 182));
        }
        // Overwrites any id from an earlier init call; start reads this field.
        instanceId = hostPolicy.getInstanceId();
        if (statistics != null) {
            statistics.setInstanceId(instanceId);
        }
        ClientRegistry.getInstance().getConfig(instanceId).setEnabled(enabled);
        ClientRegistry.getInstance().getConfig(instanceId).setHostPolicy(hostPolicy);
        ClientRegistry.getInstance().getConfig(instanceId).init(context, AppUtils.isMainProcess(context));
    }


    /**
     * Checks whether the current process name ends with either of two fixed suffixes; a null name
     * counts as not special.
     */
    private static boolean isSpecialProcess(Context context) {
        String processName = AppUtils.getProcessName(context);
        if (processName == null) return false;
        return processName.endsWith(DecryptStringKt.decodeString(new byte[]{}, 29))
                || processName.endsWith(DecryptStringKt.decodeString(new byte[]{}, 149));
    }

    /**
     * Returns the same config object that the factory methods use.
     */
    public RequestConfig getRequestConfig() {
        return this.config;
    }

}
