/*
 * Static helpers that report facts about the device and its environment: telephony identifiers,
 * network addresses, screen sizes, orientation, OS and SDK versions, ROM name and a root check.
 * Each method stands alone and keeps no state. Most methods swallow failures and return an empty
 * string, a zero size, an empty list or false instead of throwing. Telephony reads run only up to
 * API 28, and only when the runtime permission check passes. Many names handed to system services
 * and checks are resolved at call time through DecryptStringKt or NativeStringDecoder.
 */
package app.assets.crypt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import app.messaging.cutout.DisplayInsets;
import app.device.rominfo.DeviceInfoProvider;
import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

public final class DeviceInfoHelper {

    private DeviceInfoHelper() {
    }

    /**
     * Delegates to DisplayInsets.getSafeInsets; the reflection exceptions it declares reach the
     * caller unhandled.
     */
    public static Rect getVisibleFrame(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return DisplayInsets.getSafeInsets(activity);
    }

    /**
     * Gives the same text as getSdkIntString; for example, 28 becomes "28".
     */
    public static String getSdkVersionText() {
        return getSdkVersion() + "";
    }

    @SuppressLint("HardwareIds")
    public static ArrayList<String> getDeviceIds(Context context) {
        ArrayList<String> listDeviceIds = new ArrayList<>();
        if (Build.VERSION.SDK_INT <= 28 && ContextCompat.checkSelfPermission(context,
                DecryptStringKt.decodeString(new byte[]{}, 60)) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[]{
                        -16, -104, -11, -106, -5
                }, 4));
                // Below API 26 only the single legacy device id is added, and only when it is
                // non-null.
                if (Build.VERSION.SDK_INT < 26) {
                    if (tm.getDeviceId() != null) {
                        listDeviceIds.add(tm.getDeviceId());
                    }
                } else {
                    // One entry per SIM slot, falling back to the MEID when there is no IMEI.
                    for (int i = 0; i < 2; i++) {
                        // getImei and getMeid can both return null for an empty slot, so on API 26
                        // to 28 the list holds two entries that may be null.
                        @SuppressLint("MissingPermission") String imei = tm.getImei(i) != null ? tm.getImei(i) : tm.getMeid(i);
                        listDeviceIds.add(imei);
                    }
                }
            } catch (Exception e) {
            }
        }
        return listDeviceIds;
    }

    public static String getSystemInfo() {
        DeviceInfoProvider rom = DeviceInfoProvider.forDevice();
        // Joins the ROM name and version with a decoded separator; a null name or version appears
        // as the text null.
        return rom.getRomName() + NativeStringDecoder.decodeString(new byte[]{}, 98) + rom.getRomVersion();
    }

    public static String getSystemProperty(String str) {
        // Passes an empty string as the default to getBuildProperty, so a failed lookup yields "".
        return getBuildProperty(str, "");
    }

    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        // The result stays empty when the gate fails, when the call throws, or when the id is
        // null.
        String subscriberId = "";
        if (Build.VERSION.SDK_INT <= 28 && ContextCompat.checkSelfPermission(context,
                DecryptStringKt.decodeString(new byte[]{}, 197)) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 185));
                subscriberId = tm.getSubscriberId() != null ? tm.getSubscriberId() : "";
            } catch (Exception e) {
                // The failure goes to standard output, not to the program's logger.
                System.out.println(e.toString());
            }

        }
        return subscriberId;
    }

    // Invokes a static Build method by reflection; returns the default value when that fails.
    public static String getBuildProperty(String key, String defaultValue) {
        String value = defaultValue;
        String methodName = DecryptStringKt.decodeString(new byte[]{}, 134);
        try {
            // getDeclaredMethod finds only a method declared on Build itself that takes one String
            // parameter. setAccessible lets a non-public method of that kind be invoked.
            Method declaredMethod = Build.class.getDeclaredMethod(methodName, String.class);
            declaredMethod.setAccessible(true);
            // The method is static, so the receiver is null. A null result is returned as null,
            // not replaced by the default.
            value = (String) declaredMethod.invoke(null, key);
            return value;
        } catch (Throwable th) {
            return value;
        }
    }

    public static IntPair getScreenSize(Context context) {
        IntPair displaySize = new IntPair(0, 0);
        // An Activity reports its decor view's visible frame, which is the area left after system
        // bars and an open soft keyboard. Any other context reports the default display's metrics.
        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return new IntPair(rect.width(), rect.height());
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(DecryptStringKt.decodeString(new byte[]{}, 5));
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return new IntPair(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            // Returns (0, 0) when the service lookup gives null.
            return displaySize;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = "";
        // Uses the same gate as getDeviceIds and returns "" when that gate fails.
        if (Build.VERSION.SDK_INT <= 28 && ContextCompat.checkSelfPermission(context,
                NativeStringDecoder.decodeString(new byte[]{}, 208)) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 74));
                if (tm.getDeviceId() != null) {
                    deviceId = tm.getDeviceId();
                }
                if (Build.VERSION.SDK_INT < 26) {
                    if (tm.getDeviceId() != null) {
                        deviceId = tm.getDeviceId();
                    }
                } else {
                    // On API 26 to 28 the IMEI replaces any earlier value, and the MEID is used
                    // when there is no IMEI. The result can be null.
                    deviceId = tm.getImei() != null ? tm.getImei() : tm.getMeid();
                }
            } catch (Exception e) {
            }
        }
        return deviceId;
    }

    public static boolean hasSuBinary() {
        String file = NativeStringDecoder.decodeString(new byte[]{}, 182);
        String[] paths = {};
        for (int i = 0; i < 8; i++) {
            String path = paths[i];
            if (new File(path + file).exists()) {
                return true;
            }
        }
        return false;
    }

    // First address that is neither loopback nor matches the excluded pattern.
    private static InetAddress getLocalInetAddress() {
        InetAddress ipAddr = null;
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                while (true) {
                    if (enumIpAddr.hasMoreElements()) {
                        ipAddr = enumIpAddr.nextElement();
                        if (!ipAddr.isLoopbackAddress() && !ipAddr.getHostAddress().contains(
                                NativeStringDecoder.decodeString(new byte[]{}, 189))) {
                            break;
                        }
                        // Resetting to null means an interface whose addresses all fail leaves
                        // nothing behind, and the outer loop moves on to the next interface.
                        ipAddr = null;
                    } else {
                        break;
                    }
                }
                // The first interface with an accepted address wins; later interfaces are never
                // examined.
                if (ipAddr != null) {
                    return ipAddr;
                }
            }
        } catch (SocketException e) {
            // An enumeration failure is printed, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceStatus(Context context) {
        // Chooses between two decoded labels according to DeviceInfoUtils.isLargeScreen.
        return DeviceInfoUtils.isLargeScreen(context) ? NativeStringDecoder.decodeString(new byte[]{}, 200)
                : NativeStringDecoder.decodeString(new byte[]{}, 238);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static IntPair getRealScreenSize(Context context) {
        WindowManager windowManager;
        if (context == null || (windowManager = (WindowManager) context.getSystemService(
                NativeStringDecoder.decodeString(new byte[]{}, 61))) == null) {
            return new IntPair(0, 0);
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return new IntPair(point.x, point.y);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getWifiMacAddress(Context context) {
        try {
            // Stops at the first interface whose name equals the decoded one, ignoring case; any
            // later match is never read.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 54))) {
                    byte[] addr = networkInterface.getHardwareAddress();
                    if (addr == null) {
                        // An interface with no hardware address gives "". This differs from the
                        // decoded fallback, which is returned when no interface matches or on
                        // error.
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    byte[] bytes = addr;
                    int length = bytes.length;
                    for (int i = 0; i < length; i++) {
                        // Each byte is formatted through a decoded pattern; Byte.valueOf boxes the
                        // byte for the varargs call.
                        buf.append(String.format(NativeStringDecoder.decodeString(new byte[]{}, 13), Byte.valueOf(bytes[i])));
                    }
                    // Drop the trailing separator.
                    if (buf.charAt(buf.length() - 1) == ':') {
                        return buf.substring(0, buf.length() - 1);
                    }
                    return buf.toString();
                }
            }
            return NativeStringDecoder.decodeString(new byte[]{}, 46);
        } catch (Exception e) {
            e.printStackTrace();
            return NativeStringDecoder.decodeString(new byte[]{}, 46);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private static IntPair getCurrentWindowSize(Context context) {
        WindowManager windowManager;
        if (context == null || (windowManager = (WindowManager) context.getSystemService(
                DecryptStringKt.decodeString(new byte[]{}, 10))) == null) {
            return new IntPair(0, 0);
        }
        WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
        Rect rect = windowMetrics.getBounds();
        return new IntPair(rect.width(), rect.height());
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Reads a Settings.Secure value under a decoded key; the result is null when that setting
        // is absent.
        return Settings.Secure.getString(context.getContentResolver(),
                NativeStringDecoder.decodeString(new byte[]{}, 186));
    }

    public static String getMacAddress() {
        String str = DecryptStringKt.decodeString(new byte[]{}, 148);
        try {
            // Finds the interface that owns the first accepted local address. When there is no
            // such address, or the interface has no hardware address, the exception lands in the
            // catch and the decoded default is returned.
            byte[] mac = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    buf.append(':');
                }
                // Masking with 255 turns negative bytes into values 0 to 255, and single digits
                // are zero-padded. For example, bytes 0x0A and 0xFF give "0a:ff", which is
                // upper-cased to "0A:FF".
                String str2 = Integer.toHexString(mac[i] & 255);
                buf.append(str2.length() == 1 ? "0" + str2 : str2);
            }
            return buf.toString().toUpperCase();
        } catch (Exception e) {
            return str;
        }
    }

    public static boolean supportsInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return DisplayInsets.isInsetsSupported(activity);
    }

    public static boolean classExists(String str) {
        try {
            // forName also runs the class's static initializer. Any Throwable, such as a missing
            // class or a linkage error, counts as absent, and each miss prints a stack trace.
            Class.forName(str);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public static boolean isLandscape(Context context) {
        try {
            // Any exception, and any orientation other than landscape, gives false.
            int orientation = context.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static IntPair getScreenSizeCompat(Context context) {
        // A null context gives (0, 0) before either API branch runs.
        if (context == null) {
            return new IntPair(0, 0);
        }
        int w = -1, h = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            IntPair size = getCurrentWindowSize(context);
            w = size.getFirst();
            h = size.getSecond();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            IntPair size = getRealScreenSize(context);
            w = size.getFirst();
            h = size.getSecond();
        }
        // The -1 markers survive only below API 21, where neither branch ran. A (0, 0) from the
        // helpers is returned as it is and is not replaced by the resource metrics.
        if (w != -1 && h != -1) {
            return new IntPair(w, h);
        }
        w = context.getResources().getDisplayMetrics().widthPixels;
        h = context.getResources().getDisplayMetrics().heightPixels;
        return new IntPair(w, h);
    }

    public static boolean isRooted(Context context) {
        // Each check runs only while no earlier check has matched; the first positive result ends
        // the chain.
        boolean isRooted = classExists(NativeStringDecoder.decodeString(new byte[]{}, 40));
        if (!isRooted) {
            isRooted = classExists(NativeStringDecoder.decodeString(new byte[]{}, 77));
        }
        if (!isRooted) {
            // Any non-empty manifest meta-data value under the decoded key counts as positive.
            isRooted = !TextUtils.isEmpty(DeviceInfoUtils.getMetaDataValue(context,
                    DecryptStringKt.decodeString(new byte[]{}, 57)));
        }
        if (!isRooted) {
            isRooted = classExists(NativeStringDecoder.decodeString(new byte[]{}, 206));
        }
        if (!isRooted) {
            isRooted = classExists(DecryptStringKt.decodeString(new byte[]{}, 2));
        }
        if (!isRooted) {
            isRooted = classExists(NativeStringDecoder.decodeString(new byte[]{}, 101));
        }
        if (!isRooted) {
            isRooted = classExists(DecryptStringKt.decodeString(new byte[]{}, 242));
        }
        if (!isRooted) {
            isRooted = classExists(NativeStringDecoder.decodeString(new byte[]{}, 106));
        }
        if (!isRooted) {
            isRooted = classExists(NativeStringDecoder.decodeString(new byte[]{}, 82));
        }
        return isRooted;
    }

    public static String getSdkIntString() {
        // Gives the same text as getSdkVersionText.
        return Build.VERSION.SDK_INT + "";
    }
}
