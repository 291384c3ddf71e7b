package app.sdk.core.base;

/**
 * 获取
 * @param <R> 返回新对象
 */
@FunctionalInterface
public interface Provider<R> {
    /**
     * No-argument counterpart of Transformer2.apply; a lambda like () -> value fits.
     */
    R apply();
}
