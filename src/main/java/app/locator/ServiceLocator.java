/*
 * Resolves implementations of a service type from the bindings that BindingRegistry reports for
 * it, keeping only instance-scoped bindings and sorting them by descending priority. A caller sets
 * qualifier and context, then calls get for the first match or getAll for every match. A binding
 * matches when its name equals the qualifier and its condition, if present, accepts the context.
 * Non-constant bindings are built through resolveInstance, which shares two static caches across
 * all locators: a strong singleton map and a weak map, both checked again under a class-wide lock
 * before anything is created. When owner is set, get hands the whole lookup to a ByteCodec
 * obtained from Providers instead.
 */
package app.locator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import app.common.text.codec.impl.StringCipher;
import app.link.core.binding.BindingRegistry;
import app.link.core.binding.ServiceBinding;
import app.link.core.provider.ProviderHolder;
import app.link.core.provider.Providers;
import app.link.core.util.AdRequest;
import app.link.core.util.ObjectFactory;
import com.mt.t.StringDecoder;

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

public class ServiceLocator<T> {
    // Cache for singleton instances
    public static final Map<Class<?>, Object> singletons = new ConcurrentHashMap<>();
    // Weak cache for weakly referenced instances
    public static final Map<Class<?>, WeakReference<Object>> weakCache = new ConcurrentHashMap<>();

    // Binding or configuration for the service class
    public final List<ServiceBinding> bindings = new ArrayList<>();
    public final Class<T> serviceClass;
    public ProviderHolder owner;
    public Lifecycle lifecycle;
    public Object context;
    @Nullable
    public T value;
    @NonNull
    public String qualifier = "";

    public ServiceLocator(final Class<T> clazz) {
        this.serviceClass = clazz;
        // Bindings of any other scope are dropped here, so get and getAll never see them.
        for (ServiceBinding binding : BindingRegistry.forClass(serviceClass)) {
            if (binding.getScope() == ServiceBinding.SCOPE_INSTANCE) {
                bindings.add(binding);
            }
        }
        // Sorting once here makes get return the highest-priority match; for example, priorities
        // 1, 5, 3 are tried as 5, 3, 1.
        Collections.sort(bindings, new PriorityComparator());
    }

    @NonNull
    public List<T> getAll(final Object... args) {
        List<T> values = new ArrayList<>();
        if (serviceClass != null) {
            for (ServiceBinding binding : bindings) {
                if (matches(binding.getName(), binding.getCondition())) {
                    // Constant bindings return their stored object without touching the caches;
                    // others go through resolveInstance, and null results are skipped rather than
                    // added.
                    Object instance = binding.isConstant()
                            ? binding.getConstant()
                            : resolveInstance(binding, args);
                    if (instance != null) {
                        values.add((T) instance);
                    }
                }
            }
        }
        return values;
    }

    public void setQualifier(String qualifier) {
        this.qualifier = qualifier == null ? "" : qualifier;
    }

    public final boolean matches(final String bindingName, final Condition<Object> condition) {
        // Both parts must hold: an exact, case-sensitive name match and a null or passing
        // condition evaluated against the current context.
        return qualifier.equals(bindingName)
                && (condition == null || condition.test(context));
    }

    @Nullable
    public final Object resolveInstance(final ServiceBinding binding, final Object... args) {
        // Caches are keyed by this implementation class, so two bindings naming the same class
        // share one cached instance.
        Class implClass = binding.getServiceClass();
        if (implClass == null) return null;

        // This is a lock-free fast path. A strong singleton wins over the weak cache, and a weak
        // entry whose referent was collected yields null and falls through to creation.
        Object instance = singletons.get(implClass);
        if (instance == null && weakCache.containsKey(implClass)) {
            instance = weakCache.get(implClass).get();
        }

        if (instance == null) {
            // Rechecking under the lock keeps two threads from both creating and caching an
            // instance for the same implementation class.
            synchronized (ServiceLocator.class) {
                instance = singletons.get(implClass);
                if (instance == null && weakCache.containsKey(implClass)) {
                    instance = weakCache.get(implClass).get();
                }

                if (instance == null) {
                    // The binding's provider is used only when the argument array is non-null and
                    // empty. Any arguments skip it and go straight to ObjectFactory, which is also
                    // the fallback when the provider returns null.
                    instance = args != null && args.length == 0 && binding.getProvider() != null
                            ? binding.getProvider().create(null)
                            : null;
                    if (instance == null) {
                        instance = ObjectFactory.create(implClass, args);
                    }
                    if (instance != null) {
                        // Cache mode 2 stores a strong singleton and 1 a weak reference. Any other
                        // mode caches nothing, so each call creates a new instance.
                        if (binding.getCacheMode() == 2) {
                            singletons.put(implClass, instance);
                        } else if (binding.getCacheMode() == 1) {
                            weakCache.put(implClass, new WeakReference<>(instance));
                        }
                    }
                }
            }
        }

        return instance;
    }

    public T get(final Object... args) {
        if (owner != null) {
            // With an owner set, resolution is delegated entirely; a missing ByteCodec returns
            // null rather than falling back to the bindings.
            ByteCodec encoder = (ByteCodec) Providers.of(ByteCodec.class).get();
            if (encoder == null) return null;
            return (T) encoder.resolve(owner, lifecycle, serviceClass, qualifier, context, args);
        }

        for (final ServiceBinding binding : bindings) {
            if (matches(binding.getName(), binding.getCondition())) {
                // A constant is returned as is, ending the search even if later bindings would
                // also match.
                if (binding.isConstant()) {
                    AdRequest.getInstance().log(
                            StringCipher.decode(new byte[]{}, 193),
                            serviceClass.getSimpleName(),
                            binding.getConstant().getClass().getName()
                    );
                    return (T) binding.getConstant();
                }
                Object instance = resolveInstance(binding, args);
                // A null instance moves the search on to the next matching binding.
                if (instance != null) {
                    // For the Callables type, a target implementing one of the call interfaces is
                    // wrapped in a dynamic proxy, so every call routes through ProxyHandler.
                    if (serviceClass == Callables.class && ProxyHandler.isProxyable(instance)) {
                        AdRequest.getInstance().log(
                                StringCipher.decode(new byte[]{}, 147),
                                serviceClass.getSimpleName(),
                                instance.getClass().getSimpleName()
                        );
                        return (T) Proxy.newProxyInstance(
                                ServiceLocator.class.getClassLoader(),
                                new Class[]{serviceClass},
                                new ProxyHandler(instance)
                        );
                    }
                    AdRequest.getInstance().log(
                            StringCipher.decode(new byte[]{}, 149),
                            serviceClass.getSimpleName(),
                            instance.getClass().getSimpleName()
                    );
                    return (T) instance;
                }
            }
        }

        AdRequest.getInstance().warn(
                StringDecoder.decode(new byte[]{}, 54),
                serviceClass.getSimpleName(),
                value != null ? value.getClass().getName() : null
        );
        return value;
    }

    // Comparator to sort bindings by priority
    public static class PriorityComparator implements Comparator<ServiceBinding> {
        @Override
        public int compare(ServiceBinding b1, ServiceBinding b2) {
            // The reversed subtraction gives descending order: comparing priority 5 with 2 yields
            // 2 - 5 = -3, so the binding with priority 5 sorts first.
            return b2.getPriority() - b1.getPriority();
        }
    }

    // Proxy handler for Callables functional interfaces
    public static class ProxyHandler implements InvocationHandler {
        public Object target;

        public ProxyHandler(Object target) {
            this.target = target;
        }

        /**
         * Lists every interface that invoke can dispatch to; a target outside this set is returned
         * unproxied.
         */
        public static boolean isProxyable(Object instance) {
            return (instance instanceof Callables.ZeroArgCall) ||
                    (instance instanceof Callables.OneArgCall) ||
                    (instance instanceof Callables.TwoArgCall) ||
                    (instance instanceof Callables.ThreeArgCall) ||
                    (instance instanceof Callables.FourArgCall) ||
                    (instance instanceof Callables.FiveArgCall) ||
                    (instance instanceof Callables.VarArgCall);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
            // toString, hashCode and equals go to the target; equals compares the proxy itself
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(target, args);
            }
            // The proxied method is expected to receive its arguments as one Object array in the
            // first slot; a null array is treated as a single null argument.
            Object[] arguments = (Object[]) args[0];
            if (arguments == null) arguments = new Object[]{null};

            // Each fixed-arity interface is used only when the argument count equals its arity;
            // for example, three arguments on a target implementing only OneArgCall fall through.
            if (target instanceof Callables.ZeroArgCall && arguments.length == 0) {
                return ((Callables.ZeroArgCall) target).call();
            }
            if (target instanceof Callables.OneArgCall && arguments.length == 1) {
                return ((Callables.OneArgCall) target).call(arguments[0]);
            }
            if (target instanceof Callables.TwoArgCall && arguments.length == 2) {
                return ((Callables.TwoArgCall) target).call(arguments[0], arguments[1]);
            }
            if (target instanceof Callables.ThreeArgCall && arguments.length == 3) {
                return ((Callables.ThreeArgCall) target).call(arguments[0], arguments[1], arguments[2]);
            }
            if (target instanceof Callables.FourArgCall && arguments.length == 4) {
                return ((Callables.FourArgCall) target).call(arguments[0], arguments[1], arguments[2], arguments[3]);
            }
            if (target instanceof Callables.FiveArgCall && arguments.length == 5) {
                return ((Callables.FiveArgCall) target).call(
                        arguments[0], arguments[1], arguments[2], arguments[3], arguments[4]);
            }
            // VarArgCall accepts any count, so it catches whatever the fixed-arity checks missed.
            if (target instanceof Callables.VarArgCall) {
                return ((Callables.VarArgCall) target).call(arguments);
            }

            // When no interface fits the count, an error is logged with the target's class name
            // and the argument count, and null is returned.
            AdRequest.getInstance().error(
                    StringCipher.decode(new byte[]{}, 200),
                    target.getClass().getSimpleName(),
                    arguments.length
            );
            return null;
        }
    }
}
