/*
 * Maps a DeviceInfoHandler.DeviceInfo, which holds app, SDK, OS, screen and device identifier
 * fields, to and from a JSONObject. parse casts the model and reads every field with optString,
 * optInt or optBoolean, and it turns the JSON null text into an empty string for string fields.
 * toJson casts the model and writes only the fields that differ from their default. Each key is
 * the result of a decodeString call on DecryptStringKt or NativeStringDecoder with its own index,
 * and reading and writing use separate calls.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handler.DeviceInfoHandler;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class DeviceAppInfoParser
    implements JsonConverter {
  /**
   * Throws ClassCastException if the model is not a DeviceInfoHandler.DeviceInfo; toJson has the
   * same cast.
   */
  @Override
  public final void parse(JsonModel json, JSONObject jsonObject) {
    readFields((DeviceInfoHandler.DeviceInfo) json, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel json, JSONObject jsonObject) {
    return writeFields((DeviceInfoHandler.DeviceInfo) json, jsonObject);
  }

  /**
   * Assigns every field in turn whenever the object is non-null; a field whose key is absent takes
   * the opt default ("", 0 or false), so a sparse object overwrites earlier values with defaults
   * instead of keeping them.
   */
  private static void readFields(
      DeviceInfoHandler.DeviceInfo deviceAppModel, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }

    // optString returns "" for a missing key but the text "null" for a JSON null value; the check
    // that follows turns that text into "" so this field never holds "null".
    deviceAppModel.clientVersion =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 195));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.clientVersion)) {
      deviceAppModel.clientVersion = "";
    }
    // optInt gives 0 when the key is missing or its value cannot be read as a number; a double
    // such as 3.7 is truncated to 3, and a numeric string such as "12" is read as 12.
    deviceAppModel.sdkVersionCode =
        jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 172));
    deviceAppModel.deviceBrand =
        jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 151));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.deviceBrand)) {
      deviceAppModel.deviceBrand = "";
    }
    deviceAppModel.apiVersion =
        jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 69));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.apiVersion)) {
      deviceAppModel.apiVersion = "";
    }
    deviceAppModel.apiVersionCode =
        jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 106));
    deviceAppModel.sdkType =
        jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 245));
    deviceAppModel.appVersion =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 253));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.appVersion)) {
      deviceAppModel.appVersion = "";
    }
    // Each field is read on its own, with no dependency on the others, so the order of these
    // blocks does not change the result.
    deviceAppModel.appName =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 0));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.appName)) {
      deviceAppModel.appName = "";
    }
    // Every string field repeats the same two steps, optString and then the null-text check; a new
    // string field needs both, or it can end up holding "null".
    deviceAppModel.appId =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 46));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.appId)) {
      deviceAppModel.appId = "";
    }
    deviceAppModel.userInfo =
        jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 215));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.userInfo)) {
      deviceAppModel.userInfo = "";
    }
    deviceAppModel.uuid =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 171));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.uuid)) {
      deviceAppModel.uuid = "";
    }
    deviceAppModel.deviceFingerprint =
        jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 239));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.deviceFingerprint)) {
      deviceAppModel.deviceFingerprint = "";
    }
    deviceAppModel.networkStatus =
        jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 113));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.networkStatus)) {
      deviceAppModel.networkStatus = "";
    }
    deviceAppModel.osBrand =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 211));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.osBrand)) {
      deviceAppModel.osBrand = "";
    }
    deviceAppModel.model =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 104));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.model)) {
      deviceAppModel.model = "";
    }
    deviceAppModel.manufacturer =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 47));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.manufacturer)) {
      deviceAppModel.manufacturer = "";
    }
    // deviceType is an int like sdkType, so an absent or non-numeric value becomes 0.
    deviceAppModel.deviceType =
        jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 82));
    deviceAppModel.osVersion =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 92));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.osVersion)) {
      deviceAppModel.osVersion = "";
    }
    deviceAppModel.osApiLevel =
        jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 76));
    deviceAppModel.language =
        jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 73));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.language)) {
      deviceAppModel.language = "";
    }
    deviceAppModel.locale =
        jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 83));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.locale)) {
      deviceAppModel.locale = "";
    }
    deviceAppModel.deviceId =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 199));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.deviceId)) {
      deviceAppModel.deviceId = "";
    }
    // optBoolean is false when the key is missing or its value is not a boolean; the strings
    // "true" and "false" in any letter case are accepted too.
    deviceAppModel.isPersonalized =
        jsonObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 6));
    // Screen sizes read 0 when absent, which toJson then treats as unset and leaves out.
    deviceAppModel.screenWidth =
        jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 71));
    deviceAppModel.screenHeight =
        jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 255));
    deviceAppModel.androidId =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 24));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.androidId)) {
      deviceAppModel.androidId = "";
    }
    deviceAppModel.oaid =
        jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 253));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.oaid)) {
      deviceAppModel.oaid = "";
    }
    deviceAppModel.macAddress =
        jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 70));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.macAddress)) {
      deviceAppModel.macAddress = "";
    }
    deviceAppModel.imei =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 33));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.imei)) {
      deviceAppModel.imei = "";
    }
    // The bar heights are plain ints with no null handling, since optInt never returns null.
    deviceAppModel.statusBarHeight =
        jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 215));
    deviceAppModel.titleBarHeight =
        jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 39));
    // The last string field follows the same null-text rule before the method returns.
    deviceAppModel.appPackage =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 186));
    if (JSONObject.NULL
        .toString()
        .equals(deviceAppModel.appPackage)) {
      deviceAppModel.appPackage = "";
    }
  }

  /**
   * Adds entries to the passed object, creating one when it is null; nothing already in the object
   * is removed here.
   */
  private static JSONObject writeFields(
      DeviceInfoHandler.DeviceInfo deviceAppModel, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Strings are written only when non-null and non-empty, so a value that parse mapped from JSON
    // null to "" is dropped.
    if (deviceAppModel.clientVersion != null
        && !deviceAppModel.clientVersion.equals("")) {
      JsonUtils.putValue(
          jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 210), deviceAppModel.clientVersion);
    }
    // Ints are written only when non-zero, so a real value of 0 is omitted and reads back the same
    // as a missing key would under optInt.
    if (deviceAppModel.sdkVersionCode != 0) {
      JsonUtils.putValue(
          jsonObject, DecryptStringKt.decodeString(new byte[]{}, 104), deviceAppModel.sdkVersionCode);
    }
    if (deviceAppModel.deviceBrand != null && !deviceAppModel.deviceBrand.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 198),
          deviceAppModel.deviceBrand);
    }
    // An apiVersion of "" from a missing key is skipped here, so parsing an object and writing the
    // model back drops absent and null keys instead of writing empty values.
    if (deviceAppModel.apiVersion != null && !deviceAppModel.apiVersion.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 173),
          deviceAppModel.apiVersion);
    }
    if (deviceAppModel.apiVersionCode != 0) {
      JsonUtils.putValue(
          jsonObject, DecryptStringKt.decodeString(new byte[]{}, 42), deviceAppModel.apiVersionCode);
    }
    if (deviceAppModel.sdkType != 0) {
      JsonUtils.putValue(
          jsonObject, DecryptStringKt.decodeString(new byte[]{}, 45), deviceAppModel.sdkType);
    }
    if (deviceAppModel.appVersion != null && !deviceAppModel.appVersion.equals("")) {
      JsonUtils.putValue(
          jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 103), deviceAppModel.appVersion);
    }
    if (deviceAppModel.appName != null && !deviceAppModel.appName.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 59),
          deviceAppModel.appName);
    }
    if (deviceAppModel.appId != null && !deviceAppModel.appId.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 150),
          deviceAppModel.appId);
    }
    if (deviceAppModel.userInfo != null && !deviceAppModel.userInfo.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 125),
          deviceAppModel.userInfo);
    }
    if (deviceAppModel.uuid != null && !deviceAppModel.uuid.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 117),
          deviceAppModel.uuid);
    }
    if (deviceAppModel.deviceFingerprint != null && !deviceAppModel.deviceFingerprint.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 90),
          deviceAppModel.deviceFingerprint);
    }
    if (deviceAppModel.networkStatus != null && !deviceAppModel.networkStatus.equals("")) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 83),
          deviceAppModel.networkStatus);
    }
    if (deviceAppModel.osBrand != null && !deviceAppModel.osBrand.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 182),
          deviceAppModel.osBrand);
    }
    if (deviceAppModel.model != null && !deviceAppModel.model.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 126),
          deviceAppModel.model);
    }
    if (deviceAppModel.manufacturer != null && !deviceAppModel.manufacturer.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 26),
          deviceAppModel.manufacturer);
    }
    // deviceType 0 is skipped, like sdkType and apiVersionCode above.
    if (deviceAppModel.deviceType != 0) {
      JsonUtils.putValue(
          jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 191), deviceAppModel.deviceType);
    }
    if (deviceAppModel.osVersion != null && !deviceAppModel.osVersion.equals("")) {
      JsonUtils.putValue(
          jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 206), deviceAppModel.osVersion);
    }
    // For example, an osApiLevel of 30 is written, while 0 adds nothing.
    if (deviceAppModel.osApiLevel != 0) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 65),
          deviceAppModel.osApiLevel);
    }
    if (deviceAppModel.language != null && !deviceAppModel.language.equals("")) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 202),
          deviceAppModel.language);
    }
    if (deviceAppModel.locale != null && !deviceAppModel.locale.equals("")) {
      JsonUtils.putValue(
          jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 252), deviceAppModel.locale);
    }
    if (deviceAppModel.deviceId != null && !deviceAppModel.deviceId.equals("")) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 26),
          deviceAppModel.deviceId);
    }
    // Only true is written; false is left out, which matches what optBoolean returns for an absent
    // key.
    if (deviceAppModel.isPersonalized) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 98),
          deviceAppModel.isPersonalized);
    }
    // For a DeviceInfo with screenWidth 1080 and screenHeight 0, only the width entry is added.
    if (deviceAppModel.screenWidth != 0) {
      JsonUtils.putValue(
          jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 119), deviceAppModel.screenWidth);
    }
    if (deviceAppModel.screenHeight != 0) {
      JsonUtils.putValue(
          jsonObject, DecryptStringKt.decodeString(new byte[]{}, 136), deviceAppModel.screenHeight);
    }
    if (deviceAppModel.androidId != null && !deviceAppModel.androidId.equals("")) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 76),
          deviceAppModel.androidId);
    }
    if (deviceAppModel.oaid != null && !deviceAppModel.oaid.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 124),
          deviceAppModel.oaid);
    }
    if (deviceAppModel.macAddress != null && !deviceAppModel.macAddress.equals("")) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 13),
          deviceAppModel.macAddress);
    }
    if (deviceAppModel.imei != null && !deviceAppModel.imei.equals("")) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 28),
          deviceAppModel.imei);
    }
    // Bar heights follow the same non-zero rule, so a height of 0 adds no entry.
    if (deviceAppModel.statusBarHeight != 0) {
      JsonUtils.putValue(
          jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 218), deviceAppModel.statusBarHeight);
    }
    if (deviceAppModel.titleBarHeight != 0) {
      JsonUtils.putValue(
          jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 107), deviceAppModel.titleBarHeight);
    }
    if (deviceAppModel.appPackage != null && !deviceAppModel.appPackage.equals("")) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 132),
          deviceAppModel.appPackage);
    }
    // Returns the instance that was filled, so a caller who passes its own object gets the entries
    // added to it.
    return jsonObject;
  }
}
