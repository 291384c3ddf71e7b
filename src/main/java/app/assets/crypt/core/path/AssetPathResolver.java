package app.assets.crypt.core.path;

/**
 * Turns a name into the path of the asset of that name.
 */
public class AssetPathResolver {
    private static final String ASSET_ROOT = "file:///android_asset/";

    public static String prefixPath(String name) {
        return name.startsWith(ASSET_ROOT) ? name : ASSET_ROOT + name;
    }
}
