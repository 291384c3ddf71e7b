/*
 * Shows a dialog only when the inherited strategy's result reports false from m(). The dialog is
 * kept in field s so that cy(), m(), qv() and s() can act on it later. Before the first
 * vf(callback) call, those methods do nothing and s() returns false. The dialog's two listener
 * hooks forward to callback.vf() and callback.s(), and callback may be null.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.business.s.vf;

import android.app.Activity;

import com.bytedance.sdk.component.utils.tt;
import com.bytedance.sdk.openadsdk.core.settings.yn;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.b;
import com.bytedance.sdk.openadsdk.core.widget.x;
import com.bytedance.sdk.openadsdk.res.cy;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

/**
 * 激励对话框策略
 */
public class s extends com.bytedance.sdk.openadsdk.core.component.reward.business.s.vf.vf {
  /**
   * Stays null until vf(callback) builds a dialog, and each later call replaces it with a new one.
   */
  private x s = null;

  /**
   * 激励对话框策略
   */
  public s(Activity activity, yr adInfo) {
    super(activity, adInfo);
  }

  @Override
  public void cy() {
    if (s != null) {
      s.s();
    }
  }

  @Override
  public void m() {
    if (s != null) {
      s.dismiss();
    }
  }

  @Override
  public void qv() {
    if (s != null) {
      s.vf();
    }
  }

  @Override
  public boolean s() {
    return s != null && s.isShowing();
  }

  @Override
  public com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf vf(b callback) {
    com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf result = super.vf(callback);
    // When the inherited result's m() is true it is returned unchanged and no dialog is created.
    if (result.m()) return result;

    x dialog = new x(ei);
    // Assigned before configuration and show(), so the lifecycle overrides reach this dialog from
    // then on.
    s = dialog;
    dialog.vf(tt.m(ei, DecryptStringKt.decodeString(new byte[]{}, 180)))
        .vf(vf()).m(yn.vf(uv, fc, n_3))
        .qv(NativeStringDecoder.decodeString(new byte[]{}, 68));
    dialog.vf(cy.ei(ei));
    s.vf(new x.vf() {
      @Override
      public void vf() {
        if (callback != null) {
          callback.vf();
        }
      }

      @Override
      public void s() {
        // Dismisses before notifying the callback, so callback.s() runs with the dialog already
        // closed.
        dialog.dismiss();
        if (callback != null) {
          callback.s();
        }
      }
    });
    s.show();

    // Wraps the shown dialog in a result built from true, 0 and an empty string.
    return new com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf(true, 0, "", s);
  }

  @Override
  public String vf() {
    return DecryptStringKt.decodeString(new byte[]{}, 108);
  }
}
