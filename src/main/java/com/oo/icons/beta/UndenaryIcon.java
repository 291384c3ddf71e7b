/*
 * Icon widget provider returning a label from the native string decoder and a fixed drawable
 * resource id as its icon.
 */
package com.oo.icons.beta;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.IconWidgetProvider;

public final class UndenaryIcon extends IconWidgetProvider {

	@Override
	public String getLabel() {
		return NativeStringDecoder.decodeString(new byte[]{}, 94);
	}

	@Override
	public int getIconResId() {
		return R.drawable.s8i;
	}
}
