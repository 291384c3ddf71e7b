/*
 * Static helpers for Android device and app queries: screen size class, active network label,
 * resource and manifest meta-data lookup, installed packages and immersive full-screen flags, plus
 * string, XML and decimal utilities. The methods share no state, and only
 * getInstalledPackagesIconId calls another member, passing its lookup to getResourceIdByName.
 * Literal text such as tag names, separators and network labels comes from ByteStringDecoder or
 * NativeStringDecoder at each call, not from constants. Several lookups swallow their failures and
 * return 0, an empty string or null, so callers must check for those values.
 */
package app.assets.crypt;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Xml;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.ByteStringDecoder;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public final class DeviceInfoUtils{
    /**
     * Private constructor blocks instantiation from outside; every member is static.
     */
    private DeviceInfoUtils() {
        /* Do nothing*/
    }

    /**
     * Masks screenLayout down to its size bits and compares against SCREENLAYOUT_SIZE_LARGE.
     * Because the size constants rise from small (1) through normal (2) and large (3) to xlarge
     * (4), both large and xlarge return true, while an undefined size (0) returns false.
     */
    public static boolean isLargeScreen(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Each entry is written as a decoded marker, the name, a marker, the value, a marker, the name
     * again, and a closing marker, and the whole run sits between one decoded prefix and one
     * decoded suffix. Entries with a null key or value are skipped, and an empty map yields just
     * the prefix and suffix. Entry order follows the map's iteration order.
     */
    public static String buildParamString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 13));
        for (Map.Entry<String, String> pair : params.entrySet()) {
            String name = pair.getKey();
            String value = pair.getValue();
            if (null == name || null == value) {
                continue;
            }
            sb.append(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 118)).append(name).append(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 97)).append(value)
                    .append(NativeStringDecoder.decodeString(new byte[]{}, 172)).append(name).append(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 70));
        }
        sb.append(NativeStringDecoder.decodeString(new byte[]{}, 76));
        return sb.toString();
    }

    /**
     * Resolves the name and type inside the caller's own package resources. It returns 0 for a
     * null context, when the package lookup fails, or when getIdentifier finds no match, so 0
     * always means "no resource".
     */
    public static int getResourceIdByName(Context context, String name,
                                          String type) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                Resources resources = pm.getResourcesForApplication(context
                        .getPackageName());
                return resources.getIdentifier(name, type, context
                        .getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Sticky immersive mode hides the status and navigation bars and lays content out behind them.
     * The call is skipped below KitKat, because IMMERSIVE_STICKY only exists from API 19.
     */
    public static void setImmersiveMode(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Builds a flat map from each element name to the text that directly follows its start tag.
     * Nesting is lost, and a repeated name keeps only its last value. Elements whose name equals
     * one decoded tag are not recorded. Any parse error is logged and null is returned, so callers
     * must tell null apart from an empty map.
     */
    public static Map<Object, Object> parseXmlToMap(String xml) {
        try {
            Map<Object, Object> map = new HashMap<Object, Object>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String key = parser.getName();
                if (event == XmlPullParser.START_TAG && !NativeStringDecoder.decodeString(new byte[]{}, 253).equals(key)) {
                    // Advancing here consumes the start tag. If the next event is a child start
                    // tag rather than TEXT, the loop examines that event without another next(),
                    // so nested tags are still visited. For example, "<a><b>1</b></a>" gives
                    // {b=1}, but "<a>\n<b>1</b></a>" also maps a to the newline.
                    event = parser.next();
                    if (event == XmlPullParser.TEXT) {
                        String text = parser.getText();
                        if (text != null) {
                            map.put(key, text);
                        }
                    }
                } else {
                    event = parser.next();
                }
            }
            return map;
        } catch (Exception e) {
            Log.e(NativeStringDecoder.decodeString(new byte[]{}, 51), e.toString());
        }
        return null;
    }

    /**
     * Labels the active connection. If the lowercased type name equals a decoded value, one
     * decoded label is used; otherwise the label depends on the mobile subtype. A null context, no
     * active network, or a network that is neither connected nor connecting gives an empty string.
     */
    public static String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 146));
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                String type = networkInfo.getTypeName();
                if (type.toLowerCase().equals(
                        NativeStringDecoder.decodeString(new byte[]{}, 161))) {
                    type = NativeStringDecoder.decodeString(new byte[]{}, 251);
                } else {
                    // Fallback label, used by the default branch for any subtype not listed,
                    // including NETWORK_TYPE_UNKNOWN (0).
                    String tm = ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 242);
                    int netType = networkInfo.getSubtype();
                    switch (netType) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            type = ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 194);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            type = NativeStringDecoder.decodeString(new byte[]{}, 5);
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            type = ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 174);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            type = NativeStringDecoder.decodeString(new byte[]{}, 212);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            type = ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 88);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            type = ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 220);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            type = NativeStringDecoder.decodeString(new byte[]{}, 146);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            type = NativeStringDecoder.decodeString(new byte[]{}, 190);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            type = ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 201);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            type = ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 154);
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            type = ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 101);
                            break;
                        default:
                            type = tm;
                            break;
                    }
                }
                return type;
            }
        }
        return "";
    }


    /**
     * Looks up a resource by a decoded name and type; 0 means the context is null or the resource
     * is absent.
     */
    public static int getInstalledPackagesIconId(Context context) {
        if (context != null) {
            return getResourceIdByName(context, NativeStringDecoder.decodeString(new byte[]{}, 157),
                    ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 78));
        }
        return 0;
    }

    /**
     * Returns the text up to, but not including, the first decoded separator. When the separator
     * is absent, indexOf gives -1 and substring throws StringIndexOutOfBoundsException; a null
     * text throws NullPointerException.
     */
    public static String cutBeforeSeparator(String text) {
        return text.substring(0, text
                .indexOf(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 109)));
    }

    /**
     * Double.toString gives BigDecimal the shortest decimal form instead of the exact binary
     * value, and the quotient is then rounded half up to scale digits. For example, divide(10, 3,
     * 2) gives 3.33 and divide(2, 3, 2) gives 0.67. A zero divisor throws ArithmeticException, and
     * NaN or infinity throws NumberFormatException.
     */
    public static double divide(double dividend, double divisor, int scale) {

        // 如需精确计算，请使用BigDecimal来做除法
        BigDecimal one = new BigDecimal(Double.toString(dividend));
        BigDecimal other = new BigDecimal(Double.toString(divisor));

        return one.divide(other, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Reads one meta-data entry from this app's manifest. String concatenation turns numbers and
     * booleans into their toString form. A missing key returns an empty string, and so does any
     * exception, including the NullPointerException raised when the app declares no meta-data
     * bundle.
     */
    public static String getMetaDataValue(Context ctx, String paramString) {
        String str = "";
        try {
            ApplicationInfo localApplicationInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (localApplicationInfo.metaData.get(paramString) != null) {
                str = str + localApplicationInfo.metaData.get(paramString);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return str;
    }

    /**
     * Flags 0 ask for the package list with no extra details. Any exception turns into null
     * instead of an empty list.
     */
    public static List<PackageInfo> getInstalledPackages2(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getInstalledPackages(0);
        } catch (Exception e) {
            return null;
        }
    }
}
