/*
 * Final widget provider that decodes its label at runtime through the Kotlin codec helper and
 * returns a fixed drawable icon.
 */
package com.o.icons.quaternary;

import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.IconWidgetProvider;
import app.util.codec.DecryptStringKt;

public final class QuaternaryIcon extends IconWidgetProvider {
    @Override
    public String getLabel() {
        return DecryptStringKt.decodeString(new byte[]{}, 172);
    }

    @Override
    public int getIconResId() {
        return R.drawable.odr;
    }
}
