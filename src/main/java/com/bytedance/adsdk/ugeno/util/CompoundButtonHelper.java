/*
 * Returns the button drawable of a CompoundButton. On API 23 and later it uses the public getter;
 * on older platforms it reads a private field found by reflection, and that field is cached in
 * static state shared by every call.
 */
package com.bytedance.adsdk.ugeno.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Field;

public class CompoundButtonHelper {
    private static boolean reflectionChecked = false;
    private static Field buttonDrawableField = null;

    public static Drawable getCompoundButtonDrawable(CompoundButton button) {
        if (Build.VERSION.SDK_INT >= 23) {
            return button.getButtonDrawable();
        }
        // Older platforms have no getter, so the field is looked up once via reflection.
        if (!reflectionChecked) {
            try {
                // The field name is a decoded string. If the lookup throws, the field stays null
                // and the error is logged.
                buttonDrawableField = CompoundButton.class.getDeclaredField(NativeStringDecoder.decodeString(new byte[]{}, 80));
                buttonDrawableField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Logger2.logError(DecryptStringKt.decodeString(new byte[]{}, 203), NativeStringDecoder.decodeString(new byte[]{}, 51), e);
            }
            // The flag is set even when the lookup failed, so the search and its log happen at
            // most once per process.
            reflectionChecked = true;
        }
        if (buttonDrawableField != null) {
            try {
                return (Drawable) buttonDrawableField.get(button);
            } catch (IllegalAccessException e) {
                Logger2.logError(NativeStringDecoder.decodeString(new byte[]{}, 91), DecryptStringKt.decodeString(new byte[]{}, 218), e);
                // Clearing the cached field makes every later call on old platforms skip
                // reflection and return null.
                buttonDrawableField = null;
            }
        }
        return null;
    }
}
