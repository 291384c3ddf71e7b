/*
 * Loads one native ad for a placement and shows it as a full-screen reward video with a countdown,
 * a mute toggle, a close button and a button that tracks download status. loadAd asks
 * NativeAdLoader for a single ad, keeps it only if its render type is "video", and attaches a
 * video listener that drives the countdown, swaps in the last frame when playback ends and
 * forwards events to the listener given to showAd. showAd must follow a successful load: it
 * inflates the layout, places the ad's media view, takes its first child as the player, registers
 * a screen-state receiver and starts VigameApiActivity. destroy stops playback, unregisters the
 * receiver and drops the ad and view references.
 */
package app.ad.sdk.api.nativead.reward;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dlsj.phonehelper.R;
import com.qapp.appunion.sdk.newapi.IJKVideoView;
import com.qapp.appunion.sdk.newapi.VigameApiActivity;
import com.qapp.appunion.sdk.newapi.VigameCountDownView;

import app.assets.crypt.MainThreadRunner;
import app.log2.Logger2;
import app.ads.nativead.NativeAd;
import app.ads.nativead.NativeAdLoader;
import adsdk.core.api.common.ImageLoader;
import app.ads.ViewUtils;
import app.ui.toast.DensityUtil;

import java.util.List;

public class RewardVideoAd2 {
    public ImageView closeIcon;
    public TextView downloadButton;
    public ImageView voiceButton;
    public ImageView logoImage;
    /**
     * Its length is set from the player's duration in showAd and again when playback starts; when
     * it reaches zero it is hidden and closeIcon is shown.
     */
    public VigameCountDownView countDownView;

    public NativeAd adData;
    public FrameLayout rootView;
    public FrameLayout mediaContainer;

    public String tag = "RewardVideo";
    public adEventListener adListener;
    public Context mContext;
    public String positionName;
    public String placementId;
    /**
     * Taken as child 0 of the ad's media view in showAd; the receiver and the video callbacks
     * check it for null because destroy clears it.
     */
    public IJKVideoView videoView;
    public ScreenReceiver screenReceiver;

    /**
     * Tracks whether screenReceiver is registered, so registerScreenListener and destroy neither
     * register twice nor unregister when nothing is registered.
     */
    public boolean isRegister = false;
    /**
     * Custom action accepted alongside ACTION_USER_PRESENT, so a broadcast with it resumes
     * playback through the same branch as unlocking.
     */
    public  String restartAction = "action_restart";
    /**
     * Static, so the mute choice carries over to every later instance in the same process.
     */
    public static boolean isVoiceOpen = true;
    public TextView title;
    public TextView descTv;
    public ImageView adIcon;

    // 监听亮屏、锁屏与解锁，暂停或恢复视频
    public class ScreenReceiver extends BroadcastReceiver {
        /**
         * Set from each received intent before it is compared.
         */
        public String action = null;

        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();

            // Screen-on only logs; playback resumes on ACTION_USER_PRESENT, which the system sends
            // once the keyguard is dismissed.
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏

                Logger2.logInfoText(tag, "--开屏--");

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                Logger2.logInfoText(tag, "--锁屏--");
                if(videoView != null){
                    videoView.pause();
                    if(countDownView != null){
                        countDownView.stop();
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action) || restartAction.equals(action)) { // 解锁
                Logger2.logInfoText(tag, "--解锁--");
                if(videoView != null ){
                    // Resumes only if the player reports itself shown, and restarts the countdown
                    // from the player's current progress so the two stay in step.
                    if(videoView.isShow()){
                        videoView.start();
                        if(countDownView != null){
                            countDownView.start(videoView.getCurrentProgress());
                        }
                    }
                }
            }
        }
    }


    public RewardVideoAd2() {
    }

    public RewardVideoAd2(Context mContext, String placementId) {
        this.mContext = mContext;
        this.placementId = placementId;
    }

    /**
     * 注册屏幕广播监听器
     */
    public void registerScreenListener() {

        // Does nothing until showAd has created the receiver and found the player, because the
        // player's context is used for registration; an existing registration is removed first so
        // the receiver is never registered twice.
        if (screenReceiver != null && videoView != null) {
            if (isRegister) {
                unregisterScreenListener();
                isRegister = false;
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(restartAction);
            videoView.getContext().registerReceiver(screenReceiver, filter);

            isRegister = true;
        }
    }

    /**
     * 解绑 屏幕广播监听器
     */
    public void unregisterScreenListener() {

        // Uses the same player context the receiver was registered with; both shown callers check
        // isRegister before calling this.
        if (screenReceiver != null && videoView != null) {

            videoView.getContext().unregisterReceiver(screenReceiver);
        }

    }


    /**
     * 销毁广告，释放引用
     */
    public final void destroy() {
        Logger2.logInfoText(tag, "--destroyAd--");

        // Playback stops and the ad is destroyed before any reference is dropped.
        if (videoView != null) {
            videoView.stop();
        }

        if (adData != null) {
            adData.destroyAd(true);
        }

        adData = null;


        // 释放全局变量
        rootView = null;
        mediaContainer = null;
        adListener = null;

        logoImage = null;
        title = null;
        descTv = null;
        downloadButton = null;
        adIcon = null;

        // The receiver is unregistered while videoView is still set, since
        // unregisterScreenListener needs the player's context; clearing videoView first would skip
        // unregistering.
        if (isRegister) {
            unregisterScreenListener();
            isRegister = false;
        }
        screenReceiver = null;

        videoView = null;
        countDownView = null;


    }


    /**
     * Requests exactly one ad. Failure, an empty list or a non-video ad is reported to the
     * listener at once, but for a video ad onAdLoaded comes only when the video listener's
     * onVideoLoaded fires, so loadSuccess alone reports nothing.
     */
    public void loadAd(LoadListener listener) {
        NativeAdLoader.AdLoadListener adLoadListener = new NativeAdLoader.AdLoadListener() {
            @Override
            public void loadSuccess(List<NativeAd> adData) {
                if (adData != null && adData.size() > 0 && adData.get(0) != null) {
                    RewardVideoAd2.this.adData = adData.get(0);

                    // Only ads rendered as video are kept; any other type is reported as a load
                    // failure and no video listener is set.
                    if (RewardVideoAd2.this.adData.getRenderType().equals("video")) {
                        RewardVideoAd2.this.adData.setVideoListener(new NativeAdLoader.VideoListener() {
                            public void onVideoPlayStart() {

                                if (adListener != null) {
                                    adListener.onVideoStart();
                                }

                                if (countDownView != null) {

                                    if (videoView != null) {
                                        // Posting to the countdown view defers the reset to its
                                        // message queue, where the length is taken from the
                                        // player, the player is rewound to 0 and the countdown
                                        // starts from 0, so both begin together.
                                        countDownView.post(new Runnable() {

                                            public void run() {

                                                countDownView.setTimeLength(videoView.getDuration());
                                                videoView.seekTo(0L);
                                                countDownView.start(0L);
                                            }
                                        });
                                    }
                                }
                            }


                            public void onVideoPause() {
                                if (countDownView != null) {
                                    countDownView.stop();
                                }
                                if (adListener != null) {
                                    adListener.onVideoPause();
                                }
                            }


                            public void onVideoPlayFinish() {
                                if (countDownView != null) {
                                    countDownView.stop();
                                    // Same end state as onFinishCount: countdown shows "0" and is
                                    // hidden and the close button is shown, whichever fires first.
                                    countDownView.setEndText("0");
                                    countDownView.setVisibility(View.GONE);
                                    closeIcon.setVisibility(View.VISIBLE);
                                }


                                //视频暂停 显示最后的一帧
                                if (videoView != null) {

                                    // If a final frame can be decoded it is laid over the
                                    // container at full size and the player is removed and paused,
                                    // so the screen keeps the last image; if decoding returns null
                                    // the player stays in place.
                                    Bitmap videoLastFrame = videoView.decodeFrame();
                                    if (videoLastFrame != null) {
                                        Logger2.logInfoText(tag, "--" + "onVideoPlayFinish" + "--");
                                        ImageView imageView = new ImageView(mContext);
                                        imageView.setImageBitmap(videoLastFrame);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        mediaContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                        mediaContainer.removeView(videoView);
                                        videoView.pause();
                                    }
                                }


                                if (adListener != null) {
                                    adListener.onVideoFinished();
                                }

                            }

                            public void onVideoLoadFailed(String error) {
                                // Load results are routed through the video listener, so the
                                // caller hears success or failure only after the video itself
                                // loads.
                                listener.onAdLoadFail(error);
                            }


                            public void onVideoLoaded() {
                                listener.onAdLoaded();

                            }

                            public void onVideoPlayError(String error) {


                                // A play error restarts the player and is reported to neither
                                // listener.
                                if (videoView != null) {
                                    videoView.start();
                                }
                            }
                        });
                    } else {
                        listener.onAdLoadFail("PlacementId is not reward video type");
                    }
                } else {
                    listener.onAdLoadFail("RewardVideo return empty");
                }

            }

            @Override
            public void loadFailed(String error) {

                listener.onAdLoadFail(error);

            }
        };
        // A new loader is made for each call and asked for a count of 1.
        NativeAdLoader loader = new NativeAdLoader(mContext, placementId);
        loader.loadAd(1, adLoadListener);
    }


    public void setPostionName(String positionName) {
        this.positionName = positionName;
    }

    public void showAd(adEventListener listener) {

        // Requires a successful loadAd, since adData is used at once; the media view is prepared
        // before it is attached to the layout.
        adData.getMediaView().prepare();

        this.adListener = listener;
        rootView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.bql, null);

        mediaContainer = rootView.findViewById(R.id.ky_);

        countDownView = rootView.findViewById(R.id.ddc);
        logoImage = rootView.findViewById(R.id.x7z);
        adIcon = rootView.findViewById(R.id.xkl);
        title = rootView.findViewById(R.id.kz3);
        descTv = rootView.findViewById(R.id.d9a);
        voiceButton = rootView.findViewById(R.id.fc7);
        downloadButton = rootView.findViewById(R.id.mml);
        closeIcon = rootView.findViewById(R.id.sqs);

        mediaContainer.addView(adData.getMediaView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The cast expects the media view's first child to be the IJKVideoView; any other child
        // type fails here.
        videoView = (IJKVideoView) adData.getMediaView().getChildAt(0);

        //设置整个视频播放的时长
        countDownView.setTimeLength(videoView.getDuration());


        // The receiver is created and registered once per instance until destroy sets it back to
        // null.
        if(screenReceiver == null){
            screenReceiver = new ScreenReceiver();
            registerScreenListener();
        }


        if (isVoiceOpen) {
            voiceButton.setImageResource(R.drawable.pon);
            adData.getMediaView().setVoiceOpen(true);
        } else {
            voiceButton.setImageResource(R.drawable.v0w);
            adData.getMediaView().setVoiceOpen(false);
        }
        // The mute state is applied at once and again 1000 ms later through the button's queue;
        // both read the static isVoiceOpen, so a toggle made within that second is what gets
        // reapplied.
        voiceButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVoiceOpen) {
                    voiceButton.setImageResource(R.drawable.pon);
                    adData.getMediaView().setVoiceOpen(true);
                } else {
                    voiceButton.setImageResource(R.drawable.v0w);
                    adData.getMediaView().setVoiceOpen(false);

                }

            }
        }, 1000L);

        voiceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Flips the shared static flag, then updates icon and audio together so they never
                // disagree.
                isVoiceOpen = !isVoiceOpen;
                if (isVoiceOpen) {
                    voiceButton.setImageResource(R.drawable.pon);
                    adData.getMediaView().setVoiceOpen(true);
                } else {
                    voiceButton.setImageResource(R.drawable.v0w);
                    adData.getMediaView().setVoiceOpen(false);
                }
            }
        });

        countDownView.setCountDownTimerListener(new VigameCountDownView.i1IiIIiilIil_2() {

            @Override
            public void onFinishCount() {

                if (countDownView != null) {
                    countDownView.setEndText("0");
                    countDownView.setVisibility(View.GONE);
                    closeIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartCount() {

            }


        });


        // The whole root layout is registered with the ad, which reports clicks, shows and errors
        // straight to the listener passed to showAd.
        adData.registerView(rootView, new NativeAdLoader.AdActionListener() {
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onShow() {
                listener.onVideoShow();
            }

            @Override
            public void onError() {
                listener.onVideoError();
            }

        });
        // The layout is handed to ViewUtils before VigameApiActivity is started from mContext.
        ViewUtils.setContentView(rootView);

        // 268435456 = FLAG_ACTIVITY_NEW_TASK
        Intent intent = new Intent(mContext, VigameApiActivity.class);
        intent.setFlags(268435456);
        mContext.startActivity(intent);


        // The remote icon goes into logoImage, falling back to the ad's logo bitmap when loading
        // fails or no URL exists; adIcon always shows the logo bitmap.
        if (adData.getIconUrl() != null) {
            ImageLoader skImageLoader = new ImageLoader(mContext);

            skImageLoader.load(adData.getIconUrl(), new ImageLoader.ImageLoadCallback() {
                public void onLoaded(Bitmap bitmap) {
                    logoImage.setImageBitmap(bitmap);
                }

                @Override
                public void onFail() {
                    logoImage.setImageBitmap(adData.getLogo());
                }
            });
        } else {
            logoImage.setImageBitmap(adData.getLogo());
        }


        adIcon.setImageBitmap(adData.getLogo());


        if (adData.getTittle() != null) {
            title.setText(adData.getTittle());
        } else {
            title.setVisibility(View.GONE);
        }
        if (adData.getDesc() != null) {
            descTv.setText(adData.getDesc());
        } else {
            descTv.setVisibility(View.GONE);
        }
        if (adData.getButtonDesc() != null) {
            // Example: a four-character text gives substring(2), its last two characters; for a
            // one-character text Math.max yields substring(0), the whole text.
            int buttonDescLength = adData.getButtonDesc().length();
            // 按钮只显示文案的最后两个字
            downloadButton.setText(adData.getButtonDesc().substring(Math.max(0, buttonDescLength - 2)));
        } else {
            downloadButton.setText("下载");
        }
        // 20 dp is converted to pixels first, so the size is passed with COMPLEX_UNIT_PX.
        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(mContext, 20.0F));


        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // destroy runs before onAdClose, so the adListener field is already null, but the
                // captured listener parameter still receives the call; the activity is closed
                // last.
                destroy();
                listener.onAdClose();
                ViewUtils.closeActivity(mContext);
            }
        });


        adData.setPostionName(positionName);

        adData.setDownLoadListener(new NativeAdLoader.DownloadListener() {
            @Override
            public void onDownloadStart(String info) {


            }

            public void onDownloading(final int progress, String info) {

                // Each label change is posted to the main thread through MainThreadRunner because
                // it touches a view; for example progress 45 shows "45%".
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadButton.setText(progress + "%");
                    }
                });


            }

            public void onDownloadFailed(String info, String detail) {

                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download restores the initial label; finish and install move on
                        // to the install and open labels.
                        downloadButton.setText("下载");
                    }
                });


            }

            public void onDownloadFinish(String info) {

                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadButton.setText("安装");
                    }
                });

            }


            public void onInstalled(String info, String detail) {

                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadButton.setText("打开");
                    }
                });


            }
        });


    }


    /**
     * Events forwarded while showing: click, show and error come from registerView, close from the
     * close button, and the three video events from the video listener set in loadAd.
     */
    public interface adEventListener {

        void onAdClicked();

        void onVideoShow();

        void onVideoError();

        void onAdClose();

        public void onVideoStart();//视频开始播放

        public void onVideoPause();//视频暂停

        public void onVideoFinished();//视频播放结束

    }


    /**
     * Result of loadAd; for a video ad, success arrives only through the video listener's
     * onVideoLoaded.
     */
    public interface LoadListener {

        void onAdLoaded();

        void onAdLoadFail(String error);
    }
}
