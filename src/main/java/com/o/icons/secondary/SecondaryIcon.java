package com.o.icons.secondary;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.feature.tools.common.icon.PendingActivityProvider;

public final class SecondaryIcon extends PendingActivityProvider {
    @Override
    public String getLabel() {
        return NativeStringDecoder.decodeString(new byte[]{}, 38);
    }

    @Override
    public int getIconResId() {
        return R.drawable.njb;
    }
}
