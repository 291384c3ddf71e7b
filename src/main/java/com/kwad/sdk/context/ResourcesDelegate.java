/*
 * Serves Android resource lookups from two Resources objects: the superclass state, built from the
 * first constructor argument's assets, display metrics and configuration, and a second delegate
 * object. Each id-based getter first logs a debug line with the id in hex. It then asks
 * isExternalResId whether the id's hex form carries an expected prefix: ids without it are read
 * from the delegate, and the rest from the superclass. getIdentifier routes by name and package
 * through isForeignIdentifier instead, and getValue by name uses both tests by first turning the
 * name into an id. A few overrides skip logging and routing and call the superclass directly.
 */
package com.kwad.sdk.context;

import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import app.databinding.features.AdLog;

import com.kwad.sdk.core.log.Logger2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Both the class and each override are final, so subclasses cannot change the routing. Callers see
 * one Resources instance whose answers may come from either source.
 */
public final class ResourcesDelegate extends Resources {
    /**
     * Second source of resources. It is assigned only after the superclass constructor returns, so
     * it is still null while that constructor runs. Every routed getter reads it afterwards.
     */
    private final Resources delegate;

    /**
     * Only the assets, metrics and configuration of the first argument reach the superclass; that
     * object is not stored. The first argument is dereferenced here. A null second argument fails
     * only when a call is routed to it.
     */
    public ResourcesDelegate(Resources resources, Resources resources2) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        this.delegate = resources2;
    }

    // True when the lookup by name should be answered by the delegate resources.
    private static boolean isForeignIdentifier(String str, String str2) {
        // Returns false only when all of these hold: both strings are non-empty, the name starts
        // with one decoded prefix, and the package equals another decoded string. A null or empty
        // package, such as the null that getValue(String, ...) passes, therefore always sends the
        // lookup to the delegate. Both strings are decoded again on every call.
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || !str.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 185)) || !NativeStringDecoder.decodeString(new byte[]{}, 238).equals(str2);
    }

    // True when the id's hex form lacks the expected prefix, so the delegate resources serve it.
    private static boolean isExternalResId(int i) {
        // The digits come from Integer.toHexString with no zero padding, placed after a decoded
        // lead string. So 0x7f010001 contributes 7f010001 and 0x10 contributes only 10. A negative
        // id gives all eight two's-complement digits, and an id of 0 contributes 0.
        return !new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 6)).append(Integer.toHexString(i)).toString().startsWith(NativeStringDecoder.decodeString(new byte[]{}, 123));
    }

    @Override
    @NonNull
    public final XmlResourceParser getAnimation(int i) {
        // The message is decoded text followed by the hex id. Logging runs before routing, so it
        // appears whichever source answers.
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 116), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 245)).append(Integer.toHexString(i)).toString());
        // Same rule as every id-based getter below. There is no fallback: if the chosen source
        // lacks the id, that source's Resources.NotFoundException reaches the caller and the other
        // source is never tried.
        return isExternalResId(i) ? this.delegate.getAnimation(i) : super.getAnimation(i);
    }

    @Override
    public final boolean getBoolean(int i) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 119), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 146)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getBoolean(i) : super.getBoolean(i);
    }

    @Override
    @Deprecated
    public final int getColor(int i) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 149), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 61)).append(Integer.toHexString(i)).toString());
        // Theme-less overload; the Theme overload further down routes by the same test.
        return isExternalResId(i) ? this.delegate.getColor(i) : super.getColor(i);
    }

    @Override
    @NonNull
    @RequiresApi(api = 23)
    public final ColorStateList getColorStateList(int i, @Nullable Theme theme) {
        try {
            // The guard around logging means any exception while building or writing the message
            // is recorded through Logger2.error with its stack trace text. The lookup below still
            // runs afterwards.
            Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 157), new StringBuilder(DecryptStringKt.decodeString(new byte[]{(byte) 82, (byte) 83, (byte) 66, (byte) 87, (byte) 71, (byte) 72, (byte) 56, (byte) 116, (byte) 85, (byte) 73, (byte) 110, (byte) 54, (byte) 52, (byte) 114, (byte) 70, (byte) 99, (byte) 99, (byte) 88, (byte) 100, (byte) 56, (byte) 109, (byte) 71, (byte) 122, (byte) 79, (byte) 84, (byte) 66, (byte) 109, (byte) 112, (byte) 110, (byte) 65, (byte) 61, (byte) 61, (byte) 10}, 177)).append(Integer.toHexString(i)).toString());
        } catch (Exception e) {
            Logger2.error(DecryptStringKt.decodeString(new byte[]{}, 35), AdLog.INSTANCE.getStackTraceText(e));
        }
        // The theme goes to whichever source is chosen.
        return isExternalResId(i) ? this.delegate.getColorStateList(i, theme) : super.getColorStateList(i, theme);
    }

    @Override
    public final float getDimension(int i) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 69), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 235)).append(Integer.toHexString(i)).toString());
        // All three dimension getters route by the same id test. Units and rounding come from the
        // chosen Resources' own display metrics, and for the delegate these need not match this
        // object's.
        return isExternalResId(i) ? this.delegate.getDimension(i) : super.getDimension(i);
    }

    @Override
    public final int getDimensionPixelOffset(int i) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 61), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 218)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getDimensionPixelOffset(i) : super.getDimensionPixelOffset(i);
    }

    @Override
    public final int getDimensionPixelSize(int i) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 205), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 183)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getDimensionPixelSize(i) : super.getDimensionPixelSize(i);
    }

    @Override
    public final DisplayMetrics getDisplayMetrics() {
        // Always the metrics taken from the first constructor argument, never the delegate's, even
        // for ids the delegate serves.
        return super.getDisplayMetrics();
    }

    @Override
    @Deprecated
    public final Drawable getDrawable(int i) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 184), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 135)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getDrawable(i) : super.getDrawable(i);
    }

    @Override
    @Deprecated
    @Nullable
    public final Drawable getDrawableForDensity(int i, int i2) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 39), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 150)).append(Integer.toHexString(i)).toString());
        // i2 is the density, forwarded unchanged to the chosen source.
        return isExternalResId(i) ? this.delegate.getDrawableForDensity(i, i2) : super.getDrawableForDensity(i, i2);
    }

    @Override
    @RequiresApi(api = 29)
    public final float getFloat(int i) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 31), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 56)).append(Integer.toHexString(i)).toString());
        // The annotation marks the API 29 minimum; the routing itself does no level check.
        return isExternalResId(i) ? this.delegate.getFloat(i) : super.getFloat(i);
    }

    @Override
    @NonNull
    @RequiresApi(api = 26)
    public final Typeface getFont(int i) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 241), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 197)).append(Integer.toHexString(i)).toString());
        // Fonts need API 26; the id test works the same as elsewhere.
        return isExternalResId(i) ? this.delegate.getFont(i) : super.getFont(i);
    }

    @Override
    public final float getFraction(int i, int i2, int i3) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 252), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 212)).append(Integer.toHexString(i)).toString());
        // i2 and i3 are the base and parent-base multipliers of Resources.getFraction and are
        // forwarded unchanged. Only i selects the source.
        return isExternalResId(i) ? this.delegate.getFraction(i, i2, i3) : super.getFraction(i, i2, i3);
    }

    @Override
    public final int getIdentifier(String str, String str2, String str3) {
        // This message logs the name and package joined by a decoded separator. The type argument
        // str2 is neither logged nor used in routing, only forwarded.
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 156), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 164)).append(str).append(NativeStringDecoder.decodeString(new byte[]{}, 16)).append(str3).toString());
        // If the chosen source does not know the name it returns 0, as Resources.getIdentifier
        // does; no second lookup is tried in the other source.
        return isForeignIdentifier(str, str3) ? this.delegate.getIdentifier(str, str2, str3) : super.getIdentifier(str, str2, str3);
    }

    @Override
    @NonNull
    public final int[] getIntArray(int i) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 9), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 216)).append(Integer.toHexString(i)).toString());
        // Arrays are read whole from one source, never merged across the two.
        return isExternalResId(i) ? this.delegate.getIntArray(i) : super.getIntArray(i);
    }

    @Override
    public final int getInteger(int i) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 255), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 211)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getInteger(i) : super.getInteger(i);
    }

    @Override
    @NonNull
    public final XmlResourceParser getLayout(int i) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 22), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 243)).append(Integer.toHexString(i)).toString());
        // The layout parser comes from the source that owns the id, so any ids referenced inside
        // it resolve against that source too.
        return isExternalResId(i) ? this.delegate.getLayout(i) : super.getLayout(i);
    }

    @Override
    @Deprecated
    public final Movie getMovie(int i) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 44), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 170)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getMovie(i) : super.getMovie(i);
    }

    @Override
    @NonNull
    public final String getQuantityString(int i, int i2) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 238), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 216)).append(Integer.toHexString(i)).toString());
        // i2 is the quantity used to pick the plural form and is forwarded unchanged.
        return isExternalResId(i) ? this.delegate.getQuantityString(i, i2) : super.getQuantityString(i, i2);
    }

    @Override
    @NonNull
    public final CharSequence getQuantityText(int i, int i2) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 146), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 5)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getQuantityText(i, i2) : super.getQuantityText(i, i2);
    }

    @Override
    public final String getResourceEntryName(int i) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 176), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 240)).append(Integer.toHexString(i)).toString());
        // The name queries for an id all route by the same test, so the names reported are those
        // of the source that answered.
        return isExternalResId(i) ? this.delegate.getResourceEntryName(i) : super.getResourceEntryName(i);
    }

    @Override
    public final String getResourceName(int i) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 88), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 49)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getResourceName(i) : super.getResourceName(i);
    }

    @Override
    public final String getResourcePackageName(int i) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 133), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 141)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getResourcePackageName(i) : super.getResourcePackageName(i);
    }

    @Override
    public final String getResourceTypeName(int i) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 166), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 161)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getResourceTypeName(i) : super.getResourceTypeName(i);
    }

    @Override
    @NonNull
    public final String getString(int i) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 102), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 37)).append(Integer.toHexString(i)).toString());
        // Plain string lookup; the formatting overload further down routes the same way.
        return isExternalResId(i) ? this.delegate.getString(i) : super.getString(i);
    }

    @Override
    @NonNull
    public final String[] getStringArray(int i) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 224), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 247)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getStringArray(i) : super.getStringArray(i);
    }

    @Override
    @NonNull
    public final CharSequence getText(int i) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 126), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 211)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getText(i) : super.getText(i);
    }

    @Override
    @NonNull
    public final CharSequence[] getTextArray(int i) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 160), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 145)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getTextArray(i) : super.getTextArray(i);
    }

    @Override
    public final void getValue(int i, TypedValue typedValue, boolean z) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 231), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 226)).append(Integer.toHexString(i)).toString());
        // The caller's TypedValue is filled in place with whatever the chosen source writes. z is
        // the resolve-references flag, passed through.
        if (isExternalResId(i)) {
            this.delegate.getValue(i, typedValue, z);
        } else {
            super.getValue(i, typedValue, z);
        }
    }

    @Override
    public final void getValueForDensity(int i, int i2, TypedValue typedValue, boolean z) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 255), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 183)).append(Integer.toHexString(i)).toString());
        if (isExternalResId(i)) {
            // Density-aware variant: i2 and z are forwarded, and only i decides the source.
            this.delegate.getValueForDensity(i, i2, typedValue, z);
        } else {
            super.getValueForDensity(i, i2, typedValue, z);
        }
    }

    @Override
    @NonNull
    public final XmlResourceParser getXml(int i) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 243), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 69)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getXml(i) : super.getXml(i);
    }

    @Override
    public final TypedArray obtainAttributes(AttributeSet attributeSet, int[] iArr) {
        // An AttributeSet has no single id to test, so this always uses the superclass, without
        // logging.
        return super.obtainAttributes(attributeSet, iArr);
    }

    @Override
    @NonNull
    public final TypedArray obtainTypedArray(int i) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 121), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 35)).append(Integer.toHexString(i)).toString());
        // The TypedArray is read from one source, so ids in its entries belong to that source.
        return isExternalResId(i) ? this.delegate.obtainTypedArray(i) : super.obtainTypedArray(i);
    }

    @Override
    @NonNull
    public final InputStream openRawResource(int i) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 73), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 222)).append(Integer.toHexString(i)).toString());
        // The stream comes from the chosen source; the caller owns it and must close it.
        return isExternalResId(i) ? this.delegate.openRawResource(i) : super.openRawResource(i);
    }

    @Override
    public final AssetFileDescriptor openRawResourceFd(int i) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 32), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 178)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.openRawResourceFd(i) : super.openRawResourceFd(i);
    }

    @Override
    public final void parseBundleExtra(String str, AttributeSet attributeSet, Bundle bundle) throws XmlPullParserException {
        // Bundle parsing goes straight to the superclass with no logging or routing.
        super.parseBundleExtra(str, attributeSet, bundle);
    }

    @Override
    public final void parseBundleExtras(XmlResourceParser xmlResourceParser, Bundle bundle) throws IOException, XmlPullParserException {
        super.parseBundleExtras(xmlResourceParser, bundle);
    }

    @Override
    public final void updateConfiguration(Configuration configuration, DisplayMetrics displayMetrics) {
        // A call that arrives while the superclass constructor is still running comes before
        // delegate is assigned. This override touches only the superclass and never the field, so
        // it is safe to reach at that point.
        super.updateConfiguration(configuration, displayMetrics);
    }

    @Override
    @RequiresApi(api = 23)
    public final int getColor(int i, @Nullable Theme theme) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 233), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 151)).append(Integer.toHexString(i)).toString());
        // Theme-aware color lookup; the theme is forwarded to the chosen source.
        return isExternalResId(i) ? this.delegate.getColor(i, theme) : super.getColor(i, theme);
    }

    @Override
    public final Drawable getDrawable(int i, @Nullable Theme theme) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 65), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 208)).append(Integer.toHexString(i)).toString());
        return isExternalResId(i) ? this.delegate.getDrawable(i) : super.getDrawable(i, theme);
    }

    @Override
    @Nullable
    @RequiresApi(api = 21)
    public final Drawable getDrawableForDensity(int i, int i2, @Nullable Theme theme) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 165), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 235)).append(Integer.toHexString(i)).toString());
        // Both the density and the theme are forwarded to whichever source holds the id.
        return isExternalResId(i) ? this.delegate.getDrawableForDensity(i, i2, theme) : super.getDrawableForDensity(i, i2, theme);
    }

    @Override
    @NonNull
    public final String getQuantityString(int i, int i2, Object... objArr) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 81), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 248)).append(Integer.toHexString(i)).toString());
        // The format arguments are applied by the chosen source after its own lookup, so the text
        // being formatted is that source's.
        return isExternalResId(i) ? this.delegate.getQuantityString(i, i2, objArr) : super.getQuantityString(i, i2, objArr);
    }

    @Override
    @NonNull
    public final String getString(int i, Object... objArr) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 75), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 205)).append(Integer.toHexString(i)).toString());
        // As with getQuantityString above, formatting happens inside the source that owns the id.
        return isExternalResId(i) ? this.delegate.getString(i, objArr) : super.getString(i, objArr);
    }

    @Override
    public final CharSequence getText(int i, CharSequence charSequence) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 229), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 223)).append(Integer.toHexString(i)).toString());
        // charSequence is the default that Resources.getText returns when the id has no text. It
        // goes to the chosen source, which then supplies that fallback.
        return isExternalResId(i) ? this.delegate.getText(i, charSequence) : super.getText(i, charSequence);
    }

    @Override
    public final void getValue(String str, TypedValue typedValue, boolean z) {
        // Resolves the name through this class's own getIdentifier with a decoded type and a null
        // package. That step logs, and because the package is null, isForeignIdentifier always
        // gives it to the delegate. An unknown name yields id 0, which then runs the prefix test
        // like any other id.
        int identifier = getIdentifier(str, NativeStringDecoder.decodeString(new byte[]{}, 86), null);
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 83), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 85)).append(Integer.toHexString(identifier)).toString());
        // Only the id picks the source. The name itself is forwarded unchanged, so the chosen
        // source repeats its own name lookup.
        if (isExternalResId(identifier)) {
            this.delegate.getValue(str, typedValue, z);
        } else {
            super.getValue(str, typedValue, z);
        }
    }

    @Override
    @NonNull
    public final InputStream openRawResource(int i, TypedValue typedValue) {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 212), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 220)).append(Integer.toHexString(i)).toString());
        // Besides returning the stream, the chosen source fills typedValue with the resolved value
        // of the raw resource.
        return isExternalResId(i) ? this.delegate.openRawResource(i, typedValue) : super.openRawResource(i, typedValue);
    }

    @Override
    @NonNull
    public final ColorStateList getColorStateList(int i) {
        try {
            Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 151), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{(byte) -41, (byte) -78, (byte) -60, (byte) -118, (byte) -19, (byte) -65, (byte) -62, (byte) 27, (byte) 104, (byte) 112, (byte) 35, (byte) -50, (byte) -29, (byte) -27, (byte) -18, (byte) 10, (byte) -2, (byte) 92, (byte) -34, (byte) -117, (byte) 59, (byte) 14}, 70)).append(Integer.toHexString(i)).toString());
        } catch (Exception e) {
            Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 10), AdLog.INSTANCE.getStackTraceText(e));
        }
        // Same guarded logging as the Theme overload above. Here no theme is passed to either
        // source.
        return isExternalResId(i) ? this.delegate.getColorStateList(i) : super.getColorStateList(i);
    }
}
