/*
 * Passes state between processes through a content provider's MIME-type lookup. On the serving
 * side, getType splits the request path, picks a branch by its third element and answers from the
 * AdConfigManager or AdStateManager singletons, either with one of two fixed strings for a check
 * or with the manager's current value. On the calling side, the static helpers build a URI from
 * getAuthorityUri plus a suffix, call ContentResolver.getType, and then either compare the answer
 * with an expected string or return it unchanged. The data methods query, insert, update and
 * delete return null or 0 and carry nothing.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.frequency.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.frequency.AdStateManager;
import com.bytedance.sdk.openadsdk.core.logbridge.ProviderFactory;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;

import app.util.codec.DecryptStringKt;

public class MultiProcessProvider implements ProviderFactory.ProviderDelegate {

    /**
     * Context set by injectContext; getContext falls back to SdkContext while it is null.
     */
    private Context appContext;

    /**
     * Any Throwable from the context lookup becomes null, which every caller treats as a negative
     * answer rather than an error.
     */
    private static ContentResolver getResolver() {
        try {
            Context context = SdkContext.getContext();
            return context != null ? context.getContentResolver() : null;
        } catch (Throwable e) {
            return null;
        }
    }

    private Context getContext() {
        return appContext == null ? SdkContext.getContext() : appContext;
    }

    /** 检查指定后缀对应的 MIME 类型是否为目标值 */
    public static boolean isSupported(String suffix) {
        // Returns false before any resolver work while the SDK has no context yet.
        if (SdkContext.getContext() == null) return false;
        try {
            ContentResolver resolver = getResolver();
            if (resolver == null) return false;
            // The suffix is appended directly to the authority, so it must already carry whatever
            // separator the provider's path split expects.
            Uri uri = Uri.parse(getAuthorityUri() + suffix);
            // The constant is the receiver of equals, so a null type from the resolver yields
            // false instead of throwing.
            return DecryptStringKt.decodeString(new byte[]{}, 212).equals(resolver.getType(uri));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Common base for every client URI built here; getType on the provider side parses the path
     * that follows it.
     */
    private static String getAuthorityUri() {
        return MultiProcessConfig.AUTHORITY_PREFIX + DecryptStringKt.decodeString(new byte[]{}, 191);
    }

    @Override
    public void init() {
        // no-op
    }

    @Override
    public void injectContext(Context context) {
        this.appContext = context;
    }

    @Override
    public String getTableName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 12);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // A null path throws here, and a path that splits into fewer than three elements makes
        // parts[2] throw; nothing in this method catches either case.
        String[] parts = uri.getPath().split(DecryptStringKt.decodeString(new byte[]{}, 41));
        String type = parts[2];
        // The first three branches answer from AdConfigManager and the last three from
        // AdStateManager, each group with a per-tag check, a readiness check and a current-value
        // read.
        if (NativeStringDecoder.decodeString(new byte[]{}, 47).equals(type)) {
            String tag = uri.getQueryParameter(NativeStringDecoder.decodeString(new byte[]{}, 231));
            if (AdConfigManager.getInstance().check(tag)) {
                return DecryptStringKt.decodeString(new byte[]{}, 59);
            } else {
                return NativeStringDecoder.decodeString(new byte[]{}, 191);
            }
        } else if (NativeStringDecoder.decodeString(new byte[]{}, 115).equals(type)) {
            if (AdConfigManager.getInstance().isReady()) {
                return DecryptStringKt.decodeString(new byte[]{}, 64);
            } else {
                return NativeStringDecoder.decodeString(new byte[]{}, 232);
            }
        } else if (NativeStringDecoder.decodeString(new byte[]{}, 48).equals(type)) {
            return AdConfigManager.getInstance().getCurrentValue();
        } else if (DecryptStringKt.decodeString(new byte[]{}, 242).equals(type)) {
            String tag = uri.getQueryParameter(NativeStringDecoder.decodeString(new byte[]{}, 205));
            if (AdStateManager.getInstance().check(tag)) {
                return DecryptStringKt.decodeString(new byte[]{}, 64);
            } else {
                return DecryptStringKt.decodeString(new byte[]{}, 179);
            }
        } else if (NativeStringDecoder.decodeString(new byte[]{}, 255).equals(type)) {
            if (AdStateManager.getInstance().isReady()) {
                return DecryptStringKt.decodeString(new byte[]{}, 182);
            } else {
                return NativeStringDecoder.decodeString(new byte[]{}, 236);
            }
        } else if (DecryptStringKt.decodeString(new byte[]{}, 61).equals(type)) {
            return AdStateManager.getInstance().getCurrentValue();
        }
        // An unrecognised type gets null, which the boolean helpers read as false and queryType
        // passes back as is.
        return null;
    }

    public static boolean isSupportedDefault() {
        return isSupported(NativeStringDecoder.decodeString(new byte[]{}, 103));
    }

    public static boolean isFlagEnabled() {
        return isSupported(DecryptStringKt.decodeString(new byte[]{}, 113));
    }

    /** 判断指定类别下的 flag 是否启用 */
    public static boolean isEnabledFor(String flag) {
        // isEnabledFor and isEnabled differ only in the category segment they pass to
        // checkEnabled.
        return checkEnabled(flag, NativeStringDecoder.decodeString(new byte[]{}, 145));
    }

    /** 判断另一类别下的 flag 是否启用 */
    public static boolean isEnabled(String flag) {
        return checkEnabled(flag, NativeStringDecoder.decodeString(new byte[]{}, 13));
    }

    /** 工具方法：检查 Provider MIME 类型是否为目标值 */
    public static boolean checkEnabled(String flag, String category) {
        if (SdkContext.getContext() == null) return false;
        try {
            ContentResolver resolver = getResolver();
            if (resolver == null) return false;
            // The URI is the authority, then the category, a separator, then the flag; for example
            // category c and flag f give the authority followed by c, the separator and f.
            Uri uri = Uri.parse(getAuthorityUri() + category + NativeStringDecoder.decodeString(new byte[]{}, 60) + flag);
            // True only when getType replies with exactly this string; null, any other reply or an
            // exception gives false.
            return NativeStringDecoder.decodeString(new byte[]{}, 218).equals(resolver.getType(uri));
        } catch (Throwable e) {
            return false;
        }
    }

    /** 查询默认值 */
    public static String getDefaultValue() {
        return queryType(NativeStringDecoder.decodeString(new byte[]{}, 106));
    }

    public static String getStatus() {
        return queryType(DecryptStringKt.decodeString(new byte[]{}, 31));
    }

    /**
     * Unlike the boolean helpers, returns the provider's raw reply, or null when there is no
     * context, no resolver or the lookup throws.
     */
    public static String queryType(String suffix) {
        if (SdkContext.getContext() == null) return null;
        try {
            ContentResolver resolver = getResolver();
            return resolver == null ? null : resolver.getType(Uri.parse(getAuthorityUri() + suffix));
        } catch (Throwable e) {
            return null;
        }
    }
}
