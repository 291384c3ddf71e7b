package app.main.feature.prompt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.main.base.runtime.lifecycle.ActivityTracker;
import app.init.ApiErrorKind;
import app.main.base.runtime.lifecycle.AdMode;
import app.assets.crypt.HandlerUtil;
import app.assets.crypt.LogUtil;
import app.strings.codec.ByteStringDecoder;

public class StatusCallback implements ActivityTracker.ActivityListener {
    public final DialogManager dialogManager;
    public final boolean prompt;

    public StatusCallback(DialogManager dialogManager, boolean prompt) {
        this.dialogManager = dialogManager;
        this.prompt = prompt;
    }

    @Override
    public void onStateChanged(ApiErrorKind errorKind, AdMode adMode) {
        if (errorKind == null
                || errorKind != ApiErrorKind.MODE_M
                || adMode == null
                || adMode != AdMode.mode) {
            return;
        }
        if (DialogManager.isHandled(dialogManager)) {
            return;
        }
        LogUtil.logDebugLine(
                ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 137),
                ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 237)
                        + errorKind
                        + NativeStringDecoder.decodeString(new byte[]{}, 176)
                        + adMode
        );
        DialogManager.setHandled(dialogManager, true);
        int delayMs = DialogManager.getLoadTimeout(dialogManager);
        HandlerUtil.postDelayed(new RetryRunnable(this), delayMs);
    }
}
