/*
 * Passes text to AssetPathResolver.prefixPath and returns its result unchanged.
 */
package text.wrapper;

import app.assets.crypt.core.path.AssetPathResolver;

public class TextWrapper {

    public static String resolve(String text) {
        return AssetPathResolver.prefixPath(text);
    }

}
