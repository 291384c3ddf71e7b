/*
 * Forwards analytics events through the static AdManager.mode sender and does nothing while that
 * sender is null. postEvent adds the event name to the caller's map and sends it under a fixed
 * event name. postStatus builds a new map holding the status and a 1 or 0 flag from
 * NativeBridge.isValid.
 */
package app.assets.crypt;

import android.content.Context;

import app.util.codec.DecryptStringKt;
import app.sdk.core.base.ads.AdManager;
import com.app.module.NativeBridge;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.HashMap;

public class EventReporter {

    public static void postEvent(Context context, String eventName, HashMap<String, String> params) {
        if(AdManager.mode != null){
            String key = NativeStringDecoder.decodeString(new byte[]{}, 39);
            // This changes the caller's map, and a null map throws here.
            params.put(key, eventName);
            AdManager.mode.sendEvent(context, DecryptStringKt.decodeString(new byte[]{}, 209), params);
        }
    }

    public static void postStatus(Context context, String status) {
        // Evaluated before the null check, so NativeBridge is called even when nothing is sent.
        boolean isOk = NativeBridge.isValid(status);
        if(AdManager.mode != null){
            HashMap<String, String> params = new HashMap<String, String>();

            String key1 = DecryptStringKt.decodeString(new byte[]{}, 103);
            params.put(key1, status);

            String key2 = DecryptStringKt.decodeString(new byte[]{}, 213);
            // The flag is sent as the string "1" or "0".
            params.put(key2, ""+(isOk?1:0));

            AdManager.mode.sendEvent(context, DecryptStringKt.decodeString(new byte[]{}, 153), params);
        }
    }
}
