/*
 * Icon widget provider: each getLabel call decodes the label through the native string decoder,
 * and getIconResId returns one fixed drawable.
 */
package com.o.icons.secondary;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.IconWidgetProvider;

public final class SecondaryIcon extends IconWidgetProvider {
    @Override
    public String getLabel() {
        return NativeStringDecoder.decodeString(new byte[]{}, 38);
    }

    @Override
    public int getIconResId() {
        return R.drawable.njb;
    }
}
