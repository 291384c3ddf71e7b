package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads and writes {@link AdProductInfo} as JSON. */
public final class an implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        a((AdProductInfo) model, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject jsonObject) {
        return b((AdProductInfo) model, jsonObject);
    }

    private static void a(AdProductInfo adProductInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            adProductInfo.icon = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 8));
            // optString yields the text "null" for a JSON null and an empty string for a missing
            // key; this compare folds the first into the second, as it does for each string field
            // below.
            if (JSONObject.NULL.toString().equals(adProductInfo.icon)) {
                adProductInfo.icon = "";
            }
            adProductInfo.name = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 67));
            if (JSONObject.NULL.toString().equals(adProductInfo.name)) {
                adProductInfo.name = "";
            }
            adProductInfo.price = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 142));
            if (JSONObject.NULL.toString().equals(adProductInfo.price)) {
                adProductInfo.price = "";
            }
            adProductInfo.originPrice = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 24));
            if (JSONObject.NULL.toString().equals(adProductInfo.originPrice)) {
                adProductInfo.originPrice = "";
            }
            // A new list replaces any old one, so a read with no coupon array leaves an empty list
            // rather than stale coupons.
            adProductInfo.couponList = new ArrayList();
            JSONArray array = jsonObject.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 121));
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    CouponInfo couponInfo = new CouponInfo();
                    // Elements that are not objects come back null from optJSONObject and are
                    // still parsed and added, keeping one coupon per array slot.
                    couponInfo.parseJson(array.optJSONObject(i));
                    adProductInfo.couponList.add(couponInfo);
                }
            }
            adProductInfo.volume = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 20));
            if (JSONObject.NULL.toString().equals(adProductInfo.volume)) {
                adProductInfo.volume = "";
            }
            adProductInfo.rating = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 75));
            if (JSONObject.NULL.toString().equals(adProductInfo.rating)) {
                adProductInfo.rating = "";
            }
            // seckillInfo is always a new SpikeInfo after a completed read, even when the
            // sub-object is absent.
            adProductInfo.seckillInfo = new AdProductInfo.SpikeInfo();
            adProductInfo.seckillInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 83)));
        }
    }

    private static JSONObject b(AdProductInfo adProductInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Each string field is written only when non-null and non-empty, so an empty price and a
        // missing one look the same in the output.
        if (!(adProductInfo.icon == null || adProductInfo.icon.equals(""))) {
            z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 191), adProductInfo.icon);
        }
        if (!(adProductInfo.name == null || adProductInfo.name.equals(""))) {
            z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 252), adProductInfo.name);
        }
        if (!(adProductInfo.price == null || adProductInfo.price.equals(""))) {
            z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 37), adProductInfo.price);
        }
        if (!(adProductInfo.originPrice == null || adProductInfo.originPrice.equals(""))) {
            z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 71), adProductInfo.originPrice);
        }
        // The coupon list and the spike object are handed to z without a null or empty check.
        z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 18), adProductInfo.couponList);
        if (!(adProductInfo.volume == null || adProductInfo.volume.equals(""))) {
            z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 225), adProductInfo.volume);
        }
        if (!(adProductInfo.rating == null || adProductInfo.rating.equals(""))) {
            z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 164), adProductInfo.rating);
        }
        z.a(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 247), adProductInfo.seckillInfo);
        return jsonObject;
    }
}
