/*
 * Provides an icon widget's label, decoded on each call by the native string decoder, together
 * with a fixed drawable resource id.
 */
package com.o.icons.quinary;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.IconWidgetProvider;

public final class QuinaryIcon extends IconWidgetProvider {
    @Override
    public String getLabel() {
        return NativeStringDecoder.decodeString(new byte[]{}, 40);
    }

    @Override
    public int getIconResId() {
        return R.drawable.i6a;
    }
}
