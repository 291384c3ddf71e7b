package com.o.icons.quaternary;

import com.dlsj.phonehelper.R;

import app.feature.tools.common.icon.PendingActivityProvider;
import app.util.codec.DecryptStringKt;

public final class QuaternaryIcon extends PendingActivityProvider {
    @Override
    public String getLabel() {
        return DecryptStringKt.decodeString(new byte[]{}, 172);
    }

    @Override
    public int getIconResId() {
        return R.drawable.odr;
    }
}
