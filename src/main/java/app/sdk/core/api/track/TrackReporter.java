package app.sdk.core.api.track;

import java.util.Map;

/**@ClassName: TrackReporter
 * @Description: 统计信息上报
 */
public interface TrackReporter {

    /**报告事件*/
    void reportEvent(String key, Map<String, String> params);
    /**报告警告*/
    void reportWarning(int code);
    /**报告*/
    void reportError(int code);
    /**报告*/
    void reportCount(int code);

    /**
     * Unlike the report methods, this takes a URL instead of a key or code.
     */
    void send(String url);
}
