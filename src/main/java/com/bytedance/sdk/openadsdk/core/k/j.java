/*
 * Adds a device identifier, read from b_2.kk().un(), to URLs and parameter maps, but only when the
 * gate vf() passes. Otherwise the input is returned or left unchanged. It also swaps a marker in
 * templates, reads a text file from a fixed path, and caches a Base64-decoded name in the static
 * field vf. s(String) uses that cached name, from s(), as the key for the identifier.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.b_2;

import app.util.codec.DecryptStringKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;

public class j {
    private static String vf = null;

    /**
     * Returns url unchanged when the gate is off, the id is empty, or any step throws, such as on
     * an unparsable url. Otherwise it appends two query parameters: the id under the name from
     * s(), then a fixed pair.
     */
    public static String s(String url){
        try {
            if (!vf()){
                return url;
            }
            String deviceId = b_2.kk().un();
            if (TextUtils.isEmpty(deviceId)){
                return url;
            }
            // buildUpon keeps the existing query, and appendQueryParameter adds entries rather
            // than replacing them, so passing an already-tagged url in again gives duplicate keys.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter(s(), deviceId);
            builder.appendQueryParameter(DecryptStringKt.decodeString(new byte[]{93,-73,-24,109,-83,110,-62,-75,-16,124,-20,19,31,-32,-118,107}, 3), NativeStringDecoder.decodeString(new byte[]{93,-74,-9,109,-63,114,-40,-78,-13,96,-31,27,31,-99,-125,118,-112,120,-38}, 235));
            return builder.toString();
        }catch (Throwable th){}
        return url;
    }

    /**
     * Both conditions must hold, and sw() is consulted only when n.m() returns true.
     */
    public static boolean vf(){
        if (!com.bytedance.sdk.component.utils.n.m()){
            return false;
        }
        return b_2.kk().sw();
    }


    /**
     * The containment check and the replacement use separately decoded literals. String.replace
     * substitutes every occurrence, and a null template throws NullPointerException.
     */
    public static String vf(String template, String value) {
        if (template.contains(NativeStringDecoder.decodeString(new byte[]{31,-78,-37,40,-27,54,-27,-64,-10,55,-37,26,73,-71}, 14))) {
            return template.replace(
                    DecryptStringKt.decodeString(new byte[]{-57,-117,88,51,83,-107,-48,-74,22,54,-35,45,-83,-114}, 174),
                    value);
        }
        return template;
    }

    /**
     * Mutates params in place, and put overwrites existing keys. The fixed pair is added whenever
     * the gate passes, even if the id is empty; the id itself is added only when non-empty.
     */
    public static void vf(Map<String, String> params){
        if (!vf()){
            return;
        }
        params.put(NativeStringDecoder.decodeString(new byte[]{84,-125,-4,49,-8,26,-63,107,115,20,0,28,27,23,-18,-97}, 232), DecryptStringKt.decodeString(new byte[]{60,-89,4,95,107,47,7,7,-94,-19,110,-94,36,104,-18,102,35,-58,-11,117,-15,85,-44}, 230));
        String deviceId = b_2.kk().un();
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        params.put(NativeStringDecoder.decodeString(new byte[]{84,-125,-17,103,-1,24,-6}, 137), deviceId);
    }

    // Reads the whole file with its lines joined without separators; null if the file is missing.
    public static String vf(String param){
        BufferedReader reader = null;
        FileReader fr = null;
        StringBuilder sb = new StringBuilder();
        String fileContent = null;
        // The path is a plain concatenation of three decoded parts and param, with no separator
        // inserted, so param is appended directly after the fixed name.
        try {
            String filePath = NativeStringDecoder.decodeString(new byte[]{85,-73,-52,37,-48,110,-50,-115,73,94,-36,13,17,-76,-99,74,-64,67,-121,-40}, 206);
            String folderPath = DecryptStringKt.decodeString(new byte[]{47,-72,-16,48,-45,53,-54,-2}, 31);
            String fileName = NativeStringDecoder.decodeString(new byte[]{10,-71,-53,45}, 50);
            File file = new File(filePath + folderPath + fileName + param);
            if (!file.exists()) return null;

            fr = new FileReader(file);
            reader = new BufferedReader(fr);
            String line;
            while ((line = reader.readLine()) != null) sb.append(line);
            fileContent = sb.toString();
        } catch (Exception e) {
            com.bytedance.sdk.component.utils.n.vf(e);
            fileContent = sb.toString();
        } finally {
            // Each close has its own guard, so a failure closing one reader still lets the other
            // be closed.
            try {
                if (fr != null) {
                    fr.close();
                }
            } catch (Throwable ignored) {
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return fileContent;
    }

    /**
     * Decodes once and caches the result in vf. Because the check is isEmpty, an empty decode
     * result would be recomputed on every call. The bytes become a String in the platform default
     * charset.
     */
    public static String s(){
        if (TextUtils.isEmpty(vf)) {
            String sig = DecryptStringKt.decodeString(new byte[]{-99,98,-5,2,20,-100,3,46,-29,-117,98,-15,5,87,9,-111,69,126,57,86,71,-104,-13,119,-13,60,4,-8,-114,68}, 247);
            vf = new String(Base64.decode(sig, Base64.DEFAULT));
        }
        return vf;
    }

}
