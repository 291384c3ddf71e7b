package app.sdk.core.base;

/**
 * 标记接口
 */
public interface Marker {
}
