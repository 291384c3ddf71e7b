/*
 * Supplies an icon widget's label, decoded on each call through the Kotlin codec helper, and a
 * fixed drawable resource id.
 */
package com.o.icons.tertiary;

import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.IconWidgetProvider;
import app.util.codec.DecryptStringKt;

public final class TertiaryIcon extends IconWidgetProvider {
    @Override
    public String getLabel() {
        return DecryptStringKt.decodeString(new byte[]{}, 77);
    }

    @Override
    public int getIconResId() {
        return R.drawable.nx9;
    }
}
