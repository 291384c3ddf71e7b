package app.sdk.core.api.track;

import java.util.Map;

/**@ClassName: ParamsProvider
 * @Description: 额外参数提供者
 */
public interface ParamsProvider {
    /**
     * 获取额外参数
     */
    Map<String, String> getParams();
}
