package com.o.icons.primary;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.feature.tools.common.icon.PendingActivityProvider;

public final class PrimaryIcon extends PendingActivityProvider {
	@Override
	public String getLabel() {
		return NativeStringDecoder.decodeString(new byte[]{}, 194);
	}

	@Override
	public int getIconResId() {
		return R.drawable.ckp;
	}
}
