/*
 * Base for ad adapters: it holds one optional agent per ad category and routes each AdRequest to
 * the agent for its type, with an init agent gating when loading may begin. loadAD defers while
 * the init agent is not loaded or a delay is set, then hands off to dispatchAd. openAD, closeAD
 * and clearTimeOutAd route by type strings to other agent calls, and unmatched types are sent back
 * to the request through reportError. loadAdSource starts the init agent, whose loaded flag loadAD
 * keeps polling. Subclasses fill in the agent fields and must supply getName and checkAD; the
 * other hooks default to doing nothing.
 */
package ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;

import com.lorrinor.nativecodec.NativeStringDecoder;
import app.assets.crypt.HandlerUtil;
import app.assets.crypt.LogUtil;
import app.flow.dispatch.AdLoader;
import app.flow.dispatch.NativeEventHandler;
import app.flow.dispatch.NativeRequestHandler;
import app.flow.dispatch.StateAdapter;
import app.flow.dispatch.StateListener;
import app.flow.dispatch.ViewHandler;
import app.util.codec.DecryptStringKt;
import ad.view.NativeAdData;

/**
 * 广告接入
 */
public abstract class AdAdapter {
    /**
     * Set through the overridable getLogTag while the base part of the object is built, so a
     * subclass override runs before the subclass's own fields are assigned and should return a
     * constant.
     */
    public String TAG = getLogTag();
    /**
     * Init gate: while non-null and its loaded flag is false, loadAD keeps deferring and
     * loadAdSource may start it; openSplash also hands it to the splash agent as click listener.
     */
    public AdLoader baseInitAgent = null;
    /**
     * Any agent may stay null; every routing method checks for null before calling, so a request
     * whose agent is missing becomes a silent no-op rather than an error.
     */
    public ViewHandler baseBannerAgent = null;
    public StateAdapter baseMsgAgent = null;
    public NativeEventHandler baseRewardVideoAgent = null;
    public NativeRequestHandler baseSplashAgent = null;
    public StateListener baseIntersitialAgent = null;
    /**
     * Shared by every loadAD call, in seconds, with zero meaning no delay; it is reset to zero
     * after one full delay wait has elapsed, so later requests are not delayed again.
     */
    private int delayLoadAdTime = 0; //延迟加载广告的秒数

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public String getLogTag() {
        // The default tag is the base class name, so every subclass that does not override this
        // logs under the same tag.
        return AdAdapter.class.getSimpleName();
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    /**
     * 初始化广告
     */
    public boolean init(Activity activity) {
        // The default reports success; adapters override it to do their own setup.
        return true;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public void applicationOnCreate(Application application) {

    }

    public void applicationAttachBaseContext(Application application, Context context) {

    }

    /**
     * 加载广告
     *
     * @param mode 底层广告
     */
    public void loadAD(final AdRequest mode) {
        LogUtil.logDebug(TAG, NativeStringDecoder.decodeString(new byte[]{}, 36) + mode.getType());
        final String type = mode.getType();
        //初始化尚未完成或设置了延迟时，稍后重新加载
        if ((baseInitAgent != null && !baseInitAgent.loaded) || delayLoadAdTime != 0) {
            LogUtil.logDebug(TAG, mode.getAdId() + DecryptStringKt.decodeString(new byte[]{}, 155) + mode.getType());
            // Captured before posting, so the runnable knows which kind of wait it was posted for
            // even if the loaded flag changes meanwhile.
            final boolean waitInit = baseInitAgent != null && !baseInitAgent.loaded;
            // With init pending it retries after 2000 ms and leaves the delay untouched; otherwise
            // it waits delayLoadAdTime seconds once. Example: init loaded and delay 3 posts a 3000
            // ms wait, the runnable sets the delay to 0, and the re-entered loadAD then
            // dispatches. With init pending and delay 3 it retries every 2 s until loaded, then
            // waits 3 s more.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延迟已等过，只等一次
                    if (!waitInit) {
                        delayLoadAdTime = 0;
                    }
                    // Re-entering loadAD instead of calling dispatchAd re-checks both conditions,
                    // so a still-pending init keeps the request waiting.
                    loadAD(mode);
                }
            }, waitInit ? 2000 : delayLoadAdTime * 1000);
            return;
        }

        // Reached only when the init agent is absent or loaded and no delay is set.
        dispatchAd(type, mode);

    }

    /**
     * 加载广告并展示
     *
     * @param mode 底层广告
     */
    public void loadAndShowAD(AdRequest mode) {

    }


    /**
     * 打开广告
     *
     * @param mode 底层广告
     */
    public void openAD(AdRequest mode, ActivityHost act) {
        LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{}, 155) + mode.getType());
        String type = mode.getType();
        //先比较哈希值，再比较字符串
        int hash = type.hashCode();
        // Matching this type here, with no action, keeps it out of the final error branch.
        if (hash == -1643404568 && type.equals(NativeStringDecoder.decodeString(new byte[]{}, 115))) {
            //此类型无需处理
        } else if (hash == -1396342996 && type.equals(NativeStringDecoder.decodeString(new byte[]{}, 209))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.onRequest(mode, act);
            }
        } else if (hash == -985760068 && type.equals(NativeStringDecoder.decodeString(new byte[]{}, 178))) {
            // The interstitial agent serves two request types in openAD, calling reset for this
            // one and load for the one checked further down.
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.reset(mode);
            }
        } else if (hash == -895866265 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 196))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.onShow(mode, act);
            }
        } else if (hash == 112202875 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 161))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.open(mode);
            }
        } else if (hash == 433879839 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 229))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.load(mode);
            }
        } else {
            // Unknown types are reported back on the request with an empty first argument instead
            // of throwing.
            mode.reportError("", DecryptStringKt.decodeString(new byte[]{}, 200));
        }
    }

    /**
     * 清除广告超时
     *
     * @param mode 底层广告
     */
    public void clearTimeOutAd(AdRequest mode) {
        LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{}, 158) + mode.getType());
        String type = mode.getType();
        int hash = type.hashCode();
        // Seven types share the message agent here, and one more branch below also goes to it; a
        // missing agent returns silently, unlike unknown types, which report an error.
        if ((hash == -2143881299 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 221)))
                || (hash == -1733298371 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 45)))
                || (hash == 108417 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 98)))
                || (hash == 3091780 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 145)))
                || (hash == 3226745 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 169)))
                || (hash == 797318756 && type.equals(NativeStringDecoder.decodeString(new byte[]{}, 126)))
                || (hash == 2027751386 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 196)))) {
            if (baseMsgAgent == null) {
                return;
            }
            // Removal is keyed by the request id, not by its type.
            baseMsgAgent.removeChild(mode.getId());
        } else if (hash == -1396342996 && type.equals(NativeStringDecoder.decodeString(new byte[]{}, 180))) {
            if (baseBannerAgent == null) {
                return;
            }
            baseBannerAgent.removeChild(mode.getId());
        } else if ((hash == -985760068 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 136)))
                || (hash == 433879839 && type.equals(NativeStringDecoder.decodeString(new byte[]{}, 75)))) {
            if (baseIntersitialAgent == null) {
                return;
            }
            baseIntersitialAgent.removeChild(mode.getId());
        } else if (hash == -895866265 && type.equals(NativeStringDecoder.decodeString(new byte[]{}, 232))) {
            if (baseSplashAgent == null) {
                return;
            }
            baseSplashAgent.removeChild(mode.getId());
        } else if (hash == 112202875 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 89))) {
            if (baseRewardVideoAgent == null) {
                return;
            }
            baseRewardVideoAgent.removeChild(mode.getId());
        } else if (hash == 115328330 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 244))) {
            if (baseMsgAgent == null) {
                return;
            }
            baseMsgAgent.removeChild(mode.getId());
        } else {
            // Only types that match none of the branches reach this error report.
            mode.reportError("", DecryptStringKt.decodeString(new byte[]{}, 11));
        }
    }

    /**
     * 关闭广告
     *
     * @param mode 底层广告
     */
    public void closeAD(AdRequest mode) {
        LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{}, 197) + mode.getType());
        String type = mode.getType();
        int hash = type.hashCode();
        // Closing follows the same routing as openAD, but the splash branch calls onCancel without
        // the request, so it is not scoped to the given request.
        if (hash == -1396342996 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 97))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.close(mode);
            }
        } else if (hash == -985760068 && type.equals(NativeStringDecoder.decodeString(new byte[]{}, 254))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.close(mode);
            }
        } else if (hash == -895866265 && type.equals(NativeStringDecoder.decodeString(new byte[]{}, 115))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.onCancel();
            }
        } else if (hash == 112202875 && type.equals(NativeStringDecoder.decodeString(new byte[]{}, 175))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.close(mode);
            }
        } else if (hash == 433879839 && type.equals(NativeStringDecoder.decodeString(new byte[]{}, 24))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onComplete(mode);
            }
        } else {
            mode.reportError("", NativeStringDecoder.decodeString(new byte[]{}, 169));
        }
    }

    public void openSplash(String adId, String serverUrl, String currentActivity, String location) {
        if (baseSplashAgent != null) {
            // The init agent is set as click listener before the payload is delivered, so it is in
            // place when onPayload runs; a null baseInitAgent sets a null listener.
            baseSplashAgent.clickListener = baseInitAgent;
            baseSplashAgent.onPayload(adId, serverUrl, currentActivity, location);
        } else {
            // Without a splash agent nothing is shown, and the call is logged with a stack trace
            // so its caller can be found.
            LogUtil.logWithStackTrace(TAG, NativeStringDecoder.decodeString(new byte[]{}, 122));
        }
    }

    /**
     * Called only from loadAD once the gate has passed; several types go to baseMsgAgent, each
     * through a different call (load, reset, onStart, onClose, onResult).
     */
    private void dispatchAd(String type, final AdRequest mode) {
        int hash = type.hashCode();
        if (hash == -1643404568 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 41))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.load(mode);
            }
        } else if (hash == -1396342996 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 36))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.onShow(mode);
            }
        } else if (hash == -985760068 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 60))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onStart(mode);
            }
        } else if (hash == -895866265 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 36))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.onRequest(mode);
            }
        } else if (hash == 108417 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 58))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.reset(mode);
            }
        } else if (hash == 3091780 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 189))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onStart(mode);
            }
        } else if ((hash == 3226745 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 52)))
                || (hash == 797318756 && type.equals(NativeStringDecoder.decodeString(new byte[]{}, 102)))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onClose(mode);
            }
        } else if (hash == 112202875 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 137))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.show(mode);
            }
        } else if (hash == 115328330 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 45))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onResult(mode);
            }
        } else if (hash == 433879839 && type.equals(DecryptStringKt.decodeString(new byte[]{}, 209))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onResult(mode);
            }
        } else {
            mode.reportError("", DecryptStringKt.decodeString(new byte[]{}, 4));
        }
    }


    /**
     * 加载广告源
     *
     * @param params 广告源参数
     */
    public void loadAdSource(AdParams params) {
        // Starts init only when it has not loaded; both callbacks are empty, so completion is
        // observed only through the loaded flag that loadAD polls.
        if (baseInitAgent != null && !baseInitAgent.loaded) {
            baseInitAgent.load(params, new AdLoader.Callback2() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {

                }
            });
        }
    }


    public boolean onBackPressed() {
        // The default returns false for adapters with no back handling of their own.
        return false;
    }


    public void dispatchTouchEvent(MotionEvent event) {

    }

    /**
     * Each adapter must supply its own name.
     */
    public abstract String getName();

    /**
     * Each adapter must implement its own check for a request.
     */
    public abstract void checkAD(AdRequest mode);

    public NativeAdData getNativeAd(AdRequest mode) {
        // The default has no native ad data, so callers get null unless a subclass overrides this.
        return null;
    }

}
