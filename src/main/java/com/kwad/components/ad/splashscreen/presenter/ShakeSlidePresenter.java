/*
 * Runs a combined shake-and-slide interaction on a splash ad. J registers with DN and reads the
 * slide settings. It also listens to the slide path view: a swipe whose straight-line length in dp
 * reaches convertDistance calls DN.a with 153, and a touch inside the button's screen rectangle,
 * or any touch when h.n(mAdInfo) holds, calls DN.c with 53. The on-screen positions of the path
 * view and the button are saved by posted tasks, each setting its own ready flag. The shake side
 * works as in the shake-only presenter: lE sets up the sensor helper and a(double) animates, logs
 * 157 and vibrates. fc starts the staggered animations.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.codec.StringDecoder;
import com.kwad.components.ad.splashscreen.d_2;
import com.kwad.components.ad.splashscreen.widget.KsButtonBorderSpreadView;
import com.kwad.components.ad.splashscreen.widget.KsShakeView;
import com.kwad.components.ad.splashscreen.widget.KsSlideArrowView;
import com.kwad.components.ad.splashscreen.widget.KsSlidePopUpView;
import com.kwad.components.ad.splashscreen.widget.KsSplashSlidePathView;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.c_2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.mvp.a;
import com.kwad.sdk.utils.bg;
import com.kwad.sdk.utils.bw;

import app.runtime.strings.crypto.impl.StringDecrypter;

public final class ShakeSlidePresenter extends i implements View.OnClickListener, com.kwad.components.ad.splashscreen.g, com.kwad.sdk.core.f.b {

    private KsButtonBorderSpreadView buttonBorderSpreadView;
    private KsShakeView shakeView;
    private KsSlidePopUpView slidePopUpView;
    private TextView mainTextView;
    private TextView subTextView;
    private KsSlideArrowView topArrowView;
    private KsSlideArrowView bottomArrowView;
    private Vibrator vibrator;
    private View comboLayout;
    private ImageView buttonBackground;
    private KsSplashSlidePathView slidePathView;
    private d_2 comboHelper;
    /**
     * Screen position of the path view. It is added to touch coordinates, which are relative to
     * that view, so they can be compared with the button rectangle.
     */
    private float slideLocationX;
    private float slideLocationY;
    /**
     * The button rectangle in screen coordinates, saved by the task posted from initView.
     */
    private float buttonLeft;
    private float buttonWidth;
    private float buttonTop;
    private float buttonHeight;
    private long mStartTime;
    /**
     * The minimum swipe length in dp, copied from the slide settings in J.
     */
    private double convertDistance;
    private AdInfo mAdInfo;
    /**
     * Both flags stay false until their posted tasks run; until both are true, c skips the
     * rectangle check.
     */
    private boolean slideViewReady = false;
    private boolean buttonReady = false;
    private AdMatrixInfo.SplashSlideInfo slideInfo;
    private com.kwad.sdk.core.f.d sensorHelper;

    /**
     * Calls DN.c with 53 and 2; it does nothing when DN is null.
     */
    private void reportSlideEvent() {
        if (DN != null) {
            DN.c(1, getSafeContext(), 53, 2);
        }
    }

    @Override
    public final void J() {
        // The time is taken before super.J, so DN.Dp also counts the time spent in the super call.
        mStartTime = SystemClock.elapsedRealtime();
        super.J();
        if (DN == null) {
            return;
        }
        View rootView = getRootView();
        if (rootView == null) {
            return;
        }
        rootView.post(new bg() {
            @Override
            public final void doTask() {
                if (DN != null) {
                    DN.Dp = SystemClock.elapsedRealtime() - mStartTime;
                }
            }
        });
        // Registration comes before the settings chain, so it still happens if that chain throws.
        DN.a(this);
        mAdInfo = com.kwad.sdk.core.response.b.e.el(((a) DN).mAdTemplate);
        // A null anywhere in this chain, or in mAdInfo, throws and is caught below; then
        // slidePathView stays unset and no slide listener is added.
        try {
            // 读取滑动配置及转化距离
            slideInfo = mAdInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo.slideInfo;
            convertDistance = slideInfo.convertDistance;
            ViewStub viewStub = (ViewStub) findViewById(R.id.ksad_splash_slideTouchView);
            if (viewStub != null) {
                slidePathView = (KsSplashSlidePathView) viewStub.inflate();
            } else {
                slidePathView = (KsSplashSlidePathView) findViewById(R.id.ksad_splash_slideview_root);
            }
            if (slidePathView != null) {
                slidePathView.setOnSlideTouchListener(new KsSplashSlidePathView.a() {
                    @Override
                    public final void a(float startX, float startY, float endX, float endY) {
                        // Plain Euclidean length: a swipe from (0, 0) to (300, 400) is 500 px. It
                        // is turned into dp by px2dip, and the result is compared with
                        // convertDistance.
                        double distance = Math.sqrt(Math.pow((double) (endX - startX), 2) + Math.pow((double) (endY - startY), 2));
                        float dpDistance = com.kwad.sdk.c.a.a.px2dip(getSafeContext(), (float) distance);
                        // Equal counts as passing; if px2dip turns 500 px into 250 dp and
                        // convertDistance is 200, DN.a runs.
                        if (dpDistance >= convertDistance && DN != null) {
                            DN.a(1,
                                    getSafeContext(),
                                    153, 2,
                                    new com.kwad.components.ad.splashscreen.h.a() {
                                        @Override
                                        public void b(@NonNull com.kwad.sdk.core.adlog.c.b logBuilder) {
                                            // Logs the slide style and the dp distance cut down to
                                            // an int.
                                            logBuilder.cU(slideInfo.style);
                                            logBuilder.cV((int) dpDistance);
                                        }
                                    }
                            );
                        }
                    }

                    @Override
                    public final void c(MotionEvent event) {
                        // 触点落在按钮区域内时按点击上报
                        if (slideViewReady && buttonReady) {
                            // Example: the path view at screen (0, 600) and a touch at (120, 40)
                            // give (120, 640); a button at left 100, width 200, top 620, height 80
                            // contains it, so the report is sent.
                            float x = event.getX() + slideLocationX;
                            float y = event.getY() + slideLocationY;
                            if (x >= buttonLeft && x <= buttonLeft + buttonWidth &&
                                    y >= buttonTop && y <= buttonTop + buttonHeight) {
                                reportSlideEvent();
                                // Returning here keeps a touch on the button from being reported a
                                // second time by the check below.
                                return;
                            }
                        }
                        // Outside the button, or before both positions are known, a report happens
                        // only if h.n accepts mAdInfo.
                        if (com.kwad.components.ad.splashscreen.h.n(mAdInfo)) {
                            reportSlideEvent();
                        }
                    }
                });

                slidePathView.post(new bg() {
                    @Override
                    public final void doTask() {
                        // Posted so that getLocationOnScreen runs on a later pass of the view's
                        // queue instead of during J; it fills the array with x then y.
                        int[] location = new int[2];
                        slidePathView.getLocationOnScreen(location);
                        slideLocationX = location[0];
                        slideLocationY = location[1];
                        slideViewReady = true;
                    }
                });
            }
        } catch (Exception e) {
            // The error is only printed, so the shake part keeps working without the slide
            // listener.
            com.kwad.sdk.core.d.c.printStackTrace(e);
        }
    }

    @Override
    public final void bt() {
        c_2.ca(((a) DN).mAdTemplate);
    }

    @Override
    public final void fc() {
        // Schedules the animations: the shake icon and the pop-up on the next queue pass, the
        // button spread after 300 ms, the bottom arrow after 800 ms and the top arrow after 1000
        // ms. Both arrows also have the 500 ms delay set in initView.
        shakeView.post(
                new bg() {
                    @Override
                    public final void doTask() {
                        shakeView.mM();
                    }
                }
        );
        slidePopUpView.post(
                new bg() {
                    @Override
                    public final void doTask() {
                        slidePopUpView.mO();
                    }
                }
        );
        buttonBorderSpreadView.postDelayed(
                new bg() {
                    @Override
                    public final void doTask() {
                        buttonBorderSpreadView.fc();
                    }
                }
                , 300
        );
        topArrowView.postDelayed(
                new bg() {
                    @Override
                    public final void doTask() {
                        topArrowView.fc();
                    }
                }
                , 1000
        );
        bottomArrowView.postDelayed(
                new bg() {
                    @Override
                    public final void doTask() {
                        bottomArrowView.fc();
                    }
                }
                , 800
        );
    }

    @Override
    public final void i(int position, String content) {
        if (subTextView != null) {
            String showText = content;
            if (position != 2) {
                // Position 2 shows the content as given; any other position puts a fixed prefix in
                // front of it.
                showText = StringDecoder.decode(new byte[]{}, 25) + content;
            }
            subTextView.setText(showText);
        }
    }

    @Override
    public final void initView() {
        // comboLayout is still null here, so getSafeContext can only use getContext.
        Context context = getSafeContext();
        if (context != null) {
            vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{}, 19));
        }
        ViewStub viewStub = (ViewStub) findViewById(R.id.ksad_shake_combo_layout);
        if (viewStub != null) {
            comboLayout = viewStub.inflate();
        } else {
            comboLayout = findViewById(R.id.ksad_shake_combo_root);
        }
        // 滑出弹窗相关
        slidePopUpView = (KsSlidePopUpView) findViewById(R.id.ksad_shake_combo_slide_popup_view);
        // 晃动区相关
        mainTextView = (TextView) findViewById(R.id.ksad_shake_combo_shake_main_text);
        subTextView = (TextView) findViewById(R.id.ksad_shake_combo_sub_text);
        shakeView = (KsShakeView) findViewById(R.id.ksad_shake_combo_shake_icon);
        // 滑动区相关
        topArrowView = (KsSlideArrowView) findViewById(R.id.ksad_shake_combo_slide_arrow_top);
        bottomArrowView = (KsSlideArrowView) findViewById(R.id.ksad_shake_combo_slide_arrow_bottom);
        buttonBorderSpreadView = (KsButtonBorderSpreadView) findViewById(R.id.ksad_shake_combo_button_spread);
        buttonBackground = (ImageView) findViewById(R.id.ksad_shake_combo_button_background);
        // Uses screen coordinates, the same frame as the path view's position, so the two can be
        // compared in c.
        buttonBackground.post(new bg() {
            @Override
            public final void doTask() {
                int[] location = new int[2];
                buttonBackground.getLocationOnScreen(location);
                buttonLeft = location[0];
                buttonTop = location[1];
                buttonWidth = buttonBackground.getWidth();
                buttonHeight = buttonBackground.getHeight();
                buttonReady = true;
            }
        });
        // 设置滑动区部分的延迟时间
        topArrowView.setAnimationDelayTime(500);
        bottomArrowView.setAnimationDelayTime(500);

    }

    @Override
    public final void kV() {
        if (sensorHelper != null) {
            sensorHelper.bd(getSafeContext());
        }
    }

    @Override
    public final void lC() {
        AdTemplate adTemplate = ((a) DN).mAdTemplate;
        AdInfo adInfo = com.kwad.sdk.core.response.b.e.el(adTemplate);
        // Built with 9 as the last argument. The main text comes from dF(adInfo), not from the
        // helper.
        comboHelper = d_2.a(adTemplate, adInfo, DN.mApkDownloadHelper, 9);
        if (mainTextView != null) {
            mainTextView.setText(com.kwad.sdk.core.response.b.b.dF(adInfo));
        }
        if (subTextView != null) {
            subTextView.setText(comboHelper.kP());
        }
    }

    @Override
    public final void lD() {
        // Shows the combo layout and sends code 199 to both the log call and aT.
        if (comboLayout != null && DN != null) {
            comboLayout.setVisibility(View.VISIBLE);
            c_2.b(((a) DN).mAdTemplate,
                    199, null);
            com.kwad.components.core.webview.tachikoma.e.a.uV().aT(199);
        }
    }

    @Override
    public final void lE() {
        // The threshold is read again each time, so a reused helper gets the current value through
        // g.
        float shakeThreshold = com.kwad.sdk.core.response.b.b.dj(((a) DN).mAdTemplate);
        if (sensorHelper == null) {
            sensorHelper = new com.kwad.sdk.core.f.d(shakeThreshold);
            sensorHelper.a(this);
        } else {
            sensorHelper.g(shakeThreshold);
        }
        if (shakeView != null) {
            // The shake icon gets its click listener here, not in initView, so clicks on it do
            // nothing until lE has run.
            shakeView.setOnClickListener(this);
        }
    }

    @Override
    public final void lF() {
        if (sensorHelper != null) {
            sensorHelper.bc(getSafeContext());
        }
    }

    @Override
    public final void lG() {
        if (sensorHelper != null) {
            sensorHelper.bd(getSafeContext());
        }
    }

    /**
     * Errors from getContext are caught and printed. The fallback is comboLayout's context, so the
     * result can still be null before initView sets comboLayout.
     */
    @Nullable
    public final Context getSafeContext() {
        Context context = null;
        try {
            context = getContext();
        } catch (Throwable th) {
            com.kwad.sdk.core.d.c.printStackTrace(th);
        }
        if (context == null && comboLayout != null) {
            context = comboLayout.getContext();
        }
        return context;
    }

    @Override
    public final void onClick(View view) {
        // No ad-info check is made here; this presenter is set as the click listener of the shake
        // icon only.
        if (DN != null) {
            DN.c(1, getSafeContext(), 158, 1);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // Unregisters the presenter from DN, matching DN.a(this) in J, then calls mN on the shake
        // view.
        com.kwad.sdk.core.d.c.d(StringDecoder.decode(new byte[]{}, 145),
                StringDecrypter.decrypt(new byte[]{}, 85));
        if (DN != null) {
            DN.b(this);
        }
        if (shakeView != null) {
            shakeView.mN();
        }
    }

    @Override
    public final void S(int count) {
    }

    @Override
    public final void a(double acceleration) {
        boolean isDialogShowing = com.kwad.components.core.e.c.b.ol();
        // The shake is ignored while DN.Da.vy() is false or ol() reports a dialog; then nothing
        // below runs.
        if (!DN.Da.vy() || isDialogShowing) {
            return;
        }

        // DN.a with 157 and the acceleration runs only when the shake animation ends; mM runs on
        // the view after it.
        shakeView.b(
                new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (DN != null) {
                            DN.a(1, getSafeContext(), 157,
                                    2, new com.kwad.components.ad.splashscreen.h.a() {
                                        @Override
                                        public void b(@NonNull com.kwad.sdk.core.adlog.c.b logBuilder) {
                                            logBuilder.l(acceleration);
                                        }
                                    });
                        }
                        shakeView.mM();
                    }
                }
        );
        // Vibrates, then lG calls bd on the sensor helper.
        bw.a(getSafeContext(), vibrator);
        lG();
    }
}
