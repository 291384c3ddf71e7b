/*
 * Runs plugin services inside the host process and drives their start, bind, unbind and stop
 * lifecycle on the main thread. Each public entry point does its work directly when called on the
 * main looper and posts it to mainHandler otherwise. Bind and start calls made before Zeus has
 * initialised are queued in pendingTasks until runPendingTasks posts them. Maps keyed by
 * ComponentName hold each service instance, its onBind binder, its bound connections, and whether
 * it was started or asked to stop. tryStopService reads these to decide when destroyService runs
 * onDestroy, and connections are matched by getId() as well as by equality.
 */
package com.bytedance.pangle.service.proxy;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.pangle.IPluginService;
import com.bytedance.pangle.IServiceConnection;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.plugin.PluginManager;
import com.bytedance.pangle.service.PluginService;
import com.bytedance.sdk.openadsdk.api.ExceptionReporter;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Singleton implementation of the plugin service stub; the service maps below are only read or
 * changed inside synchronized methods or private helpers called from them.
 */
public class PluginServiceProxy extends IPluginService.PluginServiceStub {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile PluginServiceProxy sInstance;
    // 记录每个服务onBind()返回的binder，以Component作为唯一标识
    private final HashMap<ComponentName, IBinder> binders;
    // 记录Service与绑定的多个客户端的关系
    private final HashMap<ComponentName, ConnectionSet> connections;
    // 记录每个客户端绑定服务时指定的Intent，在客户端退出时需要使用
    private final ConnectionMap<Intent> intentsByConnection;
    // 记录已经创建好的插件服务
    private final HashMap<ComponentName, PluginService> services;
    // 记录通过startService启动的插件服务
    private final HashSet<ComponentName> createdServices;
    // 记录调用requestStop请求 停止的服务
    private final HashSet<ComponentName> destroyRequested;

    // Zeus未初始化时暂存的任务
    private final List<Runnable> pendingTasks;
    /**
     * Bound to the main looper so that every lifecycle callback of a plugin service runs on the
     * main thread, whichever thread the request arrived on.
     */
    private final Handler mainHandler;

    private PluginServiceProxy() {
        binders = new HashMap<>();
        connections = new HashMap<>();
        intentsByConnection = new ConnectionMap<>();
        services = new HashMap<>();
        createdServices = new HashSet<>();
        destroyRequested = new HashSet<>();
        pendingTasks = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from each creating one.
     */
    public static PluginServiceProxy getInstance() {
        if (sInstance == null) {
            synchronized (PluginServiceProxy.class) {
                if (sInstance == null) {
                    sInstance = new PluginServiceProxy();
                }
            }
        }
        return sInstance;
    }

    /**
     * 建立连接服务
     */
    @Override
    public boolean bindService(final Intent intent, final IServiceConnection connection, final int flags, final String pluginPkg) throws RemoteException {
        // Only the direct main-thread path returns the real outcome (false when the service could
        // not be created); the posted and queued paths always report true.
        if (Zeus.hasInit()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return bindServiceInternal(intent, connection, flags, pluginPkg);
            } else {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            bindServiceInternal(intent, connection, flags, pluginPkg);
                        } catch (RemoteException e) {
                            // The Runnable cannot throw the checked RemoteException, so a failed
                            // bind on the posted path is only logged.
                            ZeusLogger.errReport(DecryptStringKt.decodeString(new byte[]{}, 47), DecryptStringKt.decodeString(new byte[]{}, 252), e);
                        }
                    }

                });
            }
        } else {
            // Deferred until runPendingTasks is called; the caller still gets true at once.
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        bindServiceInternal(intent, connection, flags, pluginPkg);
                    } catch (RemoteException e) {
                        ZeusLogger.errReport(NativeStringDecoder.decodeString(new byte[]{}, 63), NativeStringDecoder.decodeString(new byte[]{}, 122), e);
                    }
                }
            });
        }

        return true;
    }

    /**
     * Posts each queued task to the main looper rather than running it inline, so tasks run later
     * in queue order; clearing afterwards means each task is posted once.
     */
    public void runPendingTasks() {
        for (Runnable task : pendingTasks) {
            if (task != null)
                mainHandler.post(task);
        }
        pendingTasks.clear();
    }

    /**
     * 创建并启动插件服务
     */
    @Override
    public ComponentName startService(final Intent intent, final String pluginPkg) {
        // Mirrors bindService: immediate on the main thread, posted from other threads, queued
        // before Zeus has initialised.
        if (Zeus.hasInit()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return startFrom(intent, pluginPkg);
            } else {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        startFrom(intent, pluginPkg);
                    }

                });
            }
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    startFrom(intent, pluginPkg);
                }
            });
        }
        // Always returns the intent's component, even when the start was deferred or creation
        // later fails.
        return intent.getComponent();
    }

    /**
     * 停止服务
     */
    @Override
    public boolean stopService(final Intent intent, String pluginPkg) {
        // There is no Zeus.hasInit check here, so a stop that arrives while the matching start is
        // still queued finds nothing in services and has no effect.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getInstance().requestStop(intent.getComponent());
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getInstance().requestStop(intent.getComponent());
                }
            });
        }
        return true;
    }

    @Override
    public void unbindService(final IServiceConnection connection) {
        // Unbinding is always done on the main thread, directly or by posting.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            unbindConnection(connection);
        } else {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    unbindConnection(connection);
                }

            });
        }
    }

    /**
     * 创建服务
     * 并非Service在每次调用 startService 启动服务后 都会调用
     * 只有当且仅当该service第一次被创建 才会被调用
     */
    private PluginService createService(Intent intent, String pluginPkg) {
        // Each failure (plugin load, a null plugin, a missing class, a failed cast or constructor)
        // is caught below, logged together with the loadPlugin result, and turned into a null
        // return.
        ComponentName component = intent.getComponent();
        Plugin plugin = PluginManager.getInstance().getPlugin(pluginPkg);
        boolean loadPlugin = false;
        try {
            // 加载插件
            loadPlugin = Zeus.loadPlugin(pluginPkg);
            // The class comes from the plugin's own class loader and is instantiated through its
            // no-argument constructor.
            Class<?> aClass = plugin.mClassLoader.loadClass(component.getClassName());
            PluginService pluginService = (PluginService) aClass.newInstance();
            pluginService.attach(plugin);
            return pluginService;
        } catch (Exception e) {
            ZeusLogger.errReport(DecryptStringKt.decodeString(new byte[]{}, 27), NativeStringDecoder.decodeString(new byte[]{}, 229) + loadPlugin, e);
        }
        return null;
    }

    /**
     * 启动服务
     */
    private synchronized ComponentName startFrom(Intent intent, String pluginPkg) {
        // onCreate runs only when the component is not yet in services, while onStartCommand runs
        // on every call with flags and startId both 0; a failed creation records nothing, so the
        // next call tries again.
        ComponentName component = intent.getComponent();
        // STEP 1 检查要启动的服务 是否已经创建
        if (!services.containsKey(component)) {
            // 1.1 未创建则初始化服务
            PluginService pluginService = initService(intent, pluginPkg);
            if (pluginService == null) {
                return component;
            }
            services.put(component, pluginService);
        }
        // Marks the service as started, so that tryStopService destroys it only after an explicit
        // stop request, not merely when its last client unbinds.
        createdServices.add(component);

        PluginService pluginService = services.get(component);
        // STEP 2 客户端主动调用 startService()方法启动服务时 该服务是启动状态。所有的客户端主动断开了 服务依然还存在中
        if (pluginService != null) {
            pluginService.onStartCommand(intent, 0, 0);
        }
        return component;
    }

    /**
     * Creation and onCreate are kept together so that callers store only services whose onCreate
     * has already run.
     */
    private PluginService initService(Intent intent, String pluginPkg) {
        PluginService pluginService = createService(intent, pluginPkg);
        // STEP 1.2 创建这个新的插件服务
        if (pluginService != null) {
            pluginService.onCreate();
        }
        return pluginService;
    }

    /**
     * 尝试停止一个服务
     */
    private boolean tryStopService(ComponentName component) {
        // Destroys a service that was only bound once no connections remain. A started service is
        // destroyed only once it is both in destroyRequested and without connections; otherwise it
        // survives and false is returned.
        if (!createdServices.contains(component)) {
            // 服务不是通过startService启动的，且没有客户端绑定了
            if (connections.get(component) == null) {
                destroyService(component);
                return true;
            }
        } else {
            // 服务是通过startService启动的，已请求停止，而且没有一个客户端和这个服务绑定
            if (destroyRequested.contains(component) &&
                    !connections.containsKey(component)) {
                destroyService(component);
                return true;
            }
        }
        return false;
    }

    /**
     * 销毁服务
     */
    private void destroyService(ComponentName component) {
        // Every piece of per-component state is cleared before onDestroy, so a later start or bind
        // builds a fresh instance and calls onBind again.
        PluginService pluginService = services.remove(component);
        destroyRequested.remove(component);
        binders.remove(component);
        createdServices.remove(component);
        if (pluginService != null) {
            pluginService.onDestroy();
        }
    }

    /**
     * 请求停止插件服务
     */
    public synchronized boolean requestStop(ComponentName component) {
        // A component that is not running returns false without recording anything; a running but
        // still bound one keeps the request, and the last unbind then destroys it.
        if (services.containsKey(component)) {
            // 记录一下 调用stop请求停止服务的记录
            destroyRequested.add(component);
            return tryStopService(component);
        }
        return false;
    }

    /**
     * 绑定服务连接
     */
    private synchronized boolean bindServiceInternal(Intent intent, IServiceConnection connection, int flags, String pluginPkg) throws RemoteException {
        // Creates the service on first use, obtains its binder once, and records the connection
        // with its intent before calling connected on it.
        ComponentName component = intent.getComponent();
        // STEP 1
        // 检查要绑定的服务 是否已经创建
        if (!services.containsKey(component)) {
            PluginService pluginService = initService(intent, pluginPkg);
            if (pluginService == null) {
                return false;
            }
            services.put(component, pluginService);
        }

        // STEP 2 在创建好服务之后  绑定该服务
        PluginService pluginService = services.get(component);
        // onBind runs at most once per service instance; a null result is cached too, so later
        // binds never retry it and no client is ever connected, though true is still returned.
        if (!binders.containsKey(component)) {
            IBinder binder = pluginService.onBind(intent);
            binders.put(component, binder);
        }

        IBinder binder = binders.get(component);
        if (binder != null) {
            // 同一客户端重复绑定时不再回调
            if (connections.containsKey(component)) {
                // Matching is by id through ConnectionSet, so a repeated bind from the same client
                // neither calls connected again nor replaces its stored intent.
                if (!connections.get(component).contains(connection)) {
                    connections.get(component).add(connection);
                    intentsByConnection.put(connection, intent);
                    // binder只在当前客户端绑定时回调 而不是全部的connections
                    connection.connected(component, binder);
                }
            } else { // 通知当前一个刚刚连接上的服务器 的客户端进行回调
                // 有多个客户端可以同时连接到同一个服务。然而，客户端只需要调用 bindService() 以建立连接，并且系统只在第一次绑定时调用 onBind()。系统随即将相同的 IBinder 传递至任何其他绑定的客户端，而无需再次调用 onBind()。
                ConnectionSet set = new ConnectionSet();
                set.add(connection);
                connections.put(component, set);
                intentsByConnection.put(connection, intent);
                // If connected throws RemoteException it propagates to the caller after the
                // connection has already been recorded.
                connection.connected(component, binder);
            }
        }
        return true;
    }

    /**
     * 根据客户端的标识 解绑连接
     */
    private synchronized void unbindConnection(IServiceConnection connection) {
        // connections 初始化后是一个空的HashMap
        Set<ComponentName> components = connections.keySet();
        // Looks for the first component whose set holds this connection; a connection bound to
        // several components is detached from only one of them per call.
        for (ComponentName component : components) {
            ConnectionSet connectionSet = connections.get(component);
            if (connectionSet.contains(connection)) {
                connectionSet.remove(connection);
                // 从客户端向服务器的调用关系中查找 这个客户端在绑定服务时 设置的Intent
                Intent intent = intentsByConnection.remove(connection);
                // 表示当前没有客户端和这个服务进行绑定了
                if (connectionSet.size() == 0) {
                    // An emptied set is removed rather than kept, so that tryStopService sees the
                    // service as having no connections.
                    connections.remove(component);
                    PluginService pluginService = services.get(component);
                    if (pluginService != null) {
                        // 最后一个客户端解绑之后 解绑这个服务
                        pluginService.onUnbind(intent);
                    }
                }
                // 尝试停止服务
                tryStopService(component);
                // Leaving immediately matters: connections was just changed, and continuing to
                // iterate its keySet could throw ConcurrentModificationException.
                return;
            }
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    /**
     * id相同的IServiceConnection视为同一个连接
     */
    public class ConnectionSet extends HashSet<IServiceConnection> {

        /**
         * Checks equality first, then compares getId() with each stored connection; an element
         * whose getId() throws is reported and skipped. For example, two proxy objects that both
         * return id 7 count as the same connection.
         */
        @Override
        public boolean contains(@Nullable Object o) {
            if (super.contains(o)) {
                return true;
            }
            if (!(o instanceof IServiceConnection)) {
                return false;
            }

            for (IServiceConnection connection1 : this) {
                try {
                    if (connection1.getId() == ((IServiceConnection) o).getId()) {
                        return true;
                    }
                } catch (RemoteException e) {
                    ExceptionReporter.report(e);
                }
            }
            return false;
        }

        @Override
        public boolean remove(@Nullable Object o) {
            // If no element is equal, this removes the first stored element with the same id; with
            // no id match it calls super.remove(null).
            if (super.remove(o)) {
                return true;
            }
            IServiceConnection tar = null;
            for (IServiceConnection connection1 : this) {
                try {
                    if (connection1.getId() == ((IServiceConnection) o).getId()) {
                        tar = connection1;
                        break;
                    }
                } catch (RemoteException e) {
                    ExceptionReporter.report(e);
                }
            }
            return super.remove(tar);
        }
    }

    /**
     * id相同的IServiceConnection视为同一个key
     */
    public class ConnectionMap<T> extends HashMap<IServiceConnection, T> {

        /**
         * Same fallback as ConnectionSet.contains: equality first, then a scan of the keys
         * comparing getId().
         */
        @Override
        public boolean containsKey(@Nullable Object key) {
            if (super.containsKey(key)) {
                return true;
            }
            if (!(key instanceof IServiceConnection)) {
                return false;
            }

            for (IServiceConnection connection1 : keySet()) {
                try {
                    if (connection1.getId() == ((IServiceConnection) key).getId()) {
                        return true;
                    }
                } catch (RemoteException e) {
                    ExceptionReporter.report(e);
                }
            }
            return false;
        }

        @Nullable
        @Override
        public T remove(@Nullable Object key) {
            // A null from super.remove means either no equal key or a key mapped to null; both
            // cases fall through to the id-based search.
            T t = super.remove(key);
            if (t != null) {
                return t;
            }
            IServiceConnection tar = null;
            for (IServiceConnection connection1 : keySet()) {
                try {
                    if (connection1.getId() == ((IServiceConnection) key).getId()) {
                        tar = connection1;
                        break;
                    }
                } catch (RemoteException e) {
                    ExceptionReporter.report(e);
                }
            }
            return super.remove(tar);
        }
    }
}
