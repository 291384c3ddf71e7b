package com.velmetro;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.feature.tools.common.icon.PendingActivityProvider;

public final class AdPendingProvider extends PendingActivityProvider {
    @Override
    public String getLabel() {
        return NativeStringDecoder.decodeString(new byte[]{}, 210);
    }
    @Override
    public int getIconResource() {
        return R.drawable.io_;
    }
}
