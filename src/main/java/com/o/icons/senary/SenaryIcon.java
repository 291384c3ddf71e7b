/*
 * Widget provider returning a label decoded through the Kotlin codec helper and a fixed drawable
 * resource as its icon.
 */
package com.o.icons.senary;

import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.IconWidgetProvider;
import app.util.codec.DecryptStringKt;

public final class SenaryIcon extends IconWidgetProvider {
	@Override
	public String getLabel() {
		return DecryptStringKt.decodeString(new byte[]{}, 161);
	}

	@Override
	public int getIconResId() {
		return R.drawable.nd4;
	}
}
