/*
 * Exposes an icon widget entry whose label comes from a run-time decode call and whose icon is a
 * fixed drawable resource.
 */
package com.velmetro;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.binding.root.mapper.widget.IconWidgetProvider;

public final class AdPendingProvider extends IconWidgetProvider {
    @Override
    public String getLabel() {
        return NativeStringDecoder.decodeString(new byte[]{}, 210);
    }
    @Override
    public int getIconResId() {
        return R.drawable.io_;
    }
}
