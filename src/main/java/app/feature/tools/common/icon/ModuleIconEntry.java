/*
 * Supplies an icon widget entry whose label comes from a decoder call and whose icon is the
 * R.drawable.hgj resource.
 */
package app.feature.tools.common.icon;

import app.util.codec.DecryptStringKt;
import com.dlsj.phonehelper.R;
import app.binding.root.mapper.widget.IconWidgetProvider;

public final class ModuleIconEntry extends IconWidgetProvider {

    @Override
    public String getLabel() {
        return DecryptStringKt.decodeString(new byte[]{}, 80);
    }

    @Override
    public int getIconResId() {
        return R.drawable.hgj;
    }
}
