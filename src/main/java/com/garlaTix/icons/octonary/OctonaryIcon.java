/*
 * Supplies an icon widget's label, decoded at runtime through the native string decoder, and a
 * fixed drawable resource id as its icon.
 */
package com.garlaTix.icons.octonary;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.IconWidgetProvider;

public final class OctonaryIcon extends IconWidgetProvider {
    @Override
    public String getLabel() {
        return NativeStringDecoder.decodeString(new byte[]{}, 188);
    }

    @Override
    public int getIconResId() {
        return R.drawable.cwy;
    }
}
