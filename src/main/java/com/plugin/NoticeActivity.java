/*
 * Shows a short notice in a small window pinned to the top of the screen, sized and placed
 * according to the orientation value from SplashConfig. onCreate sets the window flags and
 * placement before calling super.onCreate and inflating the layout. It then reads the notice text
 * from the launching intent and, in landscape, shrinks and realigns it. Touches outside the window
 * pass through but are still reported, so onTouchEvent can finish the activity on an outside tap,
 * as the close view does. Each creation also writes true to a preference entry.
 */
package com.plugin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.config2.SplashConfig;
import app.assets.crypt.PrefsStore;
import app.assets.crypt.LogUtil;
import app.ui.toast.DensityUtil;
import app.util.codec.DecryptStringKt;

public class NoticeActivity extends Activity {

    public String noticeText;
    public TextView messageView;

    /**
     * Looks up the status bar height by resource name. An unknown resource yields 0, while an
     * exception during lookup falls back to 30dp converted to pixels.
     */
    public int getStatusBarHeight() {
        int statusBar = 0;
        try {
            int resourceId = getResources().getIdentifier(DecryptStringKt.decodeString(new byte[] {}, 205),
                    NativeStringDecoder.decodeString(new byte[] {}, 64),
                    DecryptStringKt.decodeString(new byte[] {}, 134));
            if (resourceId > 0) {
                statusBar = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            statusBar = DensityUtil.dp2px(this, 30.0F);
        }
        return statusBar;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        int screenStyle = SplashConfig.getInstance().getColorLevel();
        // On API 26 or 27 with a target of P or later, the orientation request is skipped and only
        // a debug line is logged; any other combination requests the configured orientation.
        if ((targetSdkVersion >= Build.VERSION_CODES.P)
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
            LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[] {}, 54),
                    NativeStringDecoder.decodeString(new byte[] {}, 126));
        } else {
            setRequestedOrientation(screenStyle);
        }
        // The not-touch-modal flag lets touches outside the window reach whatever lies behind it,
        // and the watch-outside-touch flag makes those touches arrive here as ACTION_OUTSIDE.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.horizontalMargin = 0;
        // Landscape spans the full width at the top edge; any other orientation sits just below
        // the status bar, offset by its height.
        if (screenStyle == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.verticalMargin = 0;
            layoutParams.y = 0;
        } else {
            layoutParams.y = getStatusBarHeight();
        }
        window.setAttributes(layoutParams);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slh);
        findViewById(R.id.xja).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra may be absent, which leaves the text null.
        this.noticeText = getIntent().getStringExtra(NativeStringDecoder.decodeString(new byte[] {}, 80));
        messageView = (TextView) findViewById(R.id.tj_);
        if (screenStyle == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[] {}, 183),
                    DecryptStringKt.decodeString(new byte[] {}, 45));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            // These params replace the view's layout, keeping full width with 10dp side margins
            // and a 2dp top margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil.dp2px(this, 10.0F);
            params.rightMargin = DensityUtil.dp2px(this, 10.0F);
            params.topMargin = DensityUtil.dp2px(this, 2.0F);
            messageView.setLayoutParams(params);
        }
        messageView.setText(noticeText);

        // Set to true on every creation, whether or not the notice was shown before.
        PrefsStore.putBoolean(DecryptStringKt.decodeString(new byte[] {}, 206),
                NativeStringDecoder.decodeString(new byte[] {}, 202), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the window closes the notice
        switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
                finish();
                return true;
            default:
                // Any other touch is handled normally.
                return super.onTouchEvent(event);
        }
    }

}
