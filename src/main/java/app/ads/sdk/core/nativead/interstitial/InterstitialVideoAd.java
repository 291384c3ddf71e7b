/*
 * Loads one native ad for a placement and, only when its render type is "plaqueVideo", shows it as
 * a full-screen video interstitial with a five-second countdown, a shared sound toggle and
 * download progress shown on the button. loadAd must finish before showInterstitial, which reads
 * nativeAd without a null check. showInterstitial inflates the layout, attaches the ad's media
 * view, registers a broadcast receiver and hands adView to ViewUtils.setContentView before
 * starting VigameApiActivity. The video callbacks set in loadAd drive the countdown, and when
 * playback ends they replace the video with a decoded still frame. destroy releases the ad and
 * views and unregisters the receiver.
 */
package app.ads.sdk.core.nativead.interstitial;

import android.app.Activity;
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
import com.qapp.appunion.sdk.newapi.MediaView;
import com.qapp.appunion.sdk.newapi.VigameApiActivity;
import com.qapp.appunion.sdk.newapi.VigameCountDownView;

import app.assets.crypt.LogUtil;
import app.assets.crypt.MainThreadRunner;
import app.log2.Logger2;
import app.ads.sdk.core.nativead.video.callback.VideoPlayCallback;
import app.ads.nativead.NativeAd;
import app.ads.nativead.NativeAdLoader;
import app.ads.ViewUtils;
import app.bitmap.cache.BitmapLoader;
import app.ui.toast.DensityUtil;

import java.util.List;

public class InterstitialVideoAd {

    /**
     * Set to null by destroy, so any log written after destroy passes a null tag.
     */
    public String tag = "InterstitialVideo";
    public Context context;
    public FrameLayout adView;
    public String positionName;//打点positionName
    public ImageView logoImage;
    public ImageView adImage;
    public TextView titleText;
    public TextView descText;
    public TextView buttonText;
    public FrameLayout mediaContainer;
    public VideoPlayCallback playCallback;//视频事件监听
    public NativeAd nativeAd;
    public InterstitialListener adListener;//广告事件监听
    /**
     * Becomes true only when the countdown finishes; the destroy broadcast uses it to choose
     * between onAdClose and onAdError.
     */
    public boolean closed;
    /**
     * Tracks whether screenReceiver is registered, because unregisterScreenListener does not reset
     * this flag itself.
     */
    public boolean receiverRegistered;
    /**
     * Static, so a sound choice made on one ad carries over to every later instance in the
     * process.
     */
    public static boolean voiceOn = true;//声音，默认打开
    public String placementId;
    public ImageView voiceButton;//声音按钮
    public ScreenReceiver screenReceiver;
    public IJKVideoView videoView;
    public VigameCountDownView countDownView;//倒计时
    public ImageView countDownImage;
    /**
     * Custom broadcast actions added to the receiver's filter: restartAction resumes playback like
     * an unlock, and destroyAction forces the ad to close.
     */
    public String restartAction = "action_restart";
    public String destroyAction = "action_destroy";

    /**
     * Leaves context and placementId null; they must be assigned through the public fields before
     * loadAd builds its loader.
     */
    public InterstitialVideoAd() {
    }

    public InterstitialVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setPostionName(String positionName) {
        this.positionName = positionName;
    }


    /**
     * 在此处释放广告资源
     */
    public final void destroy() {
        // Clears the view and ad references. adListener and voiceButton are kept, so a receiver
        // callback in progress can still reach adListener. The screen receiver is unregistered
        // and released.
        tag = null;
        if (nativeAd != null) {
            nativeAd.destroyAd(true);
        }
        // The receiver is unregistered only when videoView exists, because
        // unregisterScreenListener goes through the video view's context.
        if (videoView != null) {
            videoView.stop();
            if (receiverRegistered) {
                unregisterScreenListener();
                receiverRegistered = false;
            }
        }
        screenReceiver = null;
        this.nativeAd = null;
        this.adView = null;
        this.mediaContainer = null;
        this.playCallback = null;
        this.logoImage = null;
        this.titleText = null;
        this.descText = null;
        this.buttonText = null;
        this.adImage = null;
        this.videoView = null;
        this.countDownView = null;
    }

    /**
     * Requests a single ad. On success the caller is not told yet; onAdLoaded fires later from
     * onVideoLoaded, so "loaded" means the video itself has loaded.
     */
    public void loadAd(final LoadListener listener) {
        Logger2.logInfoText(tag, "--loadAd--");
        NativeAdLoader loader = new NativeAdLoader(context, placementId);
        loader.loadAd(1, new NativeAdLoader.AdLoadListener() {
            @Override
            public void loadSuccess(List<NativeAd> list) {
                // A null list, an empty list or a null first element all count as an empty result
                // and are reported as a load failure.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    nativeAd = list.get(0);
                    // Any render type other than "plaqueVideo" is rejected, and no video listener
                    // is attached in that case.
                    if (nativeAd.getRenderType().equals("plaqueVideo")) {
                        nativeAd.setVideoListener(new NativeAdLoader.VideoListener() {
                            @Override
                            public void onVideoPlayStart() {
                                if (playCallback != null) {
                                    playCallback.onVideoStart();
                                }
                                if (countDownView != null && videoView != null) {
                                    // Posted to the countdown view so that the seek and the
                                    // countdown start run together on its UI thread. The video
                                    // goes back to the beginning and the countdown starts from
                                    // zero to match.
                                    countDownView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoView.seekTo(0L);
                                            countDownView.start(0L);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onVideoPause() {
                                if (countDownView != null) {
                                    countDownView.stop();
                                }
                                if (playCallback != null) {
                                    playCallback.onVideoPause();
                                }
                            }

                            @Override
                            public void onVideoLoaded() {
                                listener.onAdLoaded();
                            }

                            @Override
                            public void onVideoLoadFailed(String s) {
                                // After a failure the countdown is shown as ended and swapped for
                                // the close image at once, instead of waiting out the five
                                // seconds.
                                listener.onAdLoadFail(s);
                                if (countDownView != null) {
                                    countDownView.stop();
                                    countDownView.setEndText("0");
                                    countDownView.setVisibility(View.GONE);
                                    countDownImage.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onVideoPlayError(String s) {

                            }

                            @Override
                            public void onVideoPlayFinish() {
                                // On finish the countdown ends early in the same way as on load
                                // failure, even if its five seconds have not run out.
                                if (countDownView != null) {
                                    countDownView.stop();
                                    countDownView.setEndText("0");
                                    countDownView.setVisibility(View.GONE);
                                    countDownImage.setVisibility(View.VISIBLE);
                                }
                                if (videoView != null) {
                                    // If a frame can be decoded, the video is paused and the frame
                                    // is laid over the container. The image is added before the
                                    // video view is removed, so the container always has a child.
                                    Bitmap bitmap = videoView.decodeFrame();
                                    if (bitmap != null) {
                                        Logger2.logInfoText(tag, "--onVideoPlayFinish--");
                                        ImageView imageView = new ImageView(context);
                                        imageView.setImageBitmap(bitmap);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        videoView.pause();
                                        mediaContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                        mediaContainer.removeView(videoView);
                                    }
                                }
                            }
                        });
                    } else {
                        listener.onAdLoadFail("PlacementId is not plaque type");
                    }
                } else {
                    listener.onAdLoadFail("InterstitialVideo return empty");
                }
            }

            @Override
            public void loadFailed(String s) {
                listener.onAdLoadFail(s);
            }
        });
    }

    /**
     * 展示原生广告
     *
     * @param adListener 广告事件监听
     */
    public void showInterstitial(final InterstitialListener adListener) {
        Logger2.logInfoText(tag, "--showInterstitial--");
        MediaView mediaView = nativeAd.getMediaView();
        if (mediaView != null) {
            mediaView.prepare();
            // Reset for each showing, so a destroy broadcast reports an error until this showing's
            // countdown has finished.
            closed = false;
            this.adListener = adListener;
            adView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.em9, null);
            mediaContainer = adView.findViewById(R.id.ky_);
            countDownView = adView.findViewById(R.id.ddc);
            countDownImage = adView.findViewById(R.id.sqs);
            logoImage = adView.findViewById(R.id.x7z);
            adImage = adView.findViewById(R.id.xkl);
            titleText = adView.findViewById(R.id.kz3);
            descText = adView.findViewById(R.id.d9a);
            buttonText = adView.findViewById(R.id.mml);
            voiceButton = adView.findViewById(R.id.fc7);

            mediaContainer.addView(nativeAd.getMediaView(),
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // The stored voice state is applied at once and then again after 1000 ms, so whatever
            // voiceOn holds one second after showing is pushed to the media view again.
            if (voiceOn) {
                voiceButton.setImageResource(R.drawable.pon);
                nativeAd.getMediaView().setVoiceOpen(true);
            } else {
                voiceButton.setImageResource(R.drawable.v0w);
                nativeAd.getMediaView().setVoiceOpen(false);
            }
            voiceButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (voiceOn) {
                        voiceButton.setImageResource(R.drawable.pon);
                        nativeAd.getMediaView().setVoiceOpen(true);
                    } else {
                        voiceButton.setImageResource(R.drawable.v0w);
                        nativeAd.getMediaView().setVoiceOpen(false);
                    }
                }
            }, 1000);
            voiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the static flag, which changes the sound for this ad and also the
                    // starting state of later ads.
                    voiceOn = !voiceOn;
                    if (voiceOn) {
                        voiceButton.setImageResource(R.drawable.pon);
                        nativeAd.getMediaView().setVoiceOpen(true);
                    } else {
                        voiceButton.setImageResource(R.drawable.v0w);
                        nativeAd.getMediaView().setVoiceOpen(false);
                    }
                }
            });

            // Assumes the media view's first child is the video view; anything else would fail the
            // cast. videoView has to be set before registerScreenListener, which does nothing
            // without it.
            videoView = (IJKVideoView) nativeAd.getMediaView().getChildAt(0);
            // The receiver is created and registered at most once per instance; calling
            // showInterstitial again reuses the existing receiver.
            if (screenReceiver == null) {
                screenReceiver = new ScreenReceiver();
                registerScreenListener();
            }
            // The close control stays hidden for 5000 ms of countdown.
            countDownView.setTimeLength(5000L);
            countDownView.setCountDownTimerListener(new VigameCountDownView.i1IiIIiilIil_2() {
                @Override
                public void onStartCount() {

                }

                @Override
                public void onFinishCount() {
                    // After destroy, countDownView is null, so a countdown that finishes late
                    // changes nothing.
                    if (countDownView != null) {
                        closed = true;
                        countDownView.setVisibility(View.GONE);
                        countDownImage.setVisibility(View.VISIBLE);
                        countDownImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // destroy runs before onAdClose and closing the activity, so the
                                // listener is notified only after the ad resources have been
                                // released.
                                destroy();
                                adListener.onAdClose();
                                ViewUtils.closeActivity(context);
                            }
                        });
                    }
                }
            });

            nativeAd.registerView(adView, new NativeAdLoader.AdActionListener() {
                @Override
                public void onShow() {
                    // The position name is passed to the ad just before onAdShow is forwarded, at
                    // show time rather than when it is set.
                    nativeAd.setPostionName(positionName);
                    adListener.onAdShow();
                }

                @Override
                public void onError() {
                    adListener.onAdError();
                }

                @Override
                public void onClick() {
                    adListener.onAdClicked();
                }


            });

            ViewUtils.setContentView(adView);

            Intent intent = new Intent(context, VigameApiActivity.class);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK; an Activity context launches it in its own task.
            if (context instanceof Activity) {
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);

            // The icon loads asynchronously. On failure it falls back to the ad's logo, but only
            // while the ad has not been destroyed.
            if (nativeAd.getIconUrl() != null) {
                BitmapLoader imageLoader = (BitmapLoader) BitmapLoader.getInstance(BitmapLoader.class);
                imageLoader.load(context, nativeAd.getIconUrl(), new BitmapLoader.LoadCallback() {
                    @Override
                    public void onLoadSuccess(String path, Bitmap bitmap) {
                        logoImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFail(String path, String error) {
                        if (nativeAd != null) {
                            logoImage.setImageBitmap(nativeAd.getLogo());
                        }
                    }
                });
            } else {
                logoImage.setImageBitmap(nativeAd.getLogo());
            }

            adImage.setImageBitmap(nativeAd.getLogo());

            // A null title or description hides its view instead of leaving it empty.
            if (nativeAd.getTittle() != null) {
                titleText.setText(nativeAd.getTittle());
            } else {
                titleText.setVisibility(View.GONE);
            }
            if (nativeAd.getDesc() != null) {
                descText.setText(nativeAd.getDesc());
            } else {
                descText.setVisibility(View.GONE);
            }

            if (nativeAd.getButtonDesc() != null) {
                // Keeps only the last two characters of the button label, so a four-character
                // label shows its final two. A label shorter than two characters is shown whole.
                String text = nativeAd.getButtonDesc().substring(Math.max(0, nativeAd.getButtonDesc().length() - 2));
                buttonText.setText(text);
            } else {
                // With no button text from the ad, the default download label is used.
                buttonText.setText("下载");
            }
            // 20 dp is converted to pixels and set with COMPLEX_UNIT_PX, so the size is not scaled
            // a second time.
            buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(context, 20));
            // Download callbacks may arrive off the main thread, so each label change is posted
            // through MainThreadRunner. Progress 42, for example, shows "42%"; finish, failure and
            // install switch to the install, download and open labels.
            nativeAd.setDownLoadListener(new NativeAdLoader.DownloadListener() {
                @Override
                public void onDownloadStart(String s) {

                }

                @Override
                public void onDownloading(final int progress, String s) {
                    MainThreadRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            buttonText.setText(progress + "%");
                        }
                    });
                }

                @Override
                public void onDownloadFinish(String s) {
                    MainThreadRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            buttonText.setText("安装");
                        }
                    });
                }

                @Override
                public void onDownloadFailed(String s, String s1) {
                    MainThreadRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            buttonText.setText("下载");
                        }
                    });
                }

                @Override
                public void onInstalled(String s, String s1) {
                    MainThreadRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            buttonText.setText("打开");
                        }
                    });
                }
            });

        } else {
            // Nothing is shown and no listener callback is made in this branch.
            LogUtil.logDebugLine(tag, "--mediaView--");
        }
    }

    /**
     * 插屏加载监听
     */
    public interface LoadListener {
        /**
         * 广告加载成功
         */
        void onAdLoaded();

        /**
         * 广告加载失败
         *
         * @param err 失败信息
         */
        void onAdLoadFail(String err);
    }

    /**
     * 插屏事件监听
     */
    public interface InterstitialListener {

        /**
         * 广告展示
         */
        void onAdShow();

        /**
         * 广告关闭
         */
        void onAdClose();

        /**
         * 广告点击
         */
        void onAdClicked();

        /**
         * 广告展示发生错误
         */
        void onAdError();
    }

    /**
     * An inner class, so it reads and clears the enclosing ad's videoView, countDownView and
     * listener directly.
     */
    public class ScreenReceiver extends BroadcastReceiver {
        public String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                Logger2.logInfoText(tag, "--开屏--");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {// 如果是锁屏
                Logger2.logInfoText(tag, "--锁屏--");
                // Turning the screen off pauses the video and stops the countdown, but only when a
                // video view is present.
                if (videoView != null) {
                    videoView.pause();
                    if (countDownView != null) {
                        countDownView.stop();
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action) || restartAction.equals(action)) {// 如果是解锁或重新开始的广播
                Logger2.logInfoText(tag, "--解锁--");
                // Playback resumes only for a video view that reports itself as shown. The
                // countdown restarts from the video's current progress, keeping the two in step
                // after a pause.
                if (videoView != null && videoView.isShow()) {
                    videoView.restart();
                    if (countDownView != null) {
                        countDownView.start(videoView.getCurrentProgress());
                    }
                }
            } else if (action.equals(destroyAction)) {
                Logger2.logInfoText(tag, "--强制关闭--");
                // destroy runs first, then the outcome depends on closed: a forced close after the
                // countdown finished reports onAdClose, and one before it reports onAdError.
                destroy();
                if (closed) {
                    if (InterstitialVideoAd.this.adListener != null) {
                        InterstitialVideoAd.this.adListener.onAdClose();
                    }
                } else {
                    if (adListener != null) {
                        adListener.onAdError();
                    }
                }
            }
        }

    }

    /**
     * Needs both the receiver and videoView and registers on the video view's context. Any
     * broadcast that should reach it must use exactly the restartAction or destroyAction string of
     * this instance.
     */
    public void registerScreenListener() {
        if (screenReceiver != null && videoView != null) {
            if (receiverRegistered) {//避免重复注册
                unregisterScreenListener();
                receiverRegistered = false;
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(restartAction);
            filter.addAction(destroyAction);
            videoView.getContext().registerReceiver(screenReceiver, filter);
            receiverRegistered = true;
        }
    }


    /**
     * Leaves receiverRegistered unchanged, so every caller must clear it after calling, as destroy
     * and registerScreenListener do.
     */
    public void unregisterScreenListener() {
        if (screenReceiver != null) {
            if (videoView != null) {
                videoView.getContext().unregisterReceiver(screenReceiver);
            }
        }
    }
}
