/*
 * Builds the content of a second-confirmation dialog. onCreate looks up a message view and two
 * buttons, and J reads rv, Nw and Nx, so the lookups must run first. J fills the message from the
 * ad data's confirmation count. onClick closes the dialog and reports which button was pressed.
 */
package com.kwad.components.core.e.e;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.c_2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class d extends b implements View.OnClickListener {
    private TextView Nw;
    private TextView Nx;
    private TextView rv;

    @Override
    @SuppressLint("")
    public final void J() {
        super.J();

        // A count of 1 appends the app name to a fixed prefix, 2 shows a fixed message, and any
        // other count leaves the text unchanged.
        int confirmCount = Nv.Nu.ov();
        if (confirmCount == 1) {
            String appName = com.kwad.sdk.core.response.b.a.cm(mAdInfo);
            rv.setText(DecryptStringKt.decodeString(new byte[]{}, 36) + appName);
        } else if (confirmCount == 2) {
            rv.setText(NativeStringDecoder.decodeString(new byte[]{}, 85));
        }

        // 设置点击监听
        com.kwad.sdk.c.a.a.a(this, Nw, Nx);
    }

    @Override
    public final void onClick(View v) {
        // Both buttons mark the data and dismiss the dialog first. Only Nw also hands the data on,
        // with event 230 against 231 for Nx.
        Nv.Nu.am(true);
        Nv.Ns.dismiss();

        if (v == Nw) {
            com.kwad.components.core.e.d.a.a(Nv.Nu);
            c_2.p(Nv.Nu.getAdTemplate(), 230);
        } else if (v == Nx) {
            c_2.p(Nv.Nu.getAdTemplate(), 231);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        rv = (TextView) findViewById(R.id.ksad_second_confirm_content_view);
        Nw = (TextView) findViewById(R.id.ksad_second_confirm_ensure);
        Nx = (TextView) findViewById(R.id.ksad_second_confirm_cancle);
    }
}
