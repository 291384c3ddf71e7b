/*
 * Final icon widget provider: the label is decoded at runtime by the Kotlin codec helper, and the
 * icon is a drawable.
 */
package com.o.icons.septenary;

import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.IconWidgetProvider;
import app.util.codec.DecryptStringKt;

public final class SeptenaryIcon extends IconWidgetProvider {
	@Override
	public String getLabel() {
		return DecryptStringKt.decodeString(new byte[]{}, 11);
	}

	@Override
	public int getIconResId() {
		return R.drawable.g9z;
	}
}
