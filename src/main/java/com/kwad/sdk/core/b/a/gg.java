/*
 * Reads and writes the ip and weight fields of HttpDnsInfo.IpInfo against a JSONObject, using keys
 * produced by decodeString calls; the public a and b cast the b_2 model and delegate to the
 * private static versions.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class gg implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((HttpDnsInfo.IpInfo) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((HttpDnsInfo.IpInfo) jsonModel, json);
    }

    private static void a(HttpDnsInfo.IpInfo ipInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A JSON null for ip comes back from optString as the text "null" and is replaced by "".
        ipInfo.ip = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 32));
        if (JSONObject.NULL.toString().equals(ipInfo.ip)) {
            ipInfo.ip = "";
        }
        // A missing or non-numeric weight reads as 0.
        ipInfo.weight = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 134));
    }

    private static JSONObject b(HttpDnsInfo.IpInfo ipInfo, JSONObject json) {
        // A null json is replaced by a new object, so callers always get a non-null result back.
        if (json == null) {
            json = new JSONObject();
        }
        // ip is written only when it is non-null and non-empty, and weight only when it is
        // non-zero.
        if (ipInfo.ip != null && !ipInfo.ip.equals("")) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 225), ipInfo.ip);
        }
        if (ipInfo.weight != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 84), ipInfo.weight);
        }
        return json;
    }
}
