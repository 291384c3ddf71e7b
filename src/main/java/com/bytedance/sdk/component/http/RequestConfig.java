/*
 * Holds timeouts with their units, interceptors, protocols, hosts and extras for requests, built
 * through ConfigBuilder. When CallFactory's debug flag is on, the builder also keeps a
 * NetClient.Builder delegate and mirrors each setting into it, wrapping connection pools and
 * interceptors in adapters. build then asks CallFactory for a config made from the delegate, and
 * from the builder itself otherwise. toBuilder turns a config back into a builder, and the
 * ConfigBuilder constructor turns a builder into a config.
 */
package com.bytedance.sdk.component.http;

import android.os.Bundle;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.client.core.ClientInterceptor;
import com.bytedance.sdk.component.client.core.ClientResponse;
import com.bytedance.sdk.component.client.core.NetClient;
import com.bytedance.sdk.component.network.call.CallFactory;
import com.bytedance.sdk.component.s.vf.vf.request.ConnectionPool;
import com.bytedance.sdk.component.net.http.call.request.ConnectionPoolAdapter;
import com.bytedance.sdk.component.net.http.call.request.RealChain;
import com.bytedance.sdk.component.net.http.call.request.RealInterceptor;
import com.bytedance.sdk.component.net.http.internal.Util;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RequestConfig extends ConfigBase implements Cloneable {
    /**
     * Immutable; of the builder constructors, only the String one installs it.
     */
    public static final List<Protocol> DEFAULT_PROTOCOLS =
            Util.immutableList(new Protocol[]{Protocol.PREFERRED, Protocol.REQUIRED});
    /**
     * {@link NetClient.Builder}的代理
     */
    public NetClient.Builder delegate;
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
    public List<Interceptor2> interceptors;
    public Set<String> hosts;
    public TimeUnit connectTimeoutUnit;
    public TimeUnit readTimeoutUnit;
    public TimeUnit writeTimeoutUnit;
    public List<Protocol> protocols;
    public Bundle extras;

    public RequestConfig() {
        // Timeouts default to 10000 ms each; protocols stay null because the no-arg builder does
        // not set them.
        this(new ConfigBuilder());
    }

    public ConfigBuilder toBuilder() {
        return new ConfigBuilder(this);
    }

    public RequestConfig(ConfigBuilder builder) {
        // Copies references: interceptors is the builder's own list, so later addInterceptor calls
        // on that builder show here; extras and delegate are not taken from the builder.
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        connectTimeoutUnit = builder.connectTimeoutUnit;
        readTimeoutUnit = builder.readTimeoutUnit;
        writeTimeoutUnit = builder.writeTimeoutUnit;
        interceptors = builder.interceptors;
        protocols = builder.protocols;
        hosts = builder.hosts;
    }

    /**
     * 构建一个新的{@link RequestConfig}
     */
    public RequestConfig(NetClient.Builder builder) {
        // Copies timeouts, units and hosts and keeps the builder as delegate; interceptors and
        // protocols stay null.
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        connectTimeoutUnit = builder.connectTimeoutUnit;
        readTimeoutUnit = builder.readTimeoutUnit;
        writeTimeoutUnit = builder.writeTimeoutUnit;
        hosts = builder.hosts;
        delegate = builder;
    }

    public DispatcherBase cache() {
        return null;
    }

    public Call2 dispatch(Request2 request) {
        return null;
    }

    public static final class ConfigBuilder {
        /**
         * {@link NetClient.Builder}的代理
         */
        private NetClient.Builder delegate;
        public Bundle extras;
        public long connectTimeout;
        public long readTimeout;
        public long writeTimeout;
        public TimeUnit connectTimeoutUnit;
        public TimeUnit readTimeoutUnit;
        public TimeUnit writeTimeoutUnit;
        public List<Protocol> protocols;
        public ConnectionPool interceptor;
        public final List<Interceptor2> interceptors = new ArrayList<>();
        public Set<String> hosts;

        public ConfigBuilder() {
            // Each default is 10000 ms, i.e. 10 s. The delegate exists only in debug mode;
            // otherwise it stays null and the setters skip mirroring.
            connectTimeout = 10000;
            connectTimeoutUnit = TimeUnit.MILLISECONDS;
            readTimeout = 10000;
            readTimeoutUnit = TimeUnit.MILLISECONDS;
            writeTimeout = 10000;
            writeTimeoutUnit = TimeUnit.MILLISECONDS;

            if (CallFactory.getInstance().isDebugEnabled()) {
                delegate = new NetClient.Builder();
            }
        }

        /**
         * Copies the config's timeouts, units, protocols and hosts; the config's delegate is
         * adopted only in debug mode.
         */
        public ConfigBuilder(RequestConfig config) {
            connectTimeout = config.connectTimeout;
            connectTimeoutUnit = config.connectTimeoutUnit;
            readTimeout = config.readTimeout;
            readTimeoutUnit = config.readTimeoutUnit;
            writeTimeout = config.writeTimeout;
            writeTimeoutUnit = config.writeTimeoutUnit;
            protocols = config.protocols;

            hosts = config.hosts;

            if (CallFactory.getInstance().isDebugEnabled()) {
                delegate = config.delegate;
            }

            // Pushes the config's values into the adopted delegate; timeouts are narrowed with an
            // int cast, so they arrive unchanged only if they fit in int range.
            if (delegate != null) {
                delegate.connectTimeout = (int) config.connectTimeout;
                delegate.connectTimeoutUnit = config.connectTimeoutUnit;
                delegate.readTimeout = (int) config.readTimeout;
                delegate.readTimeoutUnit = config.readTimeoutUnit;
                delegate.writeTimeout = (int) config.writeTimeout;
                delegate.writeTimeoutUnit = config.writeTimeoutUnit;
                delegate.hosts = config.hosts;
                delegate.extras = config.extras;
            }
        }

        public ConfigBuilder(String config) {
            // Same 10000 ms defaults as the no-arg constructor, plus DEFAULT_PROTOCOLS.
            connectTimeout = 10000;
            connectTimeoutUnit = TimeUnit.MILLISECONDS;
            readTimeout = 10000;
            readTimeoutUnit = TimeUnit.MILLISECONDS;
            writeTimeout = 10000;
            writeTimeoutUnit = TimeUnit.MILLISECONDS;

            protocols = DEFAULT_PROTOCOLS;

            if (CallFactory.getInstance().isDebugEnabled()) {
                delegate = new NetClient.Builder();
            }
        }

        public ConfigBuilder connectTimeout(long connectTimeout, TimeUnit connectimeoutUnit) {
            // Each timeout setter updates the builder fields first, then forwards the same value
            // and unit to the delegate only when debug mode is on and a delegate exists.
            this.connectTimeout = connectTimeout;
            this.connectTimeoutUnit = connectimeoutUnit;
            if (CallFactory.getInstance().isDebugEnabled()) {
                if (delegate != null) {
                    delegate.setConnectTimeout(connectTimeout, connectimeoutUnit);
                }
            }
            return this;
        }

        public ConfigBuilder readTimeout(long readTimeout, TimeUnit readtimeoutUnit) {
            this.readTimeout = readTimeout;
            this.readTimeoutUnit = readtimeoutUnit;
            if (CallFactory.getInstance().isDebugEnabled()) {
                if (delegate != null) {
                    delegate.setReadTimeout(this.readTimeout, readtimeoutUnit);
                }
            }
            return this;
        }

        public ConfigBuilder writeTimeout(long writeTimeout, TimeUnit writetimeoutUnit) {
            this.writeTimeout = writeTimeout;
            this.writeTimeoutUnit = writetimeoutUnit;
            if (CallFactory.getInstance().isDebugEnabled()) {
                if (delegate != null) {
                    delegate.setWriteTimeout(this.writeTimeout, writetimeoutUnit);
                }
            }
            return this;
        }

        public ConfigBuilder interceptor(ConnectionPool connectionPool) {
            // The pool is kept as given here, while the delegate receives it wrapped in a
            // ConnectionPoolAdapter.
            this.interceptor = connectionPool;
            if (CallFactory.getInstance().isDebugEnabled()) {
                if (delegate != null) {
                    delegate.setConnectionPool(new ConnectionPoolAdapter(connectionPool));
                }
            }
            return this;
        }

        public ConfigBuilder addInterceptor(final Interceptor2 interceptor) {
            // The interceptor always joins the local list; in debug mode the delegate also gets a
            // ClientInterceptor that wraps the client chain in RealChain and calls this
            // interceptor.
            interceptors.add(interceptor);
            if (CallFactory.getInstance().isDebugEnabled()) {
                if (delegate != null) {
                    delegate.addInterceptor(new ClientInterceptor() {
                        @Override
                        public ClientResponse intercept(ClientInterceptor.Chain chain) throws IOException {
                            RealChain feedChain = new RealChain(chain);
                            // The result is cast to RealInterceptor to read its response, so an
                            // interceptor running through the delegate must return a
                            // RealInterceptor or a ClassCastException follows.
                            return ((RealInterceptor) (interceptor.intercept(feedChain))).response;
                        }
                    });
                }
            }
            return this;
        }

        public ConfigBuilder hosts(Set<String> hosts) {
            // Unlike the timeout setters, hosts and extras forward to any non-null delegate
            // without checking the debug flag.
            this.hosts = hosts;
            if (delegate != null) {
                delegate.setHosts(hosts);
            }

            return this;
        }

        public ConfigBuilder protocols(List<Protocol> protocols) {
            // 创建副本
            List<Protocol> protocolsList = new ArrayList<>(protocols);

            // 检查所有协议
            if (!protocolsList.contains(Protocol.REQUIRED)) {
                throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 192) + protocolsList);
            }
            if (protocolsList.contains(Protocol.UNSUPPORTED)) {
                throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 149) + protocolsList);
            }
            if (protocolsList.contains(null)) {
                throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 91));
            }

            // 移除被忽略的协议
            protocolsList.remove(Protocol.IGNORED);

            // 设置不可变列表
            this.protocols = Collections.unmodifiableList(protocolsList);
            return this;
        }

        public ConfigBuilder extras(Bundle extras) {
            this.extras = extras;
            if (delegate != null) {
                delegate.extras = extras;
            }
            return this;
        }
        public RequestConfig build() {
            // In debug mode the delegate, holding the mirrored settings, is handed to CallFactory;
            // otherwise this builder is.
            if (CallFactory.getInstance().isDebugEnabled()) {
                return CallFactory.newCall(delegate);
            }
            return  CallFactory.newCall(this);
        }


    }
}
