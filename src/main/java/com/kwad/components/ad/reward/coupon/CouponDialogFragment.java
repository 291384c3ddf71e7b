/*
 * Hosts the coupon view as a full-screen, transparent, undimmed dialog fragment. show() packs the
 * ad template as JSON text and the int array of origin positions into the arguments bundle.
 * onCreate restores both, and onCreateView builds a CouponDialogView, configures the window, binds
 * the template and blocks the back key. The view reports back through CouponListener: an action
 * click dismisses the dialog and then notifies the OnActionListener, while close only dismisses
 * it.
 */
package com.kwad.components.ad.reward.coupon;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.ad.reward.apkinfo.ComponentContext;
import com.kwad.components.core.proxy.ProxyDialogFragment;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.model.AdTemplate;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class CouponDialogFragment extends ProxyDialogFragment implements CouponDialogView.CouponListener {

    private CouponDialogView couponView;
    private AdTemplate mAdTemplate;

    private OnActionListener listener;

    private int[] positions;

    /**
     * Receives the coupon's action-button click after the dialog has already been dismissed.
     */
    public interface OnActionListener {
        void onActionClick();
    }

    /**
     * Returns without showing anything when either the activity or the template is null. iArr may
     * be null and is stored as is; the view then skips its move toward the origin point.
     */
    public static void show(Activity activity, AdTemplate adTemplate, OnActionListener onActionListener, int[] iArr) {
        if (adTemplate == null || activity == null) {
            return;
        }
        // The template crosses the Bundle as JSON text and is rebuilt with parseJson in onCreate.
        String obj = adTemplate.toJson().toString();
        Bundle bundle = new Bundle();
        bundle.putString(DecryptStringKt.decodeString(new byte[]{}, 82), obj);
        bundle.putIntArray(DecryptStringKt.decodeString(new byte[]{}, 236), iArr);
        CouponDialogFragment couponDialogFragment = new CouponDialogFragment();
        // The listener is kept only in a field and is not written into the arguments.
        couponDialogFragment.setListener(onActionListener);
        couponDialogFragment.setArguments(bundle);
        couponDialogFragment.show(activity.getFragmentManager(), DecryptStringKt.decodeString(new byte[]{}, 237));
    }

    @Override
    public void onActionClick() {
        dismiss();
        if (listener != null) {
            listener.onActionClick();
        }
    }

    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(NativeStringDecoder.decodeString(new byte[]{}, 233))) {
                try {
                    // A missing string makes new JSONObject throw. A parse error after the new
                    // AdTemplate is assigned leaves mAdTemplate as that empty template. Both cases
                    // are logged and swallowed.
                    String string = arguments.getString(NativeStringDecoder.decodeString(new byte[]{}, 74));
                    this.mAdTemplate = new AdTemplate();
                    this.mAdTemplate.parseJson(new JSONObject(string));
                } catch (Exception e) {
                    Logger2.printStackTraceOnly(e);
                }
            }
            if (arguments.containsKey(NativeStringDecoder.decodeString(new byte[]{}, 50))) {
                this.positions = arguments.getIntArray(DecryptStringKt.decodeString(new byte[]{}, 185));
            }
        }
    }

    private void setListener(OnActionListener onActionListener) {
        this.listener = onActionListener;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // positions may be null here; CouponDialogView then leaves out the translation toward the
        // origin point.
        this.couponView = new CouponDialogView(layoutInflater.getContext(), viewGroup, positions);
        this.couponView.setListener(this);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zero decor padding plus setLayout(-1, -1), which is MATCH_PARENT both ways, make the
            // window fill the screen. No dim and a transparent background let only the inflated
            // layout show.
            window.getDecorView().setPadding(0, 0, 0, 0);
            getDialog().setCanceledOnTouchOutside(false);
            window.setLayout(-1, -1);
            window.setDimAmount(0.0f);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // The listener is set before binding, so the onClose raised after the posted animations
        // reaches this fragment. mAdTemplate is null here if the arguments lacked the template.
        this.couponView.performBind(ComponentContext.create(this.mAdTemplate));
        // Swallow the back key so the dialog cannot be dismissed with it
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Only the down event of key code 4 is consumed; the matching up event returns
                // false.
                return i == 4 && keyEvent.getAction() == 0;
            }
        });
        return this.couponView.getRootView();
    }
}
