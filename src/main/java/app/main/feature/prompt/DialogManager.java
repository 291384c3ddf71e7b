package app.main.feature.prompt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.lorrinor.app.ExitConfirmActivity;
import com.baidu.adapter.AdInterstitialActivity;
import com.dlsj.phonehelper.R;
import com.norsarel.StringUtil;
import com.galsavo.EventTracker;
import com.velmetro.DeviceInfo;
import com.plugin.ext.HomeActivity;

import ui.dialog.confirm.ConfirmDialog;
import ui.util.AppHelper;
import app.main.base.runtime.lifecycle.ActivityTracker;
import app.config2.SplashConfig;
import app.assets.crypt.MmkvPrefs;
import app.assets.crypt.PrefsStore;
import app.assets.crypt.LogUtil;
import app.ui.toast.ToastUtils;
import app.ui.toast.DensityUtil;
import app.assets.crypt.HandlerUtil;
import app.strings.codec.ByteStringDecoder;

import java.util.HashMap;
import java.util.Map;

public class DialogManager {

    private static DialogManager instance = new DialogManager();

    public static DialogManager getInstance() {
        return instance;
    }

    private static final String logTag = NativeStringDecoder.decodeString(new byte[]{}, 35);

    private Map<String, Integer> sizeCache = new HashMap<>();
    public boolean running = false;
    private ConfirmDialog confirmDialog;

    // Fraction of the shorter screen side, limited by 750dp; never wider than an earlier width for the same key
    private int computeWidth(String key, float percent) {
        Activity currentActivity = ActivityTracker.getLoaded().getCurrentActivity();
        int screenWidth = currentActivity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = currentActivity.getResources().getDisplayMetrics().heightPixels;

        int actualWidth = screenHeight > screenWidth ? screenWidth : screenHeight;
        int desiredWidth = (int) (actualWidth * percent);

        int referenceWidth = DensityUtil.dpToPx(currentActivity, 750.0F);
        if (desiredWidth > referenceWidth) {
            desiredWidth = (int) (referenceWidth * percent);
        }

        Integer cached = sizeCache.get(key);
        if (cached != null && cached != 0) {
            desiredWidth = Math.min(cached, desiredWidth);
            sizeCache.put(key, desiredWidth);
        } else {
            sizeCache.put(key, desiredWidth);
        }

        return desiredWidth;
    }


    private int loadTimeout() {
        int timeoutMs = 20000;
        String configValue = SplashConfig.getInstance().getRemoteValue(
                ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 199)
        );
        if (!TextUtils.isEmpty(configValue)) {
            try {
                timeoutMs = Integer.parseInt(configValue);
            } catch (Exception ignored) {
            }
        }
        return timeoutMs;
    }

    private boolean handled;

    private void startPolling() {
        final Activity currentActivity = ActivityTracker.getLoaded().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                while (!done) {
                    boolean updateAvailable = MmkvPrefs.getBoolean2(updateFlagKey, false);
                    boolean appInForeground = !AppHelper.isDebugModeEnabled() && !AppHelper.isPrimaryFlagSet();
                    LogUtil.logDebug(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 232), NativeStringDecoder.decodeString(new byte[]{}, 153) + updateAvailable + NativeStringDecoder.decodeString(new byte[]{}, 127) + appInForeground);

                    if (updateAvailable && appInForeground) {
                        HandlerUtil.post2(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.logDebug(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 99), NativeStringDecoder.decodeString(new byte[]{}, 64));
                                PrefsStore.putBoolean(NativeStringDecoder.decodeString(new byte[]{}, 203), NativeStringDecoder.decodeString(new byte[]{}, 179), true);
                                EventTracker.trackEvent(NativeStringDecoder.decodeString(new byte[]{}, 15));
                                ToastUtils.showToast(currentActivity, currentActivity.getResources().getString(R.string.fij));
                            }
                        });
                        done = true;
                    } else if (updateAvailable) {
                        done = true;
                    } else {
                        AppHelper.sleepQuietly(1000);
                    }
                }
            }
        }).start();
    }


    public static int getLoadTimeout(DialogManager dialogManager) {
        return dialogManager.loadTimeout();
    }

    public static boolean setHandled(DialogManager dialogManager, boolean handled) {
        return dialogManager.handled = handled;
    }

    public static boolean isHandled(DialogManager dialogManager) {
        return dialogManager.handled;
    }

    private WindowManager.LayoutParams applyDialogSize(Dialog dialog, float percent) {
        if (dialog == null || !dialog.isShowing()) {
            return dialog != null ? dialog.getWindow().getAttributes() : null;
        }
        Window window = dialog.getWindow();
        if (window == null) return null;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = computeWidth(dialog.getClass().getName(), percent);
        window.setAttributes(params);
        return params;
    }


    public void  checkForUpdate(boolean bool) {
        LogUtil.logWithStackTrace(
                ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 118),
                ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 237)
        );
        boolean isConfirmed = PrefsStore.getBoolean(NativeStringDecoder.decodeString(new byte[]{}, 76), ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 105), false);
        LogUtil.logDebugLine(
                ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 129),
                NativeStringDecoder.decodeString(new byte[]{}, 237) + isConfirmed
        );
        if (isConfirmed) {
            return;
        }
        ActivityTracker.ActivityListener listener = new StatusCallback(this, bool);
        ActivityTracker.getLoaded().registerListener(listener);
    }


    public void showPrompt(boolean bool) {
        String gameMode = StringUtil.getValue(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 131));
        boolean debugMode = AppHelper.isDebugModeEnabled();
        boolean isTargetMode = !TextUtils.isEmpty(gameMode) && gameMode.equals(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 173));

        LogUtil.logDebugLine(
                NativeStringDecoder.decodeString(new byte[]{}, 237),
                ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 211)
                        + debugMode
                        + ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 242)
                        + isTargetMode
                        + ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 134)
                        + bool
        );

        if (debugMode || !isTargetMode) {
            return;
        }

        if (bool) {
            openTargetActivity();
        } else if (Build.VERSION.SDK_INT >= 17) {
            showDialog();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showDialog() {
        Activity currentActivity = ActivityTracker.getLoaded().getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            return;
        }
        confirmDialog = new ConfirmDialog(currentActivity, R.style.nyf);
        confirmDialog.show();
        EventTracker.trackEvent(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 0));
        WindowManager.LayoutParams params = getDialogParams();
        Window window = confirmDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    public void openTargetActivity() {
        String brand = DeviceInfo.getBrand().toLowerCase();
        Activity currentActivity = ActivityTracker.getLoaded().getCurrentActivity();
        LogUtil.logWithStackTrace(
                NativeStringDecoder.decodeString(new byte[]{}, 100),
                NativeStringDecoder.decodeString(new byte[]{}, 104)
                        + brand
                        + NativeStringDecoder.decodeString(new byte[]{}, 191)
                        + currentActivity
                        + ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 133)
                        + running
        );

        if (TextUtils.isEmpty(brand) || currentActivity == null || running) {
            return;
        }

        running = true;
        boolean isPrimary = AppHelper.isPrimaryFlagSet();
        LogUtil.logWithStackTrace(
                ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 216),
                NativeStringDecoder.decodeString(new byte[]{}, 145) + isPrimary
        );

        // Match the brand by its hash first, then confirm it with equals; the third hash 3484 keeps group 9
        int group = 9;
        switch (brand.hashCode()) {
            case -1320380160:
                group = brand.equals(NativeStringDecoder.decodeString(new byte[]{}, 213)) ? 5 : -1;
                break;
            case -1206476313:
                group = brand.equals(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 13)) ? 1 : -1;
                break;
            case -934971466:
                group = brand.equals(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 23)) ? 6 : -1;
                break;
            case -759499589:
                group = brand.equals(NativeStringDecoder.decodeString(new byte[]{}, 231)) ? 7 : -1;
                break;
            case 3484:
                if (!brand.equals(NativeStringDecoder.decodeString(new byte[]{}, 28))) {
                    group = -1;
                }
                break;
            case 3387436:
                group = brand.equals(NativeStringDecoder.decodeString(new byte[]{}, 3)) ? 3 : -1;
                break;
            case 3418016:
                group = brand.equals(NativeStringDecoder.decodeString(new byte[]{}, 18)) ? 4 : -1;
                break;
            case 3620012:
                group = brand.equals(NativeStringDecoder.decodeString(new byte[]{}, 216)) ? 0 : -1;
                break;
            case 99462250:
                group = brand.equals(NativeStringDecoder.decodeString(new byte[]{}, 205)) ? 2 : -1;
                break;
            case 108389869:
                group = brand.equals(NativeStringDecoder.decodeString(new byte[]{}, 214)) ? 8 : -1;
                break;
            default:
                group = -1;
                break;
        }

        switch (group) {
            case 0:
                if (isPrimary) {
                    return;
                }
                EventTracker.trackEvent(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 87));
                Intent mainIntent = new Intent(currentActivity, HomeActivity.class);
                currentActivity.startActivity(mainIntent);
                break;

            case 1:
            case 2:
            case 3:
                if (isPrimary) {
                    return;
                }
                EventTracker.trackEvent(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 49));
                Intent interstitialIntent = new Intent(currentActivity, AdInterstitialActivity.class);
                currentActivity.startActivity(interstitialIntent);
                break;

            case 4:
            case 5:
            case 6:
                startPolling();
                break;

            case 7:
            case 8:
            case 9:
                if (isPrimary) return;
                EventTracker.trackEvent(NativeStringDecoder.decodeString(new byte[]{}, 77));
                Intent exitIntent = new Intent(currentActivity, ExitConfirmActivity.class);
                currentActivity.startActivity(exitIntent);
                break;

            default:
                break;
        }
        PrefsStore.putBoolean(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 97), ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 234), true);
    }

    public WindowManager.LayoutParams getDialogParams() {
        if (confirmDialog == null) {
            return null;
        }
        WindowManager.LayoutParams params = applyDialogSize(confirmDialog, 0.8f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        confirmDialog.getWindow().setAttributes(params);
        return params;
    }

    public static String updateFlagKey = ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 123);

}
