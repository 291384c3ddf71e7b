/*
 * Measures a view's width once, after its first layout pass, caches it in a static field and saves
 * it through PrefsStore, and loadCachedWidth reads a stored value back into that field.
 * isKeyIgnored hashes a key and compares the digest with two stored values. measureWidthOnLayout
 * only takes effect if it is called before the view's next global layout. Until a measurement runs
 * or a nonzero value is loaded, cachedWidth holds its default.
 */
package app.milaria;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorrinor.nativecodec.NativeStringDecoder;

import static app.strings.codec.bytes.decoder.ByteStringDecoder.decodeString;

import app.main.ad.bridge.AdManager;
import app.assets.crypt.DigestUtils;
import app.assets.crypt.PrefsStore;
import app.ui.toast.DensityUtil;

public class PriceUtil {

    /**
     * Default width used until a measurement or a nonzero stored value replaces it; both methods
     * write to this shared field.
     */
    public static int cachedWidth = 320;

    private static String ignoredKey = "";
    private static String defaultKey = "";



    public static void measureWidthOnLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the measurement and the write
                        // happen once, on the first layout, and not on every later layout pass.
                        view.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        PriceUtil.cachedWidth = DensityUtil.computeWidth(
                                AdManager.getInstance().getDensity(),
                                view.getWidth());
                        PrefsStore.putInt(
                                NativeStringDecoder.decodeString(new byte[]{}, 243),
                                decodeString(new byte[]{}, 13),
                                PriceUtil.cachedWidth);
                    }
                });
    }

    public static boolean isKeyIgnored(String key) {
        // Null or empty keys return false without computing a digest.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // The comparison is made on the digest form of the key, so the two fields are compared
        // against hashed text and not against the raw key.
        String hashedKey = DigestUtils.digestHexSuffix(key);
        return defaultKey.equals(hashedKey) || ignoredKey.equals(hashedKey);
    }



    public static int loadCachedWidth() {
        int stored = PrefsStore.getInt(
                NativeStringDecoder.decodeString(new byte[]{}, 162),
                decodeString(new byte[]{}, 231),
                0);
        // A stored 0 is the default passed to getInt and counts as nothing saved, so the current
        // cached value is kept and returned.
        if (stored != 0) {
            PriceUtil.cachedWidth = stored;
        }
        return PriceUtil.cachedWidth;
    }
}
