/*
 * Converts an HttpDnsInfo between JSON and its three lists of IpInfo entries: recommendList,
 * backUpList and otherList. Reading builds each list from a JSON array and hands every element to
 * IpInfo.parseJson. Writing puts all three lists into a supplied or new object. The public
 * overrides cast the shared model type to HttpDnsInfo before delegating.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.HttpDnsInfo;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class fo implements d_2 {
    
    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        a((HttpDnsInfo) model, jsonObject);
    }
    
    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((HttpDnsInfo) jsonModel, jsonObject);
    }
    
    private static void a(HttpDnsInfo httpDnsInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            // Each list is replaced by a fresh empty list before its array is read. After any
            // non-null read the lists are therefore non-null, and a missing array yields an empty
            // list instead of keeping the previous entries.
            httpDnsInfo.recommendList = new ArrayList();
            JSONArray recommendArray = jsonObject.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 251));
            if (recommendArray != null) {
                for (int i = 0; i < recommendArray.length(); i++) {
                    HttpDnsInfo.IpInfo ipInfo = new HttpDnsInfo.IpInfo();
                    // optJSONObject yields null for an element that is not an object, and that
                    // null is still passed to parseJson. One entry is added per array slot, so an
                    // array of 3 gives 3 entries.
                    ipInfo.parseJson(recommendArray.optJSONObject(i));
                    httpDnsInfo.recommendList.add(ipInfo);
                }
            }
            httpDnsInfo.backUpList = new ArrayList();
            JSONArray backUpArray = jsonObject.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 150));
            if (backUpArray != null) {
                for (int i2 = 0; i2 < backUpArray.length(); i2++) {
                    HttpDnsInfo.IpInfo ipInfo = new HttpDnsInfo.IpInfo();
                    ipInfo.parseJson(backUpArray.optJSONObject(i2));
                    httpDnsInfo.backUpList.add(ipInfo);
                }
            }
            httpDnsInfo.otherList = new ArrayList();
            JSONArray otherArray = jsonObject.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 214));
            if (otherArray != null) {
                for (int i3 = 0; i3 < otherArray.length(); i3++) {
                    HttpDnsInfo.IpInfo ipInfo = new HttpDnsInfo.IpInfo();
                    ipInfo.parseJson(otherArray.optJSONObject(i3));
                    httpDnsInfo.otherList.add(ipInfo);
                }
            }
        }
    }
    
    private static JSONObject b(HttpDnsInfo httpDnsInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Unlike the scalar fields in the other converters, the lists are written with no null or
        // empty check.
        com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 217),
                httpDnsInfo.recommendList);
        com.kwad.sdk.utils.z.putValue(jsonObject,
                DecryptStringKt.decodeString(new byte[]{}, 1),
                httpDnsInfo.backUpList);
        com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 161),
                httpDnsInfo.otherList);
        return jsonObject;
    }
}
