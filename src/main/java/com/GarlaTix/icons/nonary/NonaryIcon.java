package com.garlaTix.icons.nonary;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.AdInfo2;

public final class NonaryIcon extends AdInfo2 {

	@Override
	public String getLabel() {
		return NativeStringDecoder.decodeString(new byte[]{103}, 122);
	}

	@Override
	public int getIconResId() {
		return R.drawable.yky;
	}
}
