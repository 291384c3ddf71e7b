/*
 * Holds one process-wide floating ad view that init creates at most once and that addRecord then
 * feeds with call records. init passes a chain of gates: a system property must equal an expected
 * value, an int preference must be 1, the activity must be non-null and in the main process, and
 * its class name must equal a string that TranslationCache returns for SplashConfig's download
 * URL. Only then does it build a FloatAdView, show it through FloatAdBuilder with the shared
 * listener, and set initialized. Records sent before that point are logged and dropped.
 */
package app.messaging.ui.floatad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.velmetro.DeviceInfo;
import com.dlsj.phonehelper.R;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.LogUtil;
import app.assets.crypt.ProcessUtils;
import app.assets.crypt.TranslationCache;
import app.config2.SplashConfig;
import app.feature.core.records.listener.PopupListener;
import app.feature.core.records.model.CallRecord;
import app.messaging.ui.floatad.util.UiUtils;
import app.common.ui.support.util.ViewEdgeSnapper;
import app.feature.ads.floating.view.FloatAdView;
import app.util.codec.bytes.decrypt.StringDecryptor;

public class MemoryCache {
    
    /**
     * Stays null until a successful init, which is why addRecord checks initialized before using
     * it.
     */
    private FloatAdView floatAdView;
    /**
     * Becomes true only after show() returns, so any early return in init leaves it false and a
     * later init call, for example from another activity, runs every check again.
     */
    private boolean initialized;
    
    private MemoryCache() { }
    
    /**
     * The nested Holder class is loaded on the first call, so INSTANCE is built lazily, and the
     * JVM's class initialisation makes that creation thread-safe.
     */
    public static MemoryCache getInstance() {
        return Holder.INSTANCE;
    }
    
    public static final class Holder {
        public static final MemoryCache INSTANCE = new MemoryCache();
    }
    
    /**
     * Records that arrive before init has succeeded are not queued; they are lost after the log
     * line.
     */
    public void addRecord(CallRecord record) {
        if (!initialized) {
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[0], 103),
                    StringDecryptor.decodeString(new byte[0], 55));
            return;
        }
        if (record != null) {
            String result = NativeStringDecoder.decodeString(new byte[0], 123) + record;
            LogUtil.logWithStackTrace(
                    StringDecryptor.decodeString(new byte[0], 119),
                    result);
        }
        // A null record skips only the log above and is still passed on to addItemData.
        floatAdView.getFloatAdLayout().addItemData(record);
    }
    
    private final PopupListener listener = new PopupListener() {
        @Override
        public void dismiss() {
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[0], 77),
                                      NativeStringDecoder.decodeString(new byte[0], 201));
        }
        
        @Override
        public void onClick(View view) {
            LogUtil.logWithStackTrace(
                    StringDecryptor.decodeString(new byte[0], 102),
                    StringDecryptor.decodeString(new byte[0], 174));
        }
        
        @Override
        public void onCancel(View view) {
            // On cancel the view is snapped to a screen edge rather than removed.
            ViewEdgeSnapper.snapToEdge(view);
        }
        
        @Override
        public void onTouch(View view, MotionEvent event) {
            // Each touch event swaps the background of the child with id dox to drawable f1.
            UiUtils.setViewBackground(view, R.id.dox, R.drawable.f1);
        }
        
        @Override
        public void onLongClick(View view) {
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[0], 176),
                                      NativeStringDecoder.decodeString(new byte[0], 150));
        }
    };
    
    public void init(Activity context) {
        if (initialized) {
            return;
        }
        
        // The property and preference gates run first because they do not need the context.
        String property = UiUtils.getSystemProperty(
                StringDecryptor.decodeString(new byte[0], 126));
        int intPref = DeviceInfo.getIntPref();
        String msg =
                NativeStringDecoder.decodeString(new byte[0], 112) + property +
                NativeStringDecoder.decodeString(new byte[0], 158) + intPref;
        LogUtil.logWithStackTrace(
                StringDecryptor.decodeString(new byte[0], 38),
                msg);
        
        // The float ad is shown only when the property matches and the preference is 1
        if (TextUtils.isEmpty(property) || !property.equals(
                StringDecryptor.decodeString(new byte[0], 112)) ||
            intPref != 1) {
            return;
        }
        
        // The null check comes after the gates above because only the steps below read the
        // context.
        if (context == null) {
            return;
        }
        
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        
        // getName gives the binary name, so a nested activity reads like Outer$Inner, and the
        // stored value must use that same form to match.
        String canonicalName = context.getClass().getName();
        SplashConfig splashConfig = SplashConfig.getInstance();
        String downloadUrl = splashConfig.getDownloadUrl();
        TranslationCache translationCache = TranslationCache.getInstance(context);
        String totalvalue =
                translationCache.getString(downloadUrl);
        String msg2 =
                StringDecryptor.decodeString(new byte[0],
                                             232) +
                canonicalName +
                StringDecryptor.decodeString(new byte[0], 125) +
                downloadUrl +
                StringDecryptor.decodeString(new byte[0], 219) +
                totalvalue;
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[0], 206), msg2);
        
        // Only the activity that matches the stored value hosts the float ad
        if (!TextUtils.equals(canonicalName, totalvalue)) {
            return;
        }
        
        LogUtil.logWithStackTrace(
                StringDecryptor.decodeString(new byte[0], 177),
                StringDecryptor.decodeString(new byte[0], 87));
        
        // The view is kept in the field before show() so that addRecord can reach its layout
        // later.
        floatAdView = new FloatAdView(context);
        FloatAdBuilder.with(context)
                .setKey(NativeStringDecoder.decodeString(new byte[0], 38))
                .setListener(listener)
                .setView(floatAdView)
                .show();
        
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[0], 150),
                                  NativeStringDecoder.decodeString(new byte[0], 212));
        // This flag is set last, so if show() throws, init can run again.
        initialized = true;
    }
}
