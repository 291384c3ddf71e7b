/*
 * Logs each video playback event of a native express ad together with the owning request's ad id.
 * NativeAdLoadListener attaches this listener only to video ads, before render(). Only
 * onVideoError does more than log: it hands the SDK error code and message to the request for
 * reporting and then logs them. The other callbacks change no state, so adding behaviour here will
 * not affect loading or bidding.
 */
package ad.banner;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

public class VideoEventListener implements NativeExpressMediaListener {

    public final NativeAdLoadListener listener;

    /**
     * The load listener is held only so that its request can be reached.
     */
    public VideoEventListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 112), NativeStringDecoder.decodeString(new byte[]{}, 219) + listener.request.getAdId());
    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 114), NativeStringDecoder.decodeString(new byte[]{}, 92) + listener.request.getAdId());
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        // The error is reported before logging; prefixing an empty string turns code 6000 into
        // "6000", the same text form onNoAD passes.
        listener.request.reportVideoError("" + adError.getErrorCode(), adError.getErrorMsg());
        // The log line joins the ad id, the message and the code with fixed separators.
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 238), DecryptStringKt.decodeString(new byte[]{}, 196) + listener.request.getAdId() + NativeStringDecoder.decodeString(new byte[]{}, 89) + adError.getErrorMsg() + NativeStringDecoder.decodeString(new byte[]{}, 64) + adError.getErrorCode());
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 149), DecryptStringKt.decodeString(new byte[]{}, 115) + listener.request.getAdId());
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 123), DecryptStringKt.decodeString(new byte[]{}, 206) + listener.request.getAdId());
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 233), DecryptStringKt.decodeString(new byte[]{}, 6) + listener.request.getAdId());
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 79), DecryptStringKt.decodeString(new byte[]{}, 119) + listener.request.getAdId());
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 26), NativeStringDecoder.decodeString(new byte[]{}, 129) + listener.request.getAdId());
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long j) {
        // The long argument is not used; only the ad id is logged.
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 253), DecryptStringKt.decodeString(new byte[]{}, 222) + listener.request.getAdId());
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 195), DecryptStringKt.decodeString(new byte[]{}, 248) + listener.request.getAdId());
    }
}
