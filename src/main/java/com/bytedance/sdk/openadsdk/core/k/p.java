/*
 * Probes the device once in vf() and caches the results in static fields. The probing runs only on
 * devices matching qv() or m(), and reads reflective values, two Settings.Secure ints and a
 * per-uid int. The accessors b(), v(), vf(Context) and vf(JSONObject) combine these cached values.
 * vf() must run first; until then strings are null, x and m are null, so they read as false, and
 * ei and uv stay 1, which makes b() and v() false.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.if__2;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class p {
    private static Boolean m = null;
    private static String cy = null;
    private static String vf = null;
    private static String qv = null;
    private static String s = null;
    private static int ei = 1;
    private static int uv = 1;
    private static Boolean x = null;

    /**
     * True only when x is true, both x() and cy() are non-empty, x() starts with a fixed prefix,
     * and ei is 0.
     */
    public static boolean b(){
        return n() && vf(x(), cy()) && p() == 0;
    }

    public static boolean n(){
        if (x == null){
            return false;
        }
        return x;
    }

    /**
     * other is checked only for emptiness; only value is tested against the prefix.
     */
    private static boolean vf(String value, String other) {
        if (TextUtils.isEmpty(other)) {
            return false;
        }
        if (TextUtils.isEmpty(value)){
            return false;
        }
        return value.startsWith(DecryptStringKt.decodeString(new byte[]{74,86,48,66,11,-122,83,-54,75,-94,29,62,-26,-34,-10,29}, 172));
    }

    /**
     * A null context gives 1. Otherwise it returns the setting, or 0 when the setting is absent.
     */
    private static int s(Context context) {
        int val = 0;
        if (context != null) {
            val = Settings.Secure.getInt(context.getContentResolver(), NativeStringDecoder.decodeString(new byte[]{75,109,-17,54,-6,111,-22,54,-114,38,80,76,107,-72,-49,-66,100,96,69,10,-64}, 161), val);
            return val;
        }
        return 1;
    }

    // Fills the cached values once; on devices matching neither brand check only the flag is set.
    public static void vf() {
        // m is the run-once guard. Every path below assigns it, so any later call returns
        // immediately, including after a failed probe.
        if (m != null) {
            return;
        }
        // When neither brand check matches, every other field keeps its default.
        if (! qv() && ! m()) {
            m = false;
        }else {
            try {
                Class<?> cls = Class.forName(DecryptStringKt.decodeString(new byte[]{79,-70,9,12,-120,81,25,-65,-125,105,-100,96,23,-29,84,118,15,89,-1,32}, 116));
                Method method = cls.getMethod(DecryptStringKt.decodeString(new byte[]{46,-18,97,86,-89,-55,32,-1,43,-75,-119,-77,-19}, 249));
                m = ((String) method.invoke(cls)).equals(DecryptStringKt.decodeString(new byte[]{43,-27,109,110,-23}, 84));
            } catch (Throwable e) {
                m = false;
            }
            // vf(String) returns null on failure, and that null is kept permanently because m
            // already blocks later runs.
            if (vf == null){
                vf = vf(DecryptStringKt.decodeString(new byte[]{100,-104,76,76,56,-101,-5,-9,110,-26,4,76,-6,-107,-51,32,-78,-91,-107,-56}, 244));
            }
            if (s == null){
                s = vf(NativeStringDecoder.decodeString(new byte[]{49,24,-34,40,-27,-39,-108,4,124,-54,22,-121,-83,22,-14,-51,94,36,86,16}, 225));
            }
            if (cy == null){
                cy = vf(NativeStringDecoder.decodeString(new byte[]{33,18,-43,51,-24}, 109));
            }
            if (qv == null){
                qv = vf(NativeStringDecoder.decodeString(new byte[]{3,46,-49,54,-34,121,7,39,-106,-123,54,28,-102,15,-104,65,94,-6,127,82,-77,13,-17,-5}, 229));
            }
            // x is set to false before the try, so a failure leaves it false rather than null.
            // Both property comparisons must match for true.
            if (x == null){
                x = false;
                try {
                    x = DecryptStringKt.decodeString(new byte[]{80,14,100,72,-74,-70}, 171).equals(s(NativeStringDecoder.decodeString(new byte[]{60,118,-24,91,-92,-109,49,94,-21,116,-100,-127,17,49,-15,80,-89,63,24,11,22,-55,-70}, 166), NativeStringDecoder.decodeString(new byte[]{33,10,-51,43,-12}, 73))) && NativeStringDecoder.decodeString(new byte[]{27,87,-101,-7,18,98,60,104,-3,64,-4}, 210).equals(s(DecryptStringKt.decodeString(new byte[]{90,117,37,-110,-120,-59,-48,-101,114,-29,41,103,-58,83,-41,57,-46,-20,122,-87,-100}, 180), DecryptStringKt.decodeString(new byte[]{87,119,41,-109,-72,-15,-57,-88,60}, 100)));
                } catch (Exception e) {
                }
            }
            // Missing settings default to 1, and an exception leaves uv at its initial 1.
            try {
                uv = Settings.Secure.getInt(if__2.getContext().getContentResolver(), DecryptStringKt.decodeString(new byte[]{83,-53,58,59,-102,121,-62,-38,-88,22,-95,110,-28,-75,73,-86}, 231), 1);
            } catch (Throwable e) {
            }
            // ei receives the int returned for this process's uid, and stays 1 if the class or
            // method is absent.
            try {
                Class clazz = Class.forName(DecryptStringKt.decodeString(new byte[]{85,-81,-23,125,-22,39,79,-125,-43,27,-113,126,-75,-115}, 192));
                Method action = clazz.getMethod(NativeStringDecoder.decodeString(new byte[]{55,14,-16,13,8,-30,-99,-118,37}, 90), Integer.TYPE);
                ei = (int) action.invoke(clazz, new Object[]{Integer.valueOf(android.os.Process.myUid())});
            }catch (Throwable e){}
        }
    }

    // Calls a static no-argument method by reflection; null if the call fails.
    private static String vf(String name){
        String result = null;
        try {
            Class clazz = Class.forName(NativeStringDecoder.decodeString(new byte[]{16,17,77,-86,19,40,35,91,69,-47,-24,55,-97,42,56}, 58));
            Method method = clazz.getMethod(name);
            result = method.invoke(clazz).toString();
        }catch (Throwable th){}
        return result;
    }

    private static int p(){
        return ei;
    }
    /**
     * Reads false until vf() has assigned m.
     */
    public static boolean s() {
        if (m == null)
            return false;
        return m;
    }

    /**
     * Tests the brand prefix first and falls back to the manufacturer prefix. Both are
     * upper-cased, so the match ignores case.
     */
    public static boolean m(){
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand) && brand.toUpperCase().startsWith(DecryptStringKt.decodeString(new byte[]{49,118,23,76,-32}, 179))){
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)){
            return false;
        }
        return manufacturer.toUpperCase().startsWith(NativeStringDecoder.decodeString(new byte[]{116,-17,-53,39,6}, 128));
    }
    public static boolean qv() {
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand) && brand.toUpperCase().startsWith(NativeStringDecoder.decodeString(new byte[]{-117,39,47,46}, 255))){
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)){
            return false;
        }
        return manufacturer.toUpperCase().startsWith(DecryptStringKt.decodeString(new byte[]{62,39,-74,41,-79}, 42));
    }
    /**
     * Requires uv to be 0 as well as b(). So v() true implies b() true.
     */
    public static boolean v() {
        return fc() == 0 && b();
    }
    public static String cy() {
        return vf;
    }

    public static String ei() {
        return qv;
    }

    public static String x(){
        return s;
    }


    public static int fc() {
        return uv;
    }

    /**
     * Needs a non-null context, the secure setting equal to 0, and x true.
     */
    public static boolean vf(Context context) {
        if (context != null && s(context) == 0 && n()){
            return true;
        }
        return false;
    }

    public static String uv(){
        return cy;
    }

    // Calls a static two-string method by reflection; the fallback is returned if the call fails.
    private static String s(String key, String defValue) {
        // Ordinary exceptions are logged and Errors are swallowed; both return defValue.
        try {
            Class clazz = Class.forName(DecryptStringKt.decodeString(new byte[]{82,115,102,74,80,70,-22,66,81,120,5,114,13}, 52));
            return (String) clazz.getMethod(NativeStringDecoder.decodeString(new byte[]{42,53,12,-68,64}, 3), String.class, String.class).invoke(clazz, key, DecryptStringKt.decodeString(new byte[]{33,74,62,103}, 248));
        } catch (Exception e) {
            com.bytedance.sdk.component.utils.n.vf(e);
            return defValue;
        } catch (Throwable e) {
            return defValue;
        }
    }

    /**
     * Writes 1 for true and 2 for false. Because v() implies b(), the only possible pairs are
     * (1,1), (2,1) and (2,2). A JSON failure after the first put leaves only the first key.
     */
    public static void vf(JSONObject object) {
        if (object == null) {
            return;
        }
        try {
            object.put(DecryptStringKt.decodeString(new byte[]{85,105,100,88,80,50,103,122,84,52,122,78,122,53,53,105,84,108,116,85,114,69,105,49,10}, 49), v() ? 1 : 2);
            object.put(NativeStringDecoder.decodeString(new byte[]{15,-10,61,53,23,97,-127,-71,127,105,47,27,105,-55,-110,-26}, 214), !b() ? 2 : 1);
        } catch (Throwable th) {}
    }

}
