/*
 * Resolves instances of one type from the routes RouteStore lists for it, keeping only provider
 * routes and ordering them by descending flags at construction. A route is chosen when its
 * fragment name equals the provider's name and its optional binder accepts the host; get returns
 * the first usable one, while getAll collects every match. Non-fragment routes are built through
 * createInstance, which caches results strongly or weakly in static maps shared by all providers,
 * depending on the route type. When an owner is set, get skips the routes and hands creation to an
 * InstanceFactory, and CallService results that implement a callback interface are wrapped in a
 * dispatching proxy.
 */
package app.injection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import app.hub.AppRouter;
import app.hub.ConstantsHolder;
import app.log.InstanceCreator;
import app.log.Logger;
import app.routing.RouteStore;
import app.routing.RouteEntry;

import com.O.O.OOO.Oooo;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实例提供者
 * <p>
 * 从 PROVIDER 路由中按名称与附加条件提供 T 类型的实例；
 * 设置了持有者时改由 {@link InstanceFactory} 创建。
 *
 * @param <T> 目标类型
 */
public class InstanceProvider<T> {

    /**
     * Static and keyed by target class, so every provider and every route pointing at the same
     * class share one cached object, which stays here until removed.
     */
    public static final Map<Class<?>, Object> singletonCache = new ConcurrentHashMap<>();
    /**
     * Holds objects of weakly cached routes; an entry remains after its referent is collected, and
     * a cleared reference reads as a miss, so the object is built again.
     */
    public static final Map<Class<?>, WeakReference<Object>> weakCache = new ConcurrentHashMap<>();
    public final Class<T> type;
    public final List<RouteEntry> entries = new ArrayList<>();
    @NonNull
    public String name = "";
    /**
     * When non-null, get delegates to InstanceFactory together with lifecycle, name and host;
     * getAll does not look at it.
     */
    public ConstantsHolder owner;
    public Lifecycle lifecycle;
    /**
     * Passed to each route's binder in matches and given to the factory as its extra argument.
     */
    public Object host;
    @Nullable
    public T instance;

    public InstanceProvider(Class<T> type) {
        this.type = type;
        // 获取所有 PROVIDER 路由
        for (RouteEntry route : RouteStore.getRoutes(type)) {
            if (route.getRequestCode() == RouteEntry.TYPE_PROVIDER) {
                entries.add(route);
            }
        }
        // Sorting once here fixes the order in which get tries routes: a route with flags 5 comes
        // before one with flags 3, so higher flags win when several match.
        Collections.sort(entries, new RouteComparator());
    }

    /**
     * 创建或获取实例
     * <p>
     * 先查找缓存，未命中时创建实例，并按路由类型放入强引用或弱引用缓存。
     */
    @Nullable
    public final Object createInstance(RouteEntry route, Object... args) {
        Class<?> targetClass = route.getTargetClass();
        if (targetClass == null) {
            return null;
        }
        // 1. 尝试获取路由单例
        Object result = singletonCache.get(targetClass);
        if (result == null && weakCache.containsKey(targetClass)) {
            result = weakCache.get(targetClass).get();
        }

        if (result == null) {
            // Rechecks both caches under a class-wide lock so that concurrent callers build a
            // cached target only once; routes without caching still get a fresh object on every
            // call.
            synchronized (InstanceProvider.class) {
                result = singletonCache.get(targetClass);
                if (result == null && weakCache.containsKey(targetClass)) {
                    result = weakCache.get(targetClass).get();
                }
                if (result == null) {
                    // The context factory is tried only for an empty, non-null argument array, as
                    // from get() with no arguments; any argument, or a null array, goes straight
                    // to InstanceCreator, which is also the fallback when the factory yields null.
                    if (args != null && args.length == 0 && route.getContextFactory() != null) {
                        result = route.getContextFactory().create(null);
                    }
                    if (result == null) {
                        result = InstanceCreator.create(targetClass, args);
                    }
                    if (result != null) {
                        // 2：强引用缓存；1：弱引用缓存
                        if (route.getRouteType() == 2) {
                            singletonCache.put(targetClass, result);
                        } else if (route.getRouteType() == 1) {
                            weakCache.put(targetClass, new WeakReference<>(result));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取实例
     * <p>
     * 返回当前路由对应的实例。
     */
    public T get(Object... args) {
        // 设置了持有者时交由 InstanceFactory 创建
        if (owner != null) {
            // No route is consulted in this branch; without a registered factory the call returns
            // null.
            InstanceFactory factory = AppRouter.getProvider(InstanceFactory.class).get();
            if (factory == null) {
                return null;
            }
            return factory.create(owner, lifecycle, type, name, host, args);
        }

        // 只返回匹配的实例
        for (RouteEntry route : entries) {
            // Entries are in flag order, so the first matching route that produces a non-null
            // object decides; a route whose creation yields null is passed over and the next match
            // is tried.
            if (matches(route.getFragmentName(), route.getExtra())) {
                // Fragment routes hand back their stored target as is, without creation or
                // caching.
                if (route.isFragment()) {
                    Logger.getInstance().logInfo(Oooo.ii1ILL1ILI(new byte[]{}, 2),
                            type.getSimpleName(), route.getTarget().getClass().getName());
                    return (T) route.getTarget();
                } else {
                    Object instance = createInstance(route, args);
                    if (instance != null) {
                        // The proxy implements only the requested interface and forwards its calls
                        // to the callback through CallbackInvocationHandler.
                        if (type == CallService.class && CallbackInvocationHandler.isSupported(instance)) {
                            Logger.getInstance().logInfo(Oooo.ii1ILL1ILI(new byte[]{}, 63),
                                    type.getSimpleName(), instance.getClass().getSimpleName());
                            return (T) Proxy.newProxyInstance(
                                    InstanceProvider.class.getClassLoader(),
                                    new Class[]{type},
                                    new CallbackInvocationHandler(instance)
                            );
                        }
                        Logger.getInstance().logInfo(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 166), type.getSimpleName(),
                                instance.getClass().getSimpleName());
                        return (T) instance;
                    }
                }
            }
        }
        Logger.getInstance().logWarn(Oooo.ii1ILL1ILI(new byte[]{}, 85), type.getSimpleName(),
                ((instance != null) ? instance.getClass().getName() : null));
        return instance;
    }

    /**
     * 获取所有实例
     * <p>
     * 返回与当前名称和附加条件匹配的所有 PROVIDER 路由的实例。
     */
    @NonNull
    public List<T> getAll(Object... args) {
        List<T> instances = new ArrayList<>();
        if (type != null) {
            for (RouteEntry route : entries) {
                if (matches(route.getFragmentName(), route.getExtra())) {
                    Object item;
                    if (route.isFragment()) {
                        item = route.getTarget();
                    } else {
                        item = createInstance(route, args);
                    }
                    // Null results are dropped, so the list holds only created objects or stored
                    // targets.
                    if (item != null) {
                        instances.add((T) item);
                    }
                }
            }
        }
        return instances;
    }

    public void setName(String name) {
        // Null becomes the empty string, so matches can call equals safely on the name; routes
        // whose fragment name is null then never match.
        this.name = name != null ? name : "";
    }

    public final boolean matches(String selectedName, ComponentBinder<Object> extra) {
        // The name must match exactly; a null binder adds no condition, otherwise the binder's
        // test on host decides.
        return this.name.equals(selectedName) && (extra == null || extra.test(host));
    }


    /**
     * 路由比较器
     */
    public static class RouteComparator implements Comparator<RouteEntry> {
        @Override
        public int compare(RouteEntry left, RouteEntry right) {
            // Subtracting left from right sorts in descending order: compare(5, 3) gives -2, which
            // places the route with flags 5 first.
            return right.getFlags() - left.getFlags();
        }
    }

    public static class CallbackInvocationHandler implements InvocationHandler {
        public Object target;

        public CallbackInvocationHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
            // toString、hashCode、equals 交给目标对象；equals 比较的是代理本身
            if (method.getDeclaringClass() == Object.class) {
                // hashCode and toString go to the target, while equals is true only when the
                // argument is this very proxy.
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(target, args);
            }
            // The first argument is treated as the parameter array of the proxied call; a null
            // array becomes a single null, so a Callback1 target receives null.
            Object[] params = (Object[]) args[0];
            if (params == null) {
                params = new Object[]{null};
            }
            // Fixed-arity interfaces are tried first, by parameter count; a target implementing
            // both Callback2 and CallbackVarargs takes the Callback2 call for two parameters and
            // the varargs call for three.
            if (target instanceof CallService.Callback0 && params.length == 0) {
                return ((CallService.Callback0) target).call();
            }
            if (target instanceof CallService.Callback1 && params.length == 1) {
                return ((CallService.Callback1) target).call(params[0]);
            }
            if (target instanceof CallService.Callback2 && params.length == 2) {
                return ((CallService.Callback2) target).call(params[0], params[1]);
            }
            if (target instanceof CallService.Callback3 && params.length == 3) {
                return ((CallService.Callback3) target).call(params[0], params[1], params[2]);
            }
            if (target instanceof CallService.Callback4 && params.length == 4) {
                return ((CallService.Callback4) target).call(params[0], params[1], params[2], params[3]);
            }
            if (target instanceof CallService.Callback5 && params.length == 5) {
                return ((CallService.Callback5) target).call(params[0], params[1], params[2], params[3], params[4]);
            }
            if (target instanceof CallService.CallbackVarargs) {
                return ((CallService.CallbackVarargs) target).call(params);
            }
            // When no implemented interface fits the parameter count, an error naming the target
            // class and the count is logged and null is returned.
            Logger.getInstance().logError(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 239), target.getClass().getSimpleName(), params.length);
            return null;
        }

        public static boolean isSupported(Object target) {
            // Checks the same interfaces that invoke dispatches on; get wraps only targets that
            // pass this check.
            return target instanceof CallService.Callback0
                    || target instanceof CallService.Callback1
                    || target instanceof CallService.Callback2
                    || target instanceof CallService.Callback3
                    || target instanceof CallService.Callback4
                    || target instanceof CallService.Callback5
                    || target instanceof CallService.CallbackVarargs;
        }
    }

}
