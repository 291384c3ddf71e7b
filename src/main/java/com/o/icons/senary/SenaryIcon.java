package com.o.icons.senary;

import com.dlsj.phonehelper.R;

import app.feature.tools.common.icon.PendingActivityProvider;
import app.util.codec.DecryptStringKt;

public final class SenaryIcon extends PendingActivityProvider {
	@Override
	public String getLabel() {
		return DecryptStringKt.decodeString(new byte[]{}, 161);
	}

	@Override
	public int getIconResId() {
		return R.drawable.nd4;
	}
}
