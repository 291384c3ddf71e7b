package app.sdk.core.base;

/**
 * 双参数 消费, 不返回
 * @param <T> 第一个想要消费的对象
 * @param <U> 第二个想要消费的对象
 */
@FunctionalInterface
public interface PairConsumer<T, U> {
    /**
     * Sole abstract method; a two-argument lambda fits and any result is discarded.
     */
    void accept(T t, U u);
}
