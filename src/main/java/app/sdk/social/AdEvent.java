/*
 * Result value passed to ActivityLauncher callbacks, holding an integer code (zero by default) and
 * a message (empty by default) that can be flattened into a string map.
 */
package app.sdk.social;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;

public class AdEvent {
    private int code = 0;
    private String message = "";

    /**
     * Builds a fresh map through fillMap and returns HashMap's toString, so the order of the two
     * entries is not fixed.
     */
    public String toMapString() {
        HashMap<String, String> map = new HashMap<>();
        fillMap(map);
        return map.toString();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Writes the code as decimal text and the message under two decoded keys, replacing any
     * earlier values stored under those keys.
     */
    public void fillMap(HashMap<String, String> map) {
        String codeStr = String.valueOf(getCode());
        map.put(NativeStringDecoder.decodeString(new byte[0], 45), codeStr);
        String msg = getMessage();
        map.put(DecryptStringKt.decodeString(new byte[0], 122), msg);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
