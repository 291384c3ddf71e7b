/*
 * Final icon widget provider: the label is decoded at runtime by the native string decoder, and
 * the icon is a drawable resource.
 */
package com.garlaTix.icons.nonary;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.IconWidgetProvider;

public final class NonaryIcon extends IconWidgetProvider {

	@Override
	public String getLabel() {
		return NativeStringDecoder.decodeString(new byte[]{103}, 122);
	}

	@Override
	public int getIconResId() {
		return R.drawable.yky;
	}
}
