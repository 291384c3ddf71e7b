/*
 * Reports ready only when the inherited fields fc and n_3 are both non-empty, and serializes those
 * two plus the inherited vf field into a JSON string under three decoded keys. The callback entry
 * point is forwarded to the inherited m method, and two overrides return fixed constants.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.business.s.vf;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.core.settings.ib;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.b;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class m extends com.bytedance.sdk.openadsdk.core.component.reward.business.s.vf.vf {

  public m(Activity activity, yr adInfo, ib adConf) {
    super(activity, adInfo, adConf);
  }

  @Override
  public com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf vf(b callback) {
    return m(callback);
  }

  @Override
  public boolean x() {
    // Returns false if either field is null or empty, so both are required.
    return !TextUtils.isEmpty(fc) && !TextUtils.isEmpty(n_3);
  }

  @Override
  public String vf() {
    JSONObject json = new JSONObject();
    // A JSONException stops the remaining puts, and the JSON built up to that point is still
    // returned.
    try {
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 94), fc);
      json.put(DecryptStringKt.decodeString(new byte[]{}, 73), n_3);
      json.put(DecryptStringKt.decodeString(new byte[]{}, 109), vf);
    } catch (JSONException e) {
      n.vf(e);
    }
    return json.toString();
  }

  @Override
  public float ei() {
    return 0.75f;
  }

  @Override
  public int uv() {
    return 1;
  }
}
