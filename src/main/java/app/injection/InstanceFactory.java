package app.injection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.Lifecycle;

import app.hub.ConstantsHolder;

/**
 * 实例工厂接口
 * <p>
 * 当 {@link InstanceProvider} 设置了持有者时，由该工厂负责创建实例。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface InstanceFactory {

    /**
     * 创建实例
     *
     * @param owner            持有者
     * @param lifecycle        生命周期对象
     * @param instanceClass    实例类
     * @param instanceName     实例名称
     * @param extra            额外参数
     * @param contextFactoryArgs 创建参数
     * @param <T>              类型
     * @return 创建的实例
     */
    <T> T create(@NonNull ConstantsHolder owner, Lifecycle lifecycle, Class<T> instanceClass,
                 String instanceName, Object extra, @Nullable Object... contextFactoryArgs);
}
