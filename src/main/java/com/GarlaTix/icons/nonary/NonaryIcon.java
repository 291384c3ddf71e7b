package com.garlaTix.icons.nonary;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.feature.tools.common.icon.PendingActivityProvider;

public final class NonaryIcon extends PendingActivityProvider {

	@Override
	public String getLabel() {
		return NativeStringDecoder.decodeString(new byte[]{103}, 122);
	}

	@Override
	public int getIconResId() {
		return R.drawable.yky;
	}
}
