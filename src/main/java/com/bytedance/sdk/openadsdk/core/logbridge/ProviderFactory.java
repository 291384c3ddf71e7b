/*
 * Decides whether a content-provider style component should be wrapped, and wraps a
 * ProviderDelegate in one of two adapters that forward each provider operation to it. One adapter
 * is a PluginFunction that also accepts numeric request codes with their arguments packed in a
 * PluginValueSet. The other implements ITTProvider and forwards the operations directly. The
 * choice rests on two checks: whether the given class has a particular decoded name, and whether
 * the metadata bundle holds a decoded boolean flag set to true. Both adapters tolerate a null
 * delegate by returning null or 0 and skipping void calls.
 */
package com.bytedance.sdk.openadsdk.core.logbridge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.plugin.PluginFunction;

import app.util.codec.strings.decrypt.StringDecryptor;

public class ProviderFactory {
    /**
     * A null class gives false even when the metadata flag is set. Otherwise a name match wins,
     * and the flag is consulted only when the name does not match.
     */
    public static boolean shouldUseProvider(Class providerClass, Bundle metadata) {
        if (providerClass == null) {
            return false;
        }
        if (matchesClassName(providerClass)) {
            return true;
        }
        return hasBundleFlag(metadata);
    }

    /**
     * Checks the flag before the class name, the reverse of shouldUseProvider, so when both hold
     * the plugin-function adapter is returned. With the flag set, a null providerClass still
     * yields an adapter, whereas shouldUseProvider returns false for it. Returns null when neither
     * check passes.
     */
    public static Object create(ProviderDelegate delegate, Class providerClass, Bundle metadata) {
        if (hasBundleFlag(metadata)) {
            return new DelegatingPluginFunction(delegate);
        }
        if (matchesClassName(providerClass)) {
            return new DelegatingProvider(delegate);
        }
        return null;
    }

    /**
     * Compares the fully qualified name from getName against a decoded name; a null class never
     * matches.
     */
    private static boolean matchesClassName(Class providerClass) {
        if (providerClass != null) {
            String className = NativeStringDecoder.decodeString(new byte[]{}, 187);
            return className.equals(providerClass.getName());
        }
        return false;
    }

    /**
     * Bundle.getBoolean returns false when the decoded key is absent or not a boolean, so only an
     * explicit true passes.
     */
    private static boolean hasBundleFlag(Bundle metadata) {
        if (metadata != null) {
            String key = StringDecryptor.decrypt(new byte[]{}, 101);
            return metadata.getBoolean(key);
        }
        return false;
    }

    /**
     * Operations that both adapters forward: init and injectContext for setup, getTableName for
     * the backing table, getType, and the four ContentProvider-style data calls.
     */
    public interface ProviderDelegate {
        void init();

        void injectContext(Context context);

        String getType(Uri uri);

        String getTableName();

        Uri insert(Uri uri, ContentValues values);

        int delete(Uri uri, String selection, String[] selectionArgs);

        int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);

        Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);
    }

    /**
     * Forwards to the delegate both as a ProviderDelegate and, through applyFunction, as a
     * PluginFunction driven by request codes.
     */
    public static class DelegatingPluginFunction extends PluginFunction implements ProviderDelegate {
        /**
         * May be null; each forwarding method then returns null or 0, or does nothing.
         */
        private ProviderDelegate delegate;

        public DelegatingPluginFunction(ProviderDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void init() {
            if (delegate != null) {
                delegate.init();
            }
        }

        @Override
        public void injectContext(Context context) {
            if (delegate != null) {
                delegate.injectContext(context);
            }
        }

        @Override
        public String getType(Uri uri) {
            if (delegate != null) {
                return delegate.getType(uri);
            }
            return null;
        }

        @Override
        public String getTableName() {
            if (delegate != null) {
                return delegate.getTableName();
            }
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (delegate != null) {
                return delegate.insert(uri, values);
            }
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            if (delegate != null) {
                return delegate.delete(uri, selection, selectionArgs);
            }
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            if (delegate != null) {
                return delegate.update(uri, values, selection, selectionArgs);
            }
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection,
                            String[] selectionArgs, String sortOrder) {
            if (delegate != null) {
                return delegate.query(uri, projection, selection, selectionArgs, sortOrder);
            }
            return null;
        }

        // Maps plugin request codes to provider calls; arguments are read from fixed value set keys.
        @Override
        public <T> T applyFunction(int requestCode, PluginValueSet valueSet, Class<T> callBack) {
            // Each case reads its arguments from fixed keys: -7999921 holds the Uri, -7999923 the
            // selection, -7999924 the selection args and -7999925 the sort order. The returned
            // object is cast unchecked to T, so a caller expecting the wrong type fails only when
            // it uses the result.
            switch (requestCode) {
                case -7999902:
                    // No null check is needed here because init itself skips a null delegate;
                    // getTableName below relies on the same guard.
                    init();
                    break;
                case -7999900:
                    if (delegate != null) {
                        Context context = valueSet.objectValue(-7999920, Context.class);
                        injectContext(context);
                    }
                    break;
                case -7999903:
                    if (delegate != null) {
                        Uri uri = valueSet.objectValue(-7999921, Uri.class);
                        return (T) getType(uri);
                    }
                    break;
                case -7999901:
                    return (T) getTableName();
                case -7999905:
                    if (delegate != null) {
                        Uri uri = valueSet.objectValue(-7999921, Uri.class);
                        // Key -7999922 holds ContentValues for insert and update but a String[]
                        // projection for query, so the same key is read as a different type
                        // depending on the operation.
                        ContentValues contentValues = valueSet.objectValue(-7999922, ContentValues.class);
                        return (T) insert(uri, contentValues);
                    }
                    break;
                case -7999906:
                    if (delegate != null) {
                        Uri uri = valueSet.objectValue(-7999921, Uri.class);
                        String selection = valueSet.stringValue(-7999923, null);
                        String[] selectionArgs = valueSet.objectValue(-7999924, String[].class);
                        // delete and update box their counts as Integer and still return Integer 0
                        // with a null delegate, while getType, insert and query return null in
                        // that case.
                        return (T) Integer.valueOf(delete(uri, selection, selectionArgs));
                    }
                    return (T) Integer.valueOf(0);
                case -7999907:
                    if (delegate != null) {
                        Uri uri = valueSet.objectValue(-7999921, Uri.class);
                        ContentValues contentValues = valueSet.objectValue(-7999922, ContentValues.class);
                        String selection = valueSet.stringValue(-7999923, null);
                        String[] selectionArgs = valueSet.objectValue(-7999924, String[].class);
                        return (T) Integer.valueOf(update(uri, contentValues, selection, selectionArgs));
                    }
                    return (T) Integer.valueOf(0);
                case -7999904:
                    if (delegate != null) {
                        Uri uri = valueSet.objectValue(-7999921, Uri.class);
                        String[] projection = valueSet.objectValue(-7999922, String[].class);
                        String selection = valueSet.stringValue(-7999923, null);
                        String[] selectionArgs = valueSet.objectValue(-7999924, String[].class);
                        String sortOrder = valueSet.stringValue(-7999925, null);
                        return (T) query(uri, projection, selection, selectionArgs, sortOrder);
                    }
                    break;
                // Unknown request codes, like the void operations, end with null.
                default:
                    break;
            }
            return null;
        }
    }

    /**
     * Direct ITTProvider adapter with the same null-tolerant forwarding as
     * DelegatingPluginFunction but without request-code dispatch.
     */
    public static class DelegatingProvider implements ITTProvider, ProviderDelegate {
        private ProviderDelegate delegate;

        public DelegatingProvider(ProviderDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void init() {
            if (delegate != null) {
                delegate.init();
            }
        }

        @Override
        public void injectContext(Context context) {
            if (delegate != null) {
                delegate.injectContext(context);
            }
        }

        @Override
        public String getType(Uri uri) {
            if (delegate != null) {
                return delegate.getType(uri);
            }
            return null;
        }

        @Override
        public String getTableName() {
            if (delegate != null) {
                return delegate.getTableName();
            }
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (delegate != null) {
                return delegate.insert(uri, values);
            }
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            if (delegate != null) {
                return delegate.delete(uri, selection, selectionArgs);
            }
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            if (delegate != null) {
                return delegate.update(uri, values, selection, selectionArgs);
            }
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection,
                            String[] selectionArgs, String sortOrder) {
            if (delegate != null) {
                return delegate.query(uri, projection, selection, selectionArgs, sortOrder);
            }
            return null;
        }
    }
}
