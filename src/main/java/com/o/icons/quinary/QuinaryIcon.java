package com.o.icons.quinary;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.feature.tools.common.icon.PendingActivityProvider;

public final class QuinaryIcon extends PendingActivityProvider {
    @Override
    public String getLabel() {
        return NativeStringDecoder.decodeString(new byte[]{}, 40);
    }

    @Override
    public int getIconResId() {
        return R.drawable.i6a;
    }
}
