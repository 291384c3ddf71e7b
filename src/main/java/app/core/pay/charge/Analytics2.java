/*
 * Keeps a running charge total for the current month and decides whether a new charge is refused,
 * warning the user with a centered dialog or a toast on the main thread. initPrefs opens a named
 * SharedPreferences file, loads the persisted total into count and zeroes it when the stored
 * timestamp falls in another calendar month. When AdManager.sdkCallback is set, its status
 * replaces count before checks and after each recorded charge. recordUsage adds a successful
 * payment's index to the totals and stores the current time. Every method that reads prefs needs
 * initPrefs to have run first.
 */
package app.core.pay.charge;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;
import com.norsarel.StringUtil;

import app.assets.crypt.DeviceInfoHelper;
import app.assets.crypt.LogUtil;
import app.assets.crypt.MainThreadRunner;
import app.assets.crypt.MmkvPrefs;
import app.core.base.util.sdk.AdManager;
import app.core.base.util.sdk.callback.SdkCore;
import app.config2.SplashConfig;
import app.core.base.ui.host.InitManager;
import app.util.codec.DecryptStringKt;

import java.text.DecimalFormat;
import java.util.Calendar;

public class Analytics2 {
    private SharedPreferences prefs;
    /**
     * Tier read from MmkvPrefs on the first checkAndWarn call and then cached; -1 means not loaded
     * yet.
     */
    private int level;
    /**
     * In-memory total for the month, in the same units as the amounts passed to checkAndWarn;
     * warning text shows it divided by 100.
     */
    private int count;

    /**
     * Leaves prefs null, so initPrefs must be called before recordUsage, addCount or any check
     * that reads prefs.
     */
    public Analytics2() {
        this.prefs = null;
        this.level = -1;
        this.count = 0;
    }

    public Analytics2(String str) {
        this.prefs = null;
        this.level = -1;
        this.count = 0;
        initPrefs(str);
    }

    /**
     * Posts to the main thread because it builds views. The back key cancels the dialog but a
     * touch outside does not, and the second text view cancels it on click.
     */
    private void showDialog(String str) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(InitManager.getInstance().getContext(), R.style.zd6);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(InitManager.getInstance().getContext()).inflate(R.layout.x9e, null);

                TextView textView = (TextView) linearLayout.findViewById(R.id.vgk);
                TextView textView2 = (TextView)linearLayout.findViewById(R.id.msz);
                int width = DeviceInfoHelper.getScreenSize(InitManager.getInstance().getContext()).getWidth();
                // Content width is four fifths of the screen; a 1080-pixel screen gives 864
                // pixels.
                dialog.setContentView(linearLayout, new LinearLayout.LayoutParams((width * 4) / 5, -2));
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                textView.setText(str);
                dialog.show();
            }
        });
    }

    /**
     * Returns true and shows a dialog when the in-memory count exceeds 15000, unless a system
     * property equals one specific value, which turns the limit off.
     */
    public boolean isOverCountLimit() {
        String property = StringUtil.getProperty(NativeStringDecoder.decodeString(new byte[]{}, 68));
        boolean z = false;
        if (!(property != null && property.equals(NativeStringDecoder.decodeString(new byte[]{}, 30))) && getCount() > 15000) {
            z = true;
        }
        if (z) {
            showDialog(DecryptStringKt.decodeString(new byte[]{}, 154));
        }
        return z;
    }

    public boolean isRecentlyUsed() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = prefs.getLong(DecryptStringKt.decodeString(new byte[]{}, 207), 0);
        long j2 = currentTimeMillis - j;
        // True only for a stored time strictly between 0 and 15000 ms ago; a charge 10 s earlier
        // gives j2 = 10000 and a toast, while a missing value (0) or a future time gives false.
        boolean z = j > 0 && j2 > 0 && j2 < 15000;
        if (z) {
            showToast(NativeStringDecoder.decodeString(new byte[]{}, 179));
        }
        return z;
    }

    /**
     * Same shape as isOverCountLimit, but compares the persisted value from getSavedCount against
     * 6000 instead of the in-memory count.
     */
    public boolean isOverHourlyLimit() {
        String property = StringUtil.getProperty(NativeStringDecoder.decodeString(new byte[]{}, 251));
        boolean z = false;
        if (!(property != null && property.equals(NativeStringDecoder.decodeString(new byte[]{}, 138))) && getSavedCount() > 6000) {
            z = true;
        }
        if (z) {
            showDialog(NativeStringDecoder.decodeString(new byte[]{}, 240));
        }
        return z;
    }

    // Shows a warning and returns true when the amount is not allowed for the current level.
    public boolean checkAndWarn(int i) {
        int i2;
        String str;

        String property = StringUtil.getProperty(NativeStringDecoder.decodeString(new byte[]{}, 105));
        // With the property absent or equal to the given value, and test mode off, the amount is
        // allowed without any check.
        if ((property == null || property.equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 160))) && !SplashConfig.getConfig().isTestMode()) {
            return false;
        }
        try {
            // Any Throwable from the SDK is swallowed and the current count is kept.
            SdkCore sDKCallback = AdManager.sdkCallback;
            if (sDKCallback != null) {
                this.count = sDKCallback.getStatus();
            }
        } catch (Throwable unused) {
        }
        // Which MmkvPrefs key supplies the level depends on whether another stored string is
        // empty; Integer.parseInt throws NumberFormatException on a non-numeric value.
        if (this.level == -1) {
            if (TextUtils.isEmpty(MmkvPrefs.getString(DecryptStringKt.decodeString(new byte[]{}, 254), ""))) {
                this.level = Integer.parseInt(MmkvPrefs.getString(NativeStringDecoder.decodeString(new byte[]{}, 199), NativeStringDecoder.decodeString(new byte[]{}, 43)));
            } else {
                this.level = Integer.parseInt(MmkvPrefs.getString(NativeStringDecoder.decodeString(new byte[]{}, 126), DecryptStringKt.decodeString(new byte[]{}, 24)));
            }
        }
        LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 42), new StringBuilder().append(NativeStringDecoder.decodeString(new byte[]{}, 20))
                .append(this.count).append(NativeStringDecoder.decodeString(new byte[]{}, 68)).append(this.level)
                .append(DecryptStringKt.decodeString(new byte[]{}, 49)).append(i + this.count).toString());
        // Tiers: below 8 always blocks with a fixed message; 8 to 15 allow at most 5000 per charge
        // and 20000 in total; 16 and 17 allow 10000 and 40000; 18 and up always allow.
        int i3 = this.level;
        if (i3 < 0) {
            str = NativeStringDecoder.decodeString(new byte[]{}, 116);
        } else if (i3 < 8) {
            str = DecryptStringKt.decodeString(new byte[]{}, 28);
        } else if (i3 < 16) {
            if (i <= 5000 && i + this.count <= 20000) {
                return false;
            }
            // Remaining allowance, clamped at 0; with count 19500 it is 500, shown as 500 / 100.0f
            // = 5 before formatting.
            i2 = 20000 - this.count;
            if (i2 < 0) {
                i2 = 0;
            }
            str = new StringBuilder().append(NativeStringDecoder.decodeString(new byte[]{}, 145)).append(new DecimalFormat(DecryptStringKt.decodeString(new byte[]{}, 114)).format(i2 / 100.0f)).append(DecryptStringKt.decodeString(new byte[]{}, 126)).toString();
        } else {
            // Example: level 16, count 35000, amount 6000 gives 41000 > 40000, so the remaining
            // 5000 is shown and true is returned.
            if (i3 >= 18 || (i <= 10000 && i + this.count <= 40000)) {
                return false;
            }
            i2 = 40000 - this.count;
            if (i2 < 0) {
                i2 = 0;
            }
            str = new StringBuilder().append(DecryptStringKt.decodeString(new byte[]{}, 130))
                    .append(new DecimalFormat(NativeStringDecoder.decodeString(new byte[]{}, 116)).format(i2 / 100.0f)).append(NativeStringDecoder.decodeString(new byte[]{}, 0)).toString();
        }
        showDialog(str);
        return true;
    }

    public void recordUsage(PayConfig payConfig) {
        // Reset runs first so a charge made in a new month is added to a zeroed total.
        resetIfNewMonth();
        // Only status 0 counts as a successful charge, and its index is the amount added.
        if (payConfig.getStatus() == 0) {
            addCount(payConfig.getIndex());
            this.prefs.edit().putLong(NativeStringDecoder.decodeString(new byte[]{}, 6), System.currentTimeMillis()).apply();
            try {
                SdkCore sDKCallback = AdManager.sdkCallback;
                if (sDKCallback != null) {
                    // Reports the amount to the SDK, then takes the SDK's status as the current
                    // count.
                    sDKCallback.setTimeout(payConfig.getIndex());
                    this.count = AdManager.sdkCallback.getStatus();
                }
            } catch (Throwable unused) {
            }
        }
    }

    public void initPrefs(String str) {
        // Mode 0 is MODE_PRIVATE; the count is loaded before the month check so a stale total can
        // be zeroed.
        this.prefs = PayManager2.getInstance().getApplication().getApplicationContext().getSharedPreferences(str, 0);
        this.count = this.prefs.getInt(NativeStringDecoder.decodeString(new byte[]{}, 107), 0);
        resetIfNewMonth();
    }

    public void showToast(final String str) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(InitManager.getInstance().getContext(), str, 0).show();
            }
        });
    }

    public void addCount(int i) {
        // Updates the in-memory total, then writes two persisted integers, each built by adding i
        // to its current value.
        int i2 = this.count + i;
        this.count = i2;
        this.prefs.edit().putInt(NativeStringDecoder.decodeString(new byte[]{}, 149), getCount() + i).apply();
        this.prefs.edit().putInt(NativeStringDecoder.decodeString(new byte[]{}, 238), getStoredCount() + i).apply();
    }

    public int getStoredCount() {
        return this.prefs.getInt(DecryptStringKt.decodeString(new byte[]{}, 131), 0);
    }

    public void resetIfNewMonth() {
        Calendar instance = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        instance.setTimeInMillis(currentTimeMillis);
        // Field 2 is Calendar.MONTH; the current month is taken before the calendar is moved to
        // the stored time.
        int i = instance.get(2);
        // A missing timestamp defaults to now, so no reset happens on first use.
        instance.setTimeInMillis(this.prefs.getLong(NativeStringDecoder.decodeString(new byte[]{}, 74), currentTimeMillis));
        if (i != instance.get(2)) {
            // Zeroes one persisted value and the in-memory count; the stored timestamp is left as
            // it is.
            this.prefs.edit().putInt(NativeStringDecoder.decodeString(new byte[]{}, 17), 0).apply();
            this.count = 0;
        }
    }

    public int getCount() {
        return this.count;
    }

    public int getSavedCount() {
        // Returns 0 when nothing has been stored under the key.
        return this.prefs.getInt(NativeStringDecoder.decodeString(new byte[]{}, 186), 0);
    }
}
