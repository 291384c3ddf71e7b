/*
 * Tracks whether the device is charging over USB by listening to ACTION_BATTERY_CHANGED
 * broadcasts. One shared instance owns the receiver; registerReceiver must run before isUsbPowered
 * reflects anything, and until the first broadcast arrives the flag reads false.
 */
package device.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryMonitor {

    public boolean usbPowered = false;
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, which matches neither status and counts as not charging.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
            if (isCharging) {
                int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                // Only a USB plug sets true; AC or wireless charging give false.
                usbPowered = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            } else {
                usbPowered = false;
            }
        }
    };

    public BatteryMonitor() {}

    public void registerReceiver(Context context) {
        final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        try {
            // Any registration failure is swallowed and the flag keeps its current value.
            context.registerReceiver(batteryReceiver, filter);
        } catch (Throwable ignored) {}
    }

    public boolean isUsbPowered() {
        return usbPowered;
    }

    public static class InstanceHolder {
        /**
         * The holder class is initialised only on first access, so the instance is created lazily.
         */
        public final static BatteryMonitor INSTANCE = new BatteryMonitor();
    }

    public static BatteryMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
