/*
 * Routes ad load, show and close requests to an AdSlotManager according to the request's type
 * string. Each routing method matches the type in two steps: a switch on the string's hash, then
 * an equals check against a decoded constant, which gives a small slot index. A second switch
 * turns that index into exactly one manager call or a failure callback on the request. init must
 * run first because it creates the manager that loadAD, openAD, closeAD and onResume call. Types
 * that match none of the eight hashes fail the request on load and open and are ignored on close.
 */
package com.adapter.bqi;

import android.app.Activity;

import com.lorrinor.nativecodec.NativeStringDecoder;

import ad.banner.AdSlotManager;
import ads.bridge.ActivityHost;
import ads.bridge.AdParams;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;
import app.log2.Logger2;
import app.util.codec.DecryptStringKt;
import app.ads.ViewUtils;

/**
 * Dispatches ad requests to the slot manager according to the request's ad type.
 */
public class AdAdapter extends ads.bridge.AdAdapter {

    /**
     * Assigned in init and used by every routing method and by onResume; it stays null until init
     * runs, so any of those calls made earlier throws NullPointerException.
     */
    private AdSlotManager handler;
    /**
     * Tag passed to every log call in this class, decoded once when the instance is built.
     */
    private String logTag = NativeStringDecoder.decodeString(new byte[]{}, 205);

    @Override
    public void loadAdSource(AdParams params) {
        // Loading an ad source does nothing beyond this preparation call; params is never read.
        ViewUtils.prepare();
    }

    @Override
    public String getName() {
        return DecryptStringKt.decodeString(new byte[]{}, 192);
    }

    @Override
    public boolean init(Activity context) {
        // Each call to init builds a fresh manager and replaces the one from any earlier call.
        handler = new AdSlotManager();
        super.init(context);
        // Reports success whatever happens inside super.init.
        return true;
    }

    @Override
    public void loadAD(AdRequest request) {
        // getType must not return null, because hashCode is called on the result just below.
        String adType = request.getType();
        String str = DecryptStringKt.decodeString(new byte[]{}, 25);
        // Traces every load request with its type before routing.
        Logger2.logWarningText(logTag, str + adType);
        // Map the ad type to a slot index; 65535 means no match
        char c = 65535;
        // A hash match only narrows the candidates, and the equals check inside each case confirms
        // the type. For example, a different string that also hashes to 108417 fails that check,
        // leaves c at 65535 and ends in the default failure.
        switch (adType.hashCode()) {
            case -1396342996:
                if (adType.equals(DecryptStringKt.decodeString(new byte[]{}, 210))) {
                    c = 0;
                    break;
                }
                break;
            case -985760068:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 94))) {
                    c = 1;
                    break;
                }
                break;
            case -895866265:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 138))) {
                    c = 2;
                    break;
                }
                break;
            case 108417:
                if (adType.equals(DecryptStringKt.decodeString(new byte[]{}, 14))) {
                    c = 3;
                    break;
                }
                break;
            case 3226745:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 7))) {
                    c = 4;
                    break;
                }
                break;
            case 112202875:
                if (adType.equals(DecryptStringKt.decodeString(new byte[]{}, 250))) {
                    c = 5;
                    break;
                }
                break;
            case 433879839:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 2))) {
                    c = 6;
                    break;
                }
                break;
            case 797318756:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 32))) {
                    c = 7;
                    break;
                }
                break;
        }
        // Every branch returns at once, so each request gets exactly one manager call or one
        // failure callback.
        switch (c) {
            case 0:
                this.handler.loadBanner(request);
                return;
            case 1:
                this.handler.loadInterstitial(request);
                return;
            case 2:
                // Index 2 is a recognised type that this adapter refuses. The request fails
                // straight away with an empty first argument and a decoded message, and the
                // manager is never called.
                request.onLoadFailed("", DecryptStringKt.decodeString(new byte[]{}, 249));
                return;
            case 3:
                this.handler.loadMsg(request);
                return;
            case 4:
            // Indices 4 and 7 are two distinct type strings that share the icon loading path.
            case 7:
                LogUtil.logDebugLine(logTag, DecryptStringKt.decodeString(new byte[]{}, 167));
                this.handler.loadIcon(request);
                return;
            case 5:
                this.handler.loadVideo(request);
                return;
            case 6:
                this.handler.loadVideoInterstitial(request);
                return;
            default:
                // Unmatched types fail the request here instead of being dropped, so the caller
                // always hears back.
                request.onLoadFailed("", NativeStringDecoder.decodeString(new byte[]{}, 181));
                return;
        }
    }

    @Override
    public void openAD(AdRequest request, ActivityHost activityHost) {
        String adType = request.getType();
        // Logs the type together with the request id so an open can be matched to its earlier
        // load.
        Logger2.logWarningText(logTag, DecryptStringKt.decodeString(new byte[]{}, 85) + adType + NativeStringDecoder.decodeString(new byte[]{}, 57) + request.getId());
        char c = 65535;
        // Uses the same two-step match as loadAD over the same eight hashes, against separately
        // decoded constants.
        switch (adType.hashCode()) {
            case -1396342996:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 46))) {
                    c = 0;
                    break;
                }
                break;
            case -985760068:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 90))) {
                    c = 1;
                    break;
                }
                break;
            case -895866265:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 248))) {
                    c = 2;
                    break;
                }
                break;
            case 108417:
                if (adType.equals(DecryptStringKt.decodeString(new byte[]{}, 193))) {
                    c = 3;
                    break;
                }
                break;
            case 3226745:
                if (adType.equals(DecryptStringKt.decodeString(new byte[]{}, 237))) {
                    c = 4;
                    break;
                }
                break;
            case 112202875:
                if (adType.equals(DecryptStringKt.decodeString(new byte[]{}, 87))) {
                    c = 5;
                    break;
                }
                break;
            case 433879839:
                if (adType.equals(DecryptStringKt.decodeString(new byte[]{}, 229))) {
                    c = 6;
                    break;
                }
                break;
            case 797318756:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 111))) {
                    c = 7;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                this.handler.openBanner(request, activityHost);
                return;
            case 1:
                this.handler.openInterstitial(request, activityHost);
                return;
            case 2:
                // Index 2 is refused on open just as on load, here through onOpenFailed.
                request.onOpenFailed("", DecryptStringKt.decodeString(new byte[]{}, 173));
                return;
            case 3:
                this.handler.openMsg(request, activityHost);
                return;
            case 4:
            case 7:
                // Icon types open without the debug line that the load path writes.
                this.handler.openIcon(request, activityHost);
                return;
            case 5:
                this.handler.openVideo(request, activityHost);
                return;
            case 6:
                this.handler.openVideoInterstitial(request, activityHost);
                return;
            default:
                // Unmatched types fail through onOpenFailed with a decoded message.
                request.onOpenFailed("", NativeStringDecoder.decodeString(new byte[]{}, 76));
                return;
        }
    }

    @Override
    public void openSplash(String str, String str2, String str3, String str4) {
    }

    @Override
    public void closeAD(AdRequest request) {
        String adType = request.getType();
        char c = 65535;
        // Same hash-then-equals match as in loadAD, but closing writes no log entry for the type.
        switch (adType.hashCode()) {
            case -1396342996:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 168))) {
                    c = 0;
                    break;
                }
                break;
            case -985760068:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 121))) {
                    c = 1;
                    break;
                }
                break;
            case -895866265:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 136))) {
                    c = 2;
                    break;
                }
                break;
            case 108417:
                if (adType.equals(DecryptStringKt.decodeString(new byte[]{}, 55))) {
                    c = 3;
                    break;
                }
                break;
            case 3226745:
                if (adType.equals(DecryptStringKt.decodeString(new byte[]{}, 255))) {
                    c = 4;
                    break;
                }
                break;
            case 112202875:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 35))) {
                    c = 5;
                    break;
                }
                break;
            case 433879839:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 37))) {
                    c = 6;
                    break;
                }
                break;
            case 797318756:
                if (adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 119))) {
                    c = 7;
                    break;
                }
                break;
        }
        // Only banner, message and icon slots can be closed
        switch (c) {
            case 0:
                this.handler.closeBanner(request);
                return;
            case 3:
                this.handler.closeMsg(request);
                return;
            case 4:
            case 7:
                this.handler.closeIcon(request);
                return;
            default:
                // Interstitial, video, video interstitial, index 2 and unmatched types return here
                // without any callback, so this method tells the request nothing for them.
                return;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back handling is left entirely to the base adapter.
        return super.onBackPressed();
    }

    @Override
    public void clearTimeOutAd(AdRequest request) {
    }

    @Override
    public void checkAD(AdRequest request) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The base adapter resumes first, then the manager; handler must already be set by init.
        this.handler.onResume();
    }

    @Override
    public void onDestroy() {
        // Only the base adapter is notified; this method sends the manager no destroy call.
        super.onDestroy();
    }
}
