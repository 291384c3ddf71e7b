/*
 * Routes plugin calls by an integer type to result builders. applyFunction takes a SparseArray out
 * of the incoming PluginValueSet under key -99999979 and passes it to dispatch. dispatch sends
 * types 1, 3 and 4 to the session, plugin-config and version builders. Types 6, 8 and 9 go to
 * hooks that return null here, and type 10 uploads event data through ComponentRegistry. Results
 * are built with PostedCallback under fixed integer keys, and applyFunction drops whatever
 * dispatch returns.
 */
package com.bytedance.sdk.openadsdk.core.pitaya;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.component.engine.loader.ComponentRegistry;
import com.bytedance.sdk.component.ei.s.qv.model.ResponseModel;
import com.bytedance.sdk.openadsdk.bridge.PluginRequest;
import com.bytedance.sdk.openadsdk.core.plugin.PluginFunction;

import app.bridge.values.builder.impl.internal.PostedCallback;

public abstract class PluginCallback
    extends PluginFunction
    implements java.util.function.LongSupplier {

  /**
   * Any type not listed, and type 10, ends in a null result. Subclasses change the answers for 6,
   * 8 and 9 only by overriding the matching hook; types 6 and 8 wrap params before the call, and
   * type 9 passes them raw.
   */
  public PluginValueSet
      dispatch(
          int type, SparseArray<Object> params) {
    switch (type) {
    case 1:
      return buildSessionResult(type);
    case 6:
      return handleQuery(
          type,
          new PluginQuery(params, type));
    case 3:
      return buildConfigResult(
          type, params);
    case 4:
      return buildVersionResult(type);
    case 8:
      return handleEvent(
          type,
          new EventInfo(params, type));
    case 9:
      return handleRequest(type, params);
    case 10:
      uploadEvent(params);
      break;
    }
    return null;
  }

  /**
   * Reads a string at key 6 and a JSONObject at key 7 from the wrapped request, adds the string to
   * that object under a fixed key, and sends the object as a ResponseModel with a fresh random
   * UUID as its id. A null params returns at once. Any exception on the way is logged and not
   * rethrown, so a failed upload never reaches dispatch's caller.
   */
  private void uploadEvent(
      SparseArray<Object> params) {
    try {
      if (params != null) {
        PluginValueSet
            valueSet =
                (new PluginRequest(
                     params))
                    .getValueSet();
        if (valueSet != null) {
          java.lang.String filed =
              valueSet.stringValue(6);
          org.json.JSONObject dataObj =
              valueSet.objectValue(
                  7,
                  org.json.JSONObject
                      .class);
          dataObj.put(
              com.codec.strings.nativecodec
                  .NativeStringDecoder
                  .decodeString(
                      new byte[] {},
                      247),
              filed);
          ResponseModel
              responseModel =
                  new ResponseModel(
                      java.util.UUID
                          .randomUUID()
                          .toString(),
                      dataObj);
          responseModel.setFlag(
              (byte)0);
          responseModel.setType(
              (byte)2);
          ComponentRegistry
              .sendMessage(
                  responseModel,
                  app.util.codec.text.decrypt
                      .DecryptStringKt
                      .decodeString(
                          new byte[] {},
                          147));
        }
      } else {
        return;
      }
    } catch (java.lang.Exception
                     e) {
      com.bytedance.sdk.component.utils
          .Logger2.log(e);
    }
  }

  /**
   * Hook for type 8, called with params already wrapped in an EventInfo; the base version answers
   * null.
   */
  public PluginValueSet
      handleEvent(
          int callbackType,
          EventInfo info) {
    return null;
  }

  /**
   * Hook for type 9, called with the raw params; ReportBuilder's config query overrides this to
   * receive its answer.
   */
  public PluginValueSet
      handleRequest(
          int callbackType,
          android.util.SparseArray<Object>
              params) {
    return null;
  }

  /**
   * Hook for type 6, called with params wrapped in a PluginQuery; the base version answers null.
   */
  public PluginValueSet
      handleQuery(int callbackType,
                  PluginQuery query) {
    return null;
  }

  /**
   * When the settings hold no plugin config, this returns null and type 3 gets no result.
   * Otherwise the config is stored under key 33.
   */
  public PluginValueSet
      buildConfigResult(
          int type, SparseArray<Object> params) {
    org.json.JSONObject config =
        com.bytedance.sdk.openadsdk.core
            .SdkContext
            .getSettings()
            .getPluginConfig();
    if (config != null) {
      PostedCallback callback =
          PostedCallback
              .create();
      callback.putObject(33,
                           config);
      return callback.build();
    }
    return null;
  }

  /**
   * Stores the current session id under key 31; the type argument is not read.
   */
  public PluginValueSet
      buildSessionResult(int i) {
    PostedCallback callback =
        PostedCallback
            .create();
    callback.putString(
        31,
        com.bytedance.sdk.openadsdk.core
            .AppInfo.getSessionId());
    return callback.build();
  }

  /**
   * Stores the version code, turned into a string, under key 32; the argument is not read.
   */
  public PluginValueSet
      buildVersionResult(int i) {
    PostedCallback callback =
        PostedCallback
            .create();
    callback.putString(
        32,
        java.lang.String.valueOf(
            com.bytedance.sdk.openadsdk
                .core
                .device.AdUtils
                .getVersionCode()));
    return callback.build();
  }

  /**
   * Returns the same constant on every call, whatever the object's state.
   */
  @Override
  public long getAsLong() {
    return -99999981L;
  }

  @Override
  public <T> T applyFunction(
      int type, PluginValueSet params,
      Class<T> clazz) {
    // The parameters travel inside the value set under key -99999979. dispatch runs only for its
    // side effects, so every caller of applyFunction gets null back.
    java.lang.Object paramObj =
        params.objectValue(
            -99999979,
            SparseArray.class);
    dispatch(
        type,
        (SparseArray<Object>)paramObj);
    return null;
  }
}
