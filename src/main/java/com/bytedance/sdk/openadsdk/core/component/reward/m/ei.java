/*
 * Shows a reward dialog whose tip, buttons, colours and icon are picked by the value of uv.xc()
 * (0, 1 or 3). The chosen tip is stored in xg, which vf() returns. s(b) creates the dialog, stores
 * it in kk, fills it through the private vf, wires the two button callbacks and shows it. xg stays
 * null until s runs, and also when bz.s(uv) is false or the value matches no case.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.m;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.settings.nf;
import com.bytedance.sdk.openadsdk.core.settings.tt;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.device.bz;

import app.util.codec.DecryptStringKt;

public class ei extends com.bytedance.sdk.openadsdk.core.component.reward.m.vf {

    private com.bytedance.sdk.openadsdk.core.widget.x kk = null;

    private String xg;

    @Override
    public String vf() {
        return xg;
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

    public ei(Activity activity, yr adInfo) {
        super(activity, adInfo);
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf s(final b callback) {
        final com.bytedance.sdk.openadsdk.core.widget.x rewardDialog = new com.bytedance.sdk.openadsdk.core.widget.x(ei);
        this.kk = rewardDialog;
        // The inherited flag qv is passed as isAltMode. It only affects the tip choice in case 0.
        vf(rewardDialog, qv);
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
        return new com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf(true, 0, "", kk);
    }

    private void vf(com.bytedance.sdk.openadsdk.core.widget.x rewardDialog, boolean isAltMode) {
        // Returning early leaves the dialog unfilled, but s still wires and shows it.
        if (!bz.s(uv)) {
            return;
        }
        final int videoResolution = uv.xc();
        final int tipType = nf.vf(uv);
        // Any value other than 0, 1 or 3 leaves both the dialog contents and xg unchanged.
        switch (videoResolution) {
            case 1:
                final boolean isSend = tt.m(uv);
                // A fixed tip is used only when tipType is 0 and tt.m(uv) is false. Otherwise the
                // tip is formatted with the inherited vf.
                if (tipType == 0 && !isSend) {
                    xg = DecryptStringKt.decryptString(new byte[]{}, 80);
                } else {
                    xg = String.format(NativeStringDecoder.decodeString(new byte[]{}, 177), vf);
                }

                final String confirmButtonText = DecryptStringKt.decryptString(new byte[]{}, 216);
                final String cancelButtonText = DecryptStringKt.decryptString(new byte[]{}, 118);
                // When tt.m(uv) is true, the dialog gets extra text through s(...) and the shared
                // helper. Otherwise it gets its own icon, colour and cy.ei drawable.
                if (isSend) {
                    rewardDialog.s(NativeStringDecoder.decodeString(new byte[]{}, 185));
                    vf(rewardDialog, v(), confirmButtonText, cancelButtonText);
                } else {
                    rewardDialog
                            .vf(com.bytedance.sdk.component.utils.tt.m(ei, DecryptStringKt.decryptString(new byte[]{}, 199)))
                            .vf(Color.parseColor(DecryptStringKt.decryptString(new byte[]{}, 97)))
                            .vf(v())
                            .m(confirmButtonText)
                            .qv(cancelButtonText);
                    rewardDialog.vf(com.bytedance.sdk.openadsdk.res.cy.ei(ei));
                }
                break;

            case 3:
                // This default tip remains only when the activity is null. Otherwise the tip is
                // formatted with an index read from the intent. The index falls back to 0 when the
                // intent or the extra is missing.
                xg = NativeStringDecoder.decodeString(new byte[]{}, 235);
                if (ei != null) {
                    final Intent intent = ei.getIntent();
                    int adIndex = intent != null ? intent.getIntExtra(NativeStringDecoder.decodeString(new byte[]{}, 182), 0) : 0;
                    xg = String.format(NativeStringDecoder.decodeString(new byte[]{}, 205), adIndex);
                }

                final String btnText = DecryptStringKt.decryptString(new byte[]{}, 154);
                final String cancel = DecryptStringKt.decryptString(new byte[]{}, 240);
                vf(rewardDialog, v(), btnText, cancel);
                // The colour is set after the shared helper has filled the rest of the dialog.
                rewardDialog.vf(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 175)));
                break;

            case 0:
                // Case 0 uses one tip when tipType is 1 or isAltMode is true. Otherwise the
                // inherited flag m picks between two other tips.
                xg = (tipType == 1 || isAltMode) ? NativeStringDecoder.decodeString(new byte[]{}, 31)
                        : (this.m ? DecryptStringKt.decryptString(new byte[]{}, 233) : DecryptStringKt.decryptString(new byte[]{}, 144));

                final String playButtonText = NativeStringDecoder.decodeString(new byte[]{}, 137);
                final String skipButtonText = NativeStringDecoder.decodeString(new byte[]{}, 90);
                rewardDialog
                        .vf(com.bytedance.sdk.component.utils.tt.m(ei, DecryptStringKt.decryptString(new byte[]{}, 214)))
                        .vf(v())
                        .m(playButtonText)
                        .qv(skipButtonText);
                rewardDialog.vf(com.bytedance.sdk.openadsdk.res.cy.ei(ei));
                break;
        }
    }

    /**
     * This helper is shared by cases 1 and 3. It sets the icon, title and both button labels, then
     * applies the cy.bj drawable.
     */
    private void vf(com.bytedance.sdk.openadsdk.core.widget.x rewardDialog, String title, String confirmText, String cancelText) {
        rewardDialog
                .vf(com.bytedance.sdk.component.utils.tt.m(ei, NativeStringDecoder.decodeString(new byte[]{}, 65)))
                .vf(title)
                .m(confirmText)
                .qv(cancelText);
        rewardDialog.vf(com.bytedance.sdk.openadsdk.res.cy.bj(ei));
    }
}
