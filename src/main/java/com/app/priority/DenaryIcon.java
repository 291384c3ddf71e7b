/*
 * Widget provider whose label comes from a runtime string decoder and whose icon is a fixed
 * drawable resource.
 */
package com.app.priority;

import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.IconWidgetProvider;
import app.util.codec.DecryptStringKt;

public final class DenaryIcon extends IconWidgetProvider {

	@Override
	public String getLabel() {
		return DecryptStringKt.decodeString(new byte[]{}, 237);
	}

	@Override
	public int getIconResId() {
		return R.drawable.hgn;
	}
}
