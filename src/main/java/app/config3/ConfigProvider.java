/*
 * Declares a source of configuration as a map from string keys to values of any type.
 */
package app.config3;

import java.util.Map;

public interface ConfigProvider {
    Map<String, Object> getConfig();
}
