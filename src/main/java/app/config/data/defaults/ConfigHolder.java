/*
 * Holds one shared default Config, built from five empty strings.
 */
package app.config.data.defaults;

import app.config.data.defaults.model.ConfigTypes;

public class ConfigHolder {

    public static final ConfigTypes.Config defaultConfig = ConfigTypes.Config.of("",
                    "", "",
                    "", "");
}
