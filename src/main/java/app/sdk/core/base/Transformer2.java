package app.sdk.core.base;

/**
 * 入参(单参数)返回新对象
 * @param <T> 想要处理的对象
 * @param <R> 返回新对象
 */
@FunctionalInterface
public interface Transformer2<T, R> {
    /**
     * Sole abstract method; a one-argument lambda returning an R implements it.
     */
    R apply(T t);
}
