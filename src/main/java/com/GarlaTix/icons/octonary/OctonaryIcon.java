package com.garlaTix.icons.octonary;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.feature.tools.common.icon.PendingActivityProvider;

public final class OctonaryIcon extends PendingActivityProvider {
    @Override
    public String getLabel() {
        return NativeStringDecoder.decodeString(new byte[]{}, 188);
    }

    @Override
    public int getIconResId() {
        return R.drawable.cwy;
    }
}
