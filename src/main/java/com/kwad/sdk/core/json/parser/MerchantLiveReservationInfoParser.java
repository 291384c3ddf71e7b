/*
 * Maps an AdMatrixInfo.MerchantLiveReservationInfo to and from JSON: three strings, an int count,
 * two booleans, a list of strings and a nested play-end model. Parsing resets every field and uses
 * org.json defaults for anything missing: "", 0, false, an empty list or a new nested instance.
 * Serialization leaves out strings that are null or empty, a zero count and false flags, but it
 * always writes the string list and the nested model. Keys come from two decoders,
 * DecryptStringKt.decodeString and NativeStringDecoder.decode, each given a byte array and an int.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MerchantLiveReservationInfoParser implements JsonConverter {
  @Override
  public final void parseJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    parseFields((AdMatrixInfo.MerchantLiveReservationInfo)jsonmodel, jsonobject);
  }
  
  @Override
  public final JSONObject toJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    return toJsonFields((AdMatrixInfo.MerchantLiveReservationInfo)jsonmodel, jsonobject);
  }

  private static void parseFields(AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo, final JSONObject jsonobject) {
    // A null input returns at once without touching the model, so every earlier field value stays
    // as it was.
    if (jsonobject == null) {
      return;
    }
    merchantLiveReservationInfo.title = jsonobject.optString(DecryptStringKt.decodeString(new byte[]{}, 5));
    if (JSONObject.NULL.toString().equals(merchantLiveReservationInfo.title)) {
      merchantLiveReservationInfo.title = "";
    }
    merchantLiveReservationInfo.userHeadUrl = jsonobject.optString(NativeStringDecoder.decode(new byte[]{},128));
    if (JSONObject.NULL.toString().equals(merchantLiveReservationInfo.userHeadUrl)) {
      merchantLiveReservationInfo.userHeadUrl = "";
    }
    // optInt gives 0 when the key is missing or its value can't be read as a number, for example a
    // value of "abc".
    merchantLiveReservationInfo.bookUserCount = jsonobject.optInt(DecryptStringKt.decodeString(new byte[]{}, 232));
    merchantLiveReservationInfo.liveStartTime = jsonobject.optString(DecryptStringKt.decodeString(new byte[]{}, 5));
    if (JSONObject.NULL.toString().equals(merchantLiveReservationInfo.liveStartTime)) {
      merchantLiveReservationInfo.liveStartTime = "";
    }
    merchantLiveReservationInfo.displayWeakCard = jsonobject.optBoolean(NativeStringDecoder.decode(new byte[]{},105));
    // The list is replaced before reading. A missing or non-array value therefore leaves an empty
    // list rather than keeping older entries.
    merchantLiveReservationInfo.bookUserUrlList = new ArrayList<>();
    final JSONArray jsonarray = jsonobject.optJSONArray(DecryptStringKt.decodeString(new byte[]{},186));
    if (jsonarray != null) {
      for (int i = 0; i < jsonarray.length(); ++i) {
        // Each element is cast to String. A number or JSON null element makes the cast throw
        // ClassCastException and stops parsing part way.
        merchantLiveReservationInfo.bookUserUrlList.add((String) jsonarray.opt(i));
      }
    }
    merchantLiveReservationInfo.displayBookCount = jsonobject.optBoolean(DecryptStringKt.decodeString(new byte[]{},53));
    // The nested play-end model is created even when its key is absent, and it then fills itself
    // through its own parseJson.
    merchantLiveReservationInfo.playEndCard = new AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo();
    merchantLiveReservationInfo.playEndCard.parseJson(jsonobject.optJSONObject(NativeStringDecoder.decode(new byte[]{},105)));
  }

  private static JSONObject toJsonFields(final AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (merchantLiveReservationInfo.title != null && !merchantLiveReservationInfo.title.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 99), merchantLiveReservationInfo.title);
    }
    if (merchantLiveReservationInfo.userHeadUrl != null && !merchantLiveReservationInfo.userHeadUrl.equals("")) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{},166), merchantLiveReservationInfo.userHeadUrl);
    }
    // Zero is the optInt default, so it is omitted; parsing the result back yields 0 again.
    if (merchantLiveReservationInfo.bookUserCount != 0) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{},58), merchantLiveReservationInfo.bookUserCount);
    }
    if (merchantLiveReservationInfo.liveStartTime != null && !merchantLiveReservationInfo.liveStartTime.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 122), merchantLiveReservationInfo.liveStartTime);
    }
    if (merchantLiveReservationInfo.displayWeakCard) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{},197), merchantLiveReservationInfo.displayWeakCard);
    }
    // Unlike the scalar fields above, the list is written with no guard, so JsonUtils.putValue
    // decides how an empty or null list is stored.
    JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{},226), merchantLiveReservationInfo.bookUserUrlList);
    if (merchantLiveReservationInfo.displayBookCount) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{},151), merchantLiveReservationInfo.displayBookCount);
    }
    JsonUtils.putJsonModel(jsonObject, NativeStringDecoder.decode(new byte[]{},96), merchantLiveReservationInfo.playEndCard);
    return jsonObject;
  }
}
