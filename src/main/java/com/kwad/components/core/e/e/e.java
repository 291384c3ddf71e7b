/*
 * A dialog fragment that hosts the second-confirmation view. The static a builds and shows it for
 * an activity and the ad data. onCreateDialog and onDismiss bracket its lifetime with po and pp on
 * g.pn(), and creation also logs event 229. a(LayoutInflater, ViewGroup) sets up the window and
 * returns the content view, built from the activity, this fragment and the data.
 */
package com.kwad.components.core.e.e;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.core.proxy.j;
import com.kwad.sdk.core.adlog.c_2;

import app.util.codec.DecryptStringKt;

public final class e extends j {
    private com.kwad.components.core.e.d.a.a_2 Nu;
    private Activity mActivity;

    /**
     * 显示对话框
     */
    public static void a(Activity activity, com.kwad.components.core.e.d.a.a_2 data) {
        // Nothing is shown when either argument is null, because onCreateDialog and the content
        // view both read these fields.
        if (activity == null || data == null) return;

        e dialog = new e();
        dialog.Nu = data;
        dialog.mActivity = activity;
        dialog.show(activity.getFragmentManager(), DecryptStringKt.decodeString(new byte[]{}, 119));
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        g.pn().po();
        c_2.b(Nu.getAdTemplate(), 229, null);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        g.pn().pp();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final View a(LayoutInflater inflater, @Nullable ViewGroup container) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Together with the key listener below, this keeps an outside touch or the back key from
        // closing the dialog, since onKey consumes back.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return new a(mActivity, this, Nu);
    }
}
