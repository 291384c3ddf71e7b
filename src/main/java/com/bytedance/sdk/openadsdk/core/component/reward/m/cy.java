/*
 * A reward prompt that builds a dialog with an icon, the text from v() and two button labels, then
 * shows it. Its two button callbacks and a view click are forwarded to the given callback. The
 * dialog is kept in kk so s() can report whether it is showing and m() can dismiss it.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.m;

import android.app.Activity;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.tt;
import com.bytedance.sdk.openadsdk.core.settings.yr;

import app.util.codec.DecryptStringKt;

public class cy extends com.bytedance.sdk.openadsdk.core.component.reward.m.vf {

    private com.bytedance.sdk.openadsdk.core.widget.x kk = null;

    @Override
    public String vf() {
        // The description places the inherited field vf between two fixed strings.
        return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 3)).append(vf).append(DecryptStringKt.decryptString(new byte[]{}, 140)).toString();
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

    public cy(Activity activity, yr adInfo) {
        super(activity, adInfo);
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf s(final b callback) {
        final com.bytedance.sdk.openadsdk.core.widget.x rewardDialog = new com.bytedance.sdk.openadsdk.core.widget.x(ei);
        // The dialog is stored before it is shown so m() can dismiss it later. s() stays false
        // until show() runs.
        this.kk = rewardDialog;
        rewardDialog
                .vf(tt.m(ei, NativeStringDecoder.decodeString(new byte[]{}, 139)))
                .vf(v())
                .m(DecryptStringKt.decryptString(new byte[]{}, 138))
                .qv(DecryptStringKt.decryptString(new byte[]{}, 114));
        rewardDialog.vf(com.bytedance.sdk.openadsdk.res.cy.n(ei));
        // Each handler dismisses the dialog before notifying. A null callback only dismisses.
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
        // A third path is a view click listener, which maps to callback.m().
        kk.vf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardDialog.dismiss();
                if (callback != null) {
                    callback.m();
                }
            }
        });
        kk.show();
        // The result reports shown as true, code 0, an empty message and the dialog.
        return new com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf(true, 0, "", kk);
    }
}
