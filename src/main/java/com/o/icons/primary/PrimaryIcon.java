/*
 * Icon widget provider returning a label decoded by the native string decoder and a fixed drawable
 * resource id.
 */
package com.o.icons.primary;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.IconWidgetProvider;

public final class PrimaryIcon extends IconWidgetProvider {
	@Override
	public String getLabel() {
		return NativeStringDecoder.decodeString(new byte[]{}, 194);
	}

	@Override
	public int getIconResId() {
		return R.drawable.ckp;
	}
}
