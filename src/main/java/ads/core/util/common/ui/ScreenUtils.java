/*
 * Reports portrait for every orientation except landscape, so an undefined orientation also counts
 * as portrait.
 */
package ads.core.util.common.ui;

import android.content.Context;
import android.content.res.Configuration;

/** Screen helper of the CSJ loaders: the orientation their images are asked in. */
public class ScreenUtils {
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
