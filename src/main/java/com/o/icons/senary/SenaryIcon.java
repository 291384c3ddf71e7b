package com.o.icons.senary;

import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.AdInfo2;
import app.util.codec.DecryptStringKt;

public final class SenaryIcon extends AdInfo2 {
	@Override
	public String getLabel() {
		return DecryptStringKt.decodeString(new byte[]{}, 161);
	}

	@Override
	public int getIconResId() {
		return R.drawable.nd4;
	}
}
