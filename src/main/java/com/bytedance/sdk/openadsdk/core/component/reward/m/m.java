/*
 * A reward variant that tries the superclass s first and returns that result when its m() is true.
 * Otherwise it builds, stores and shows its own dialog, whose two buttons are forwarded to the
 * callback. vf() picks one of three texts from the count in vf and the flag cy_3.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.m;

import android.app.Activity;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.tt;
import com.bytedance.sdk.openadsdk.core.settings.yr;

import app.util.codec.DecryptStringKt;

public class m extends com.bytedance.sdk.openadsdk.core.component.reward.m.vf {

    private com.bytedance.sdk.openadsdk.core.widget.x kk = null;

    @Override
    public String vf() {
        String desc;
        // vf of 0 or less with cy_3 true gives the fixed text. cy_3 false gives text wrapped
        // around vf. For example, vf=5 with cy_3 true reaches the last branch, a different text
        // around 5.
        boolean rewardIfValid = vf <= 0;
        if (rewardIfValid || !cy_3) {
            if (cy_3) {
                desc = DecryptStringKt.decryptString(new byte[]{}, 107);
            } else {
                desc = new StringBuilder(DecryptStringKt.decryptString(new byte[]{}, 225))
                        .append(vf)
                        .append(NativeStringDecoder.decodeString(new byte[]{}, 208)).toString();
            }
        } else {
            desc = new StringBuilder(DecryptStringKt.decryptString(new byte[]{}, 101))
                    .append(vf)
                    .append(DecryptStringKt.decryptString(new byte[]{}, 74))
                    .toString();
        }
        return desc;
    }

    @Override
    public boolean s() {
        return this.kk != null && kk.isShowing();
    }

    @Override
    public void m() {
        if (this.kk != null) {
            this.kk.dismiss();
        }
    }

    public m(Activity activity, yr adInfo) {
        super(activity, adInfo);
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf s(final b callback) {
        // When the superclass result's m() is true, that result is returned and no dialog is
        // created, so kk keeps its earlier value.
        final com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf showResult = super.s(callback);
        if (showResult.m()) {
            return showResult;
        }
        final com.bytedance.sdk.openadsdk.core.widget.x rewardDialog = new com.bytedance.sdk.openadsdk.core.widget.x(ei);
        // The dialog is kept so s() and m() can report and dismiss it.
        this.kk = rewardDialog;
        rewardDialog
                .vf(tt.m(ei, NativeStringDecoder.decodeString(new byte[]{}, 207)))
                .vf(v())
                .m(NativeStringDecoder.decodeString(new byte[]{}, 188))
                .qv(NativeStringDecoder.decodeString(new byte[]{}, 202));
        kk.vf(com.bytedance.sdk.openadsdk.res.cy.ei(ei));
        // Both handlers dismiss the dialog before notifying. Only these two button paths are wired
        // here.
        kk.vf(new com.bytedance.sdk.openadsdk.core.widget.x.vf() {
            @Override
            public void s() {
                rewardDialog.dismiss();
                if (callback != null) {
                    callback.s();
                }
            }

            @Override
            public void vf() {
                rewardDialog.dismiss();
                if (callback != null) {
                    callback.vf();
                }
            }
        });
        kk.show();
        // The result reports shown as true, code 0, an empty message and the new dialog.
        return new com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf(true, 0, "", kk);
    }
}
