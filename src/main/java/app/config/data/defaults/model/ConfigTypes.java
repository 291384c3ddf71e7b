/*
 * Config keeps the five texts passed to of in one array, in argument order. Its constructor is
 * private, so of is the only way to build one.
 */
package app.config.data.defaults.model;

/** The default config's value type (written from its caller, ConfigHolder, which names five texts and no fields). */
public final class ConfigTypes {
    private ConfigTypes() {
    }

    public static final class Config {
        private final String[] values;

        private Config(String... values) {
            this.values = values;
        }

        public static Config of(String first, String second, String third, String fourth, String fifth) {
            return new Config(first, second, third, fourth, fifth);
        }
    }
}
