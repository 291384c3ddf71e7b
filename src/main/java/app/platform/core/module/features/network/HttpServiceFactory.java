/*
 * Builds Retrofit service proxies backed by up to four lazily created OkHttpClients, one for each
 * combination of the proxy and cache flags, kept in clientCache. init must run first, because
 * getClient reads the cache directory from the stored application context. All clients share one
 * user-agent interceptor and one disk Cache, so setUserAgent also affects clients that are already
 * built. An optional CallFactoryHook wraps the Gson converter and the RxJava 3 call adapter, and
 * an optional ClientConfigListener may adjust each client builder and Retrofit builder before it
 * is built.
 */
package app.platform.core.module.features.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import com.google.gson.Gson;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.files.NetworkUtils;
import app.log2.Logger2;
import app.platform.core.module.features.network.mode.HttpLogger;
import app.platform.core.module.features.network.mode.LogLevel;
import app.platform.core.module.features.network.mode.LoggingInterceptor;
import app.util.codec.DecryptStringKt;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpServiceFactory {
  private static ClientConfigListener configListener;
  private static CallFactoryHook callFactoryHook;
  private static Context appContext;
  public static boolean loggingEnabled;
  /**
   * Indexed by selectClientSlot; a slot stays null until getClient first asks for that pair of
   * flags.
   */
  private static OkHttpClient[] clientCache = new OkHttpClient[4];
  private static Cache httpCache;
  /**
   * Identity hook used when none has been set, so createService can always call through a non-null
   * hook.
   */
  private static final CallFactoryHook defaultCallFactoryHook = new CallFactoryHook() {
    @Override
    public CallAdapter.Factory wrapCallAdapterFactory(CallAdapter.Factory factory) {
      return factory;
    }

    @Override
    public Converter.Factory wrapConverterFactory(Converter.Factory converter) {
      return converter;
    }
  };

  /**
   * 缓存
   */
  private static final Interceptor cacheHeaderInterceptor = new Interceptor() {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      Response originalResponse = chain.proceed(request);
      // Responses received while online pass through untouched; only responses received while
      // offline get the rewritten header.
      if (NetworkUtils.isConnected(getAppContext())) {
        return originalResponse;
      }
      // 28 days is 2419200 seconds, and this number is appended to the decoded prefix of the
      // header value.
      long maxAge = TimeUnit.DAYS.toSeconds(28);
      return originalResponse.newBuilder()
          .header(NativeStringDecoder.decodeString(new byte[]{}, 70),
              DecryptStringKt.decodeString(new byte[]{}, 0) + maxAge)
          .build();
    }
  };
  /**
   * The base agent is a decoded prefix, then the platform SDK level, then a decoded suffix;
   * setUserAgent appends to this base.
   */
  private static final UserAgentInterceptor userAgentInterceptor =
      new UserAgentInterceptor(NativeStringDecoder.decodeString(new byte[]{}, 188)
          + Build.VERSION.SDK_INT + DecryptStringKt.decodeString(new byte[]{}, 3));
  public static final int MAX_RETRIES = 12;
  public static final String defaultUserAgent = NativeStringDecoder.decodeString(new byte[]{}, 10);

  private HttpServiceFactory() {
  }

  public static void setCallFactoryHook(CallFactoryHook callFactoryHook) {
    HttpServiceFactory.callFactoryHook = callFactoryHook;
  }

  public static void setUserAgent(String extUa) {
    userAgentInterceptor.setUserAgent(extUa);
  }

  public static void setConfigListener(ClientConfigListener configListener) {
    HttpServiceFactory.configListener = configListener;
  }

  public static <S> S createService(Class<S> clz, String baseUrl, boolean withProxy, boolean cacheEnable) {
    if (baseUrl == null) baseUrl = "";
    else {
      if (baseUrl.length() > 0 && baseUrl.charAt(baseUrl.length() - 1) != '/') {
        // Only a non-empty URL that lacks a trailing slash gets the decoded suffix; a URL that
        // already ends in a slash is kept as it is.
        baseUrl += DecryptStringKt.decodeString(new byte[]{}, 70);
      }
    }
    CallFactoryHook hook = callFactoryHook;
    if (hook == null) hook = defaultCallFactoryHook;
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(baseUrl);
    builder.addConverterFactory(hook.wrapConverterFactory(GsonConverterFactory.create(
        new Gson())));
    // Calls made through the returned service subscribe on the RxJava io scheduler.
    builder.addCallAdapterFactory(hook.wrapCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io())));
    builder.client(getClient(withProxy, cacheEnable));
    ClientConfigListener listener = configListener;
    // Called after the converter, adapter and client are set, so the listener can replace any of
    // them for this service class.
    if (listener != null) listener.onConfigureService(clz, builder);
    return builder.build().create(clz);
  }

  public static OkHttpClient getClient(boolean enableProxy, boolean enableCache) {
    // Proxy plus cache gives slot 1, proxy only gives 0, cache only gives 3, and neither gives 2.
    int index = selectClientSlot(enableProxy, enableCache);
    OkHttpClient client = clientCache[index];
    // Built once per slot, then reused by every later call with the same flags.
    if (client == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder()
          .proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
              return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
          });
      // Added first, so later interceptors, logging included, see the request with the user-agent
      // header already set.
      builder.addInterceptor(userAgentInterceptor);
      if (enableCache) {
        builder.addInterceptor(cacheHeaderInterceptor);
      }
      // The disk cache is attached even when enableCache is false; that flag only adds the offline
      // header rewrite above.
      File cache = new File(getAppContext().getCacheDir(),
          DecryptStringKt.decodeString(new byte[]{}, 79));
      synchronized (HttpServiceFactory.class) { // one cache per directory, shared by the clients
        // 10 * 1024 * 1024 is 10485760 bytes.
        if (httpCache == null) httpCache = new Cache(cache, 10 * 1024 * 1024);
      }
      builder.cache(httpCache);
      ClientConfigListener listener = configListener;
      // Runs after this factory's own interceptors and before the logging interceptor is added.
      if (listener != null) listener.onConfigureClient(builder);
      // loggingEnabled is read only when a client is first built, so changing it later does not
      // affect clients already in clientCache.
      if (loggingEnabled) {
        Logger2.logDebugMessage(DecryptStringKt.decodeString(new byte[]{}, 118));
        builder.addInterceptor(new LoggingInterceptor.Builder()
            .loggable(true)
            .setLevel(LogLevel.STANDARD)
            .logPriority(4)
            .logger(new HttpLogger())
            .request(NativeStringDecoder.decodeString(new byte[]{}, 221))
            .response(DecryptStringKt.decodeString(new byte[]{}, 183))
            .addHeader(NativeStringDecoder.decodeString(new byte[]{}, 255),
                DecryptStringKt.decodeString(new byte[]{}, 183))
            .build());
      } else {
        Logger2.logDebugMessage(DecryptStringKt.decodeString(new byte[]{}, 202));
      }
      if (!enableProxy) {
        // Clients in the no-proxy slots follow neither plain redirects nor HTTP-to-HTTPS
        // redirects.
        builder.followRedirects(false);
        builder.followSslRedirects(false);
      }
      builder.connectTimeout(10, TimeUnit.SECONDS);
      builder.writeTimeout(30, TimeUnit.SECONDS);
      builder.readTimeout(30, TimeUnit.SECONDS);
      client = builder.build();
      clientCache[index] = client;
    }
    return client;
  }

  public static void init(Context context) {
    // Only the first context is kept, and its application context is stored so that no activity is
    // retained.
    if (appContext == null) {
      appContext = context.getApplicationContext();
    }
  }

  public static Context getAppContext() {
    return appContext;
  }

  private static int selectClientSlot(boolean enableProxy, boolean enableCache) {
    if (enableProxy) {
      return enableCache ? 1 : 0;
    } else {
      return enableCache ? 3 : 2;
    }
  }

  public interface CallFactoryHook {
    CallAdapter.Factory wrapCallAdapterFactory(CallAdapter.Factory factory);

    Converter.Factory wrapConverterFactory(Converter.Factory converter);
  }

  public interface ClientConfigListener {
    void onConfigureService(Class<?> clz, Retrofit.Builder builder);

    void onConfigureClient(OkHttpClient.Builder builder);
  }

  public static class UserAgentInterceptor implements Interceptor {

    private String defaultUserAgent, userAgent;

    /**
     * The constructor is private, so the only instance is the static userAgentInterceptor.
     */
    private UserAgentInterceptor(String ua) {
      defaultUserAgent = ua;
      userAgent = ua;
    }

    public synchronized void setUserAgent(String extUa) {
      // A null or empty extension resets the agent to the base instead of appending.
      if (!TextUtils.isEmpty(extUa)) {
        userAgent = defaultUserAgent + extUa;
      } else userAgent = defaultUserAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
      Request originalRequest = chain.request();
      // Read once so that the emptiness check and the header use the same value even if
      // setUserAgent runs meanwhile.
      String realUa = userAgent;
      if (!TextUtils.isEmpty(realUa)) {
        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.header(DecryptStringKt.decodeString(new byte[]{}, 64), realUa);
        // Sets the original method and body again so the rebuilt request differs only in its
        // header.
        requestBuilder.method(originalRequest.method(), originalRequest.body());
        return chain.proceed(requestBuilder.build());
      } else {
        return chain.proceed(originalRequest);
      }
    }
  }
}
