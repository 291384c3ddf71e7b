/*
 * Static device checks: whether ADB and developer options are on, whether power comes over USB
 * through the shared BatteryMonitor, and whether certain network interfaces are active.
 * registerBatteryMonitor must be called with a Context before isUsbPowered can return true.
 */
package device.debug;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class DeviceSettings {

    public DeviceSettings() {
    }

    public void registerBatteryMonitor(Context context) {
        // Registers the shared receiver; repeated calls register it again on the given Context.
        BatteryMonitor.getInstance().registerReceiver(context);
    }

    public static class InstanceHolder {
        public static DeviceSettings instance = new DeviceSettings();
    }

    public static DeviceSettings getInstance() {
        return InstanceHolder.instance;
    }

    public static boolean isUsbPowered() {
        return BatteryMonitor.getInstance().isUsbPowered();
    }

    public static boolean isAdbEnabled(Context context) {
        // Reads a Global key through Settings.Secure; a missing setting defaults to 0 and counts
        // as disabled.
        return Settings.Secure.getInt(context.getContentResolver()
                , Settings.Global.ADB_ENABLED, 0) > 0;
    }

    public static boolean isDevelopmentEnabled(Context context) {
        // Same lookup as isAdbEnabled; any value above 0 counts as enabled.
        return Settings.Secure.getInt(context.getContentResolver()
                , Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
    }

    // True if an interface that is up and has addresses carries one of the matched names.
    public static boolean hasActiveNetworkInterface() {
        try {
            // A SocketException from the lookup or the isUp call is swallowed and the method
            // returns false.
            List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaceList) {
                // Interfaces that are down or have no addresses are skipped before the name test.
                if (!networkInterface.isUp()) continue;
                if (networkInterface.getInterfaceAddresses().size() == 0) continue;
                if ("".equals(networkInterface.getName())
                        || "".equals(networkInterface.getName())) {
                    return true;
                }
            }
        } catch (SocketException ignored) {
        }
        return false;
    }

}
