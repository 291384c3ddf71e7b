/*
 * Reports the device's connection state through ConnectivityManager, TelephonyManager and
 * WifiManager, as booleans, an int category or a string. Most checks branch on the API level. On
 * 29 and later they read the transport flags of the active network's NetworkCapabilities, and
 * below that they read the legacy NetworkInfo. getNetworkType chains isNetworkAvailable, then
 * isWifiConnected, then the radio type, so that order decides which category wins. No state is
 * kept between calls, and most checks turn an exception into false or an empty string.
 */
package app.files

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import app.util.codec.StringCodec
import com.lorrinor.nativecodec.NativeStringDecoder

import java.util.Locale

/**
 * 网络工具类
 * 封装网络连接状态检测相关功能
 */
object NetworkUtils {
    /**
     * Category codes returned by getNetworkType, distinct values from 1 to 7, defined here rather
     * than taken from Android constants.
     */
    const val TYPE_NO_NETWORK = 1
    const val TYPE_NET_2G = 2
    const val TYPE_NET_3G = 3
    const val TYPE_NET_4G = 4
    const val TYPE_NET_5G = 5
    const val TYPE_WIFI = 6
    const val TYPE_UNKNOWN = 7
    /**
     * 检查网络是否连接
     * @param context 上下文
     * @return 是否已连接
     */
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        // Going through ContextCompat lets a missing service give false instead of a failed cast.
        val cm = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
            ?: return false
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork?.isConnected ?: false
    }
    /**
     * Returns true only when the API is at least 23, an active network exists, splitting the
     * capabilities text yields more than one piece, and the first piece, lowercased, contains the
     * NativeStringDecoder text; any exception is printed and yields false.
     */
    fun isVpnActive(context: Context): Boolean {
        var vpn = false;
        try {
            val cm = context.getSystemService(StringCodec.decodeString(byteArrayOf(), 90)) as ConnectivityManager
            // activeNetwork exists only from API 23, so older devices get null here and return
            // false at once.
            val info = if (Build.VERSION.SDK_INT >= 23) (cm.activeNetwork) else null
            if (info == null) {
                return vpn
            }
            val key = cm.getNetworkCapabilities(info).toString().split(*arrayOf<String>(), limit = 0, ignoreCase = false)
            val vpnKey: String?
            if (key.size > 1) {
                // Locale.ROOT keeps the lowercasing independent of the device language.
                vpnKey = key.get(0).lowercase(Locale.ROOT)
                if (vpnKey.contains(NativeStringDecoder.decodeString(byteArrayOf(), 31))) {
                    vpn = true;
                }
            }
            return vpn;
        }catch (ex:Exception){
            ex.printStackTrace()
            return vpn;
        }
    }

    /**
     * 检查 WiFi 是否连接
     * @param context 上下文
     * @return 是否已连接
     */
    fun isWifiConnected(context: Context): Boolean {
        var con = false;
        try {
            val cm = getConnectivityManager(context)
            // On API 29 and later, a null active network or null capabilities gives false through
            // the safe call.
            if (Build.VERSION.SDK_INT >= 29) {
                val before = cm.getNetworkCapabilities(cm.activeNetwork);
                if (before?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                    return true;
                }
                return con;
            } else {
                val act = cm.activeNetworkInfo;
                // Below API 29 the legacy info must exist, be connected and be of TYPE_WIFI.
                if (act == null || !act.isConnected) {
                    return con;
                }
                if (act?.type == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
                return con;
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return con;
        }
    }

    /**
     * 检查移动数据是否连接
     * @param context 上下文
     * @return 是否已连接
     */
    fun isMobileConnected(context: Context): Boolean {
        var con = false;
        try {
            val cm = getConnectivityManager(context);
            // Mirrors isWifiConnected, but tests TRANSPORT_CELLULAR or TYPE_MOBILE instead.
            if (Build.VERSION.SDK_INT >= 29) {
                val before = cm.getNetworkCapabilities(cm.activeNetwork);
                if (before?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
                    return true;
                }
                return con;
            } else {
                val act = cm.activeNetworkInfo;
                if (act == null || !act.isConnected) {
                    return con;
                }
                if (act?.type == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                }
                return con;
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return con;
        }
    }

    /**
     * 检查是否有可用网络
     * @param context 上下文
     * @return 是否可用
     */
    fun isNetworkAvailable(context: Context): Boolean {
        var active = false;
        try {
            val cm = getConnectivityManager(context);
            // On API 29 and later only cellular, Wi-Fi or Ethernet transports count. Below 29, any
            // connected NetworkInfo counts, whatever its type.
            if (Build.VERSION.SDK_INT >= 29) {
                val before = cm.getNetworkCapabilities(cm.activeNetwork);
                if (before?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
                    return true;
                }
                if (before?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                    return true;
                }
                if (before?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true) {
                    return true;
                }
                return active;
            } else {
                val act = cm.getActiveNetworkInfo();
                if (act == null) {
                    return active;
                }
                if (act.isConnected) {
                    return true;
                }
                return active;
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return active;
        }
    }

    /**
     * 获取网络类型
     * @param context 上下文
     * @return 网络类型 TYPE_NO_NETWORK TYPE_NET_2G TYPE_NET_3G TYPE_NET_4G TYPE_NET_5G TYPE_WIFI TYPE_UNKNOWN
     */
    fun getNetworkType(context: Context): Int {
        var type = TYPE_UNKNOWN;
        // Precedence matters: a device with both Wi-Fi and cellular reports TYPE_WIFI, because the
        // radio type is read only when Wi-Fi is off. On Ethernet alone the result still comes from
        // the radio type.
        if (!isNetworkAvailable(context)) {
            return TYPE_NO_NETWORK;
        }
        if (isWifiConnected(context)) {
            return TYPE_WIFI;
        }
        // The cast has no null check and this method has no catch, so a missing telephony service
        // throws to the caller.
        val tm = context.getSystemService(NativeStringDecoder.decodeString(byteArrayOf(), 78)) as TelephonyManager;
        // The listed numeric codes map to 2G or 3G, and the LTE and NR constants map to 4G and 5G.
        // Any other code falls to TYPE_UNKNOWN.
        when (tm.getNetworkType()) {
            1, 2, 4, 7, 11 -> {
                type = TYPE_NET_2G;
            }

            3, 5, 6, 8, 9, 10, 12, 14, 15 -> {
                type = TYPE_NET_3G;
            }

            TelephonyManager.NETWORK_TYPE_LTE -> {
                type = TYPE_NET_4G;
            }

            TelephonyManager.NETWORK_TYPE_NR -> {
                type = TYPE_NET_5G;
            }

            else -> {
                type = TYPE_UNKNOWN;
            }
        }
        return type;
    }

    /**
     * 获取当前活动网络信息
     * @param context 上下文
     * @return 活动网络信息
     */
    fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        // Returns null when there is no active network; exceptions are not caught here.
        val cm = getConnectivityManager(context)
        return cm.activeNetworkInfo
    }

    /**
     * 获取连接管理器
     * @param context 上下文
     * @return 网络连接管理器
     */
    fun getConnectivityManager(context: Context): ConnectivityManager {
        // Unchecked cast: if the lookup returns null or another type, this throws. The boolean
        // checks catch that and return false, but getActiveNetworkInfo passes it on.
        return context.getSystemService(StringCodec.decodeString(byteArrayOf(), 70)) as ConnectivityManager
    }

    /**
     * 将 int 形式的 IP 地址转为点分字符串
     */
    fun intToIp(ipAddr: Int): String {
        return ("${ipAddr and 255}." + "${(ipAddr shr 8) and 255}." + "${(ipAddr shr 16) and 255}." + "${ipAddr shr 24 and 255}");
    }

    /**
     * Returns "" unless Wi-Fi is connected and a configured network has the same networkId as the
     * current connection. The matching SSID is returned with every occurrence of the StringCodec
     * text removed.
     */
    fun getWifiSsid(context: Context): String {
        if (!isWifiConnected(context)) return "";
        val wifi =
            context.applicationContext.getSystemService(StringCodec.decodeString(byteArrayOf(), 129)) as WifiManager?;
        if (wifi == null) return "";
        try {
            val info = wifi.connectionInfo;
            if (info == null) return "";
            val configs = wifi.configuredNetworks;
            if (configs == null) return "";
            // A null entry or null SSID skips to the next configuration; only a match returns
            // early.
            for (i in configs) {
                if (i == null) continue
                if (i.networkId != info.networkId) continue
                val ssid = i.SSID;
                if (ssid == null) continue
                return ssid.replace(StringCodec.decodeString(byteArrayOf(), 69), "", ignoreCase = false);
            }
            return ""
        } catch (ex: Throwable) {

        }
        return ""
    }
}
