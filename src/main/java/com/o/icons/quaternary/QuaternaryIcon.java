package com.o.icons.quaternary;

import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.AdInfo2;
import app.util.codec.DecryptStringKt;

public final class QuaternaryIcon extends AdInfo2 {
    @Override
    public String getLabel() {
        return DecryptStringKt.decodeString(new byte[]{}, 172);
    }

    @Override
    public int getIconResId() {
        return R.drawable.odr;
    }
}
