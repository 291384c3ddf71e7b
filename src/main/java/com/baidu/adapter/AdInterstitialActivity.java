/*
 * Shows an ad screen as a centered window that is full width and only as tall as its content.
 * Orientation and full-screen mode come from the shared SplashConfig before the layout is
 * inflated. Taps on the close image finish the activity. The back key does nothing, so that image
 * is the way out.
 */
package com.baidu.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dlsj.phonehelper.R;

import app.config2.SplashConfig;

public class AdInterstitialActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im2){
            finish();
        }//end if .
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(SplashConfig.getInstance().getColorLevel());//横竖屏控制切换在之前
        }//end if .
        SplashConfig.getInstance().applyFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ow_);

        View closeImage = findViewById(R.id.im2);
        closeImage.setOnClickListener(this);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 17 is Gravity.CENTER.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(17);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
    }

}//end AdInterstitialActivity.
