package app.sdk.core.base;

/**
 * 单参数 消费, 不返回
 * @param <T> 想要消费的对象
 */
@FunctionalInterface
public interface Consumer<T> {
    /**
     * Sole abstract method, so a one-argument lambda or method reference implements it.
     */
    void accept(T t);
}
