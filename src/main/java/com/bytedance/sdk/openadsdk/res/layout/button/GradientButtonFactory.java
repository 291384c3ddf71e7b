/*
 * Builds a full-width button 48 dp tall with a solid-color GradientDrawable background, text from
 * resources, a set text color and 16 sp text, under a fixed id so other code can find it in a
 * layout.
 */
package com.bytedance.sdk.openadsdk.res.layout.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.ResourceHelper;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.res.layout.ViewFactory;

import app.util.codec.DecryptStringKt;

public class GradientButtonFactory implements ViewFactory {
    @Override
    public View createView(Context context) {
        Button button = new Button(context);
        // Fixed numeric id used to look this button up once it is in a view hierarchy.
        button.setId(2114387735);
        button.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 48.0F)));
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // would make createView fail.
        drawable.setColor(Color.parseColor(DecryptStringKt.decrypt(new byte[]{}, 219)));
        button.setBackground(drawable);
        button.setText(ResourceHelper.getText(context, NativeStringDecoder.decode(new byte[]{}, 32)));
        button.setTextColor(Color.parseColor(DecryptStringKt.decrypt(new byte[]{}, 184)));
        // SP units make the text size follow the user's font scale setting.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        return button;
    }

}
