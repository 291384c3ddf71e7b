/*
 * Classifies the active network, reads the SIM state, and turns hourly records kept by
 * HourlyStatsStore into fixed-length arrays indexed by hours back from a reference hour. The
 * constructor fetches the connectivity and telephony services from the app context and sets
 * maxHours from the configured retention, which sizes every returned array. updateNetworkType
 * stores the result of detectNetworkType in a volatile field. getHourlyCounts counts back from the
 * current hour, and getCountsByLastRecord counts back from the newest record's hour.
 */
package com.bytedance.sdk.component.panglearmor.sensor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.panglearmor.AppContextProvider;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Method;
import java.util.LinkedList;

import org.json.JSONObject;

public class NetworkMonitor2 {

    private static volatile NetworkMonitor2 instance = null;
    private ConnectivityManager connectivityManager = null;
    /**
     * Holds -1 until updateNetworkType stores a detected value from 0 to 3.
     */
    private volatile int networkType = -1;
    private TelephonyManager telephonyManager = null;
    /**
     * Only assigned through setMaxHours, so it stays between 1 and 168.
     */
    private volatile int maxHours;

    public NetworkMonitor2() {
        Context context = AppContextProvider.getContext();
        // Without a context both managers stay null, so detection returns 0 and getSimState
        // returns -1.
        if (context != null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(DecryptStringKt.decodeString(new byte[]{}, 217));
            telephonyManager = (TelephonyManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 143));
        }
        // Retention in whole hours, truncated: 3 days gives 72. The int cast happens before
        // setMaxHours clamps the value.
        setMaxHours((int) (SensorConfig.getInstance().getRetentionMillis() / 1000L / 60L / 60L));
    }

    // 获取单例
    public static NetworkMonitor2 getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor2.class) {
                if (instance == null) {
                    instance = new NetworkMonitor2();
                }
            }
        }
        return instance;
    }


    // 检测当前网络类型。1是wifi，2是移动网络，3是wifi且反射标志为真，0是无网络或未知
    private int detectNetworkType() {
        try {
            NetworkInfo activeNetworkInfo = null;
            if (connectivityManager != null) {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            }

            // Only an available active network is classified; anything else, or any exception,
            // ends in 0.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities != null) {
                            // From API 23 the active network's transports decide. Wi-Fi is tested
                            // before cellular, so a network with both reports 1, or 3 when the
                            // hidden flag is also set; a null network or null capabilities fall
                            // through to 0.
                            boolean hasCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                            boolean hasWifi     = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);

                            // 6.0 及以上通过 NetworkCapabilities 判断网络类型
                            if (isHiddenFlagSet(connectivityManager) && hasWifi) {
                                return 3;
                            }

                            if (hasWifi) {
                                return 1;
                            }

                            if (hasCellular) {
                                return 2;
                            }

                            // 未知传输
                            return 0;
                        }
                    }
                } else { // 6.0 以下版本
                    // Before API 23 the legacy type decides; types other than Wi-Fi and mobile
                    // give 0.
                    int legacyType = activeNetworkInfo.getType();

                    if (legacyType == ConnectivityManager.TYPE_WIFI) {
                        if (isHiddenFlagSet(connectivityManager)) {
                            return 3;
                        } else {
                            return 1;
                        }
                    } else if (legacyType == ConnectivityManager.TYPE_MOBILE) {
                        return 2;
                    }
                }
            }
        } catch (Exception e) {
            // 出现异常时按无网络处理
        }

        return 0;
    }

    // 获取SIM卡状态
    public int getSimState() {
        if (telephonyManager != null) {
            return telephonyManager.getSimState();
        }
        return -1;  // 返回-1表示telephonyManager未初始化
    }

    @NonNull
    public int[] getHourlyCounts() {
        // Index 0 is the current hour and index i is i hours earlier; hours with no record stay 0.
        int[] counts = new int[maxHours];
        LinkedList<JSONObject> records = HourlyStatsStore.getInstance().getRecords(DecryptStringKt.decodeString(new byte[]{}, 13));
        if (records == null || records.size() <= 0) return counts;

        int hoursSinceEpoch = (int)(System.currentTimeMillis() / 1000/ 60  / 60);

        for (JSONObject record : records) {
            long createAt = record.optLong(NativeStringDecoder.decodeString(new byte[]{}, 210),0L);
            int value = record.optInt(DecryptStringKt.decodeString(new byte[]{}, 39),0);
            // With current hour 1000, a record from hour 997 lands at index 3. Records in a future
            // hour, or maxHours or more hours back, are skipped, and a later record for the same
            // hour overwrites an earlier one.
            int index = hoursSinceEpoch - (int) (createAt / 1000 / 60 / 60);
            if (index >=0 && index < maxHours){
                counts[index] = value;
            }
        }

        return counts;
    }

    /**
     * Nothing else in this class refreshes networkType, so it stays -1 until this runs.
     */
    public int updateNetworkType() {
        networkType =  detectNetworkType();
        return networkType;
    }

    @NonNull
    public int[] getCountsByLastRecord() {
        int[] counts = new int[maxHours];
        LinkedList<JSONObject> records = HourlyStatsStore.getInstance().getRecords(DecryptStringKt.decodeString(new byte[]{}, 125));
        if (records == null || records.size() <= 0) return counts;

        // The newest record's hour is index 0, so the array does not shift as time passes: a
        // newest record in hour 500 and a record in hour 498 give index 2. A newest record with no
        // timestamp makes the base hour 0.
        int baseHourIndex = (int) ( records.getLast().optLong(NativeStringDecoder.decodeString(new byte[]{}, 11), 0L) / 1000 / 60  / 60);

        for (JSONObject record : records) {
            long createAt = record.optLong(DecryptStringKt.decodeString(new byte[]{}, 166), 0L);
            int value = record.optInt(DecryptStringKt.decodeString(new byte[]{}, 233), 0);
            int hourIndex = baseHourIndex - (int)(createAt / 1000 / 60 / 60);
            if (hourIndex >= 0 && hourIndex < maxHours){
                counts[hourIndex] = value;
            }
        }

        return counts;
    }

    // 通过反射调用 ConnectivityManager 的隐藏方法，失败时返回 false
    private static boolean isHiddenFlagSet(ConnectivityManager connectivityManager) {
        try {
            // Looks up a no-argument declared method by decoded name and forces access; a missing
            // method, any thrown exception, or a null Boolean that fails to unbox all give false.
            Method method = ConnectivityManager.class.getDeclaredMethod(DecryptStringKt.decodeString(new byte[]{}, 37));
            method.setAccessible(true);
            return (Boolean) method.invoke(connectivityManager);
        } catch (Exception e) {
            return false;
        }
    }

    // 设置maxHours的方法
    public void setMaxHours(int maxHours) {
        // Clamps to 1 through 168, seven days of hours; e.g. 0 becomes 1 and 200 becomes 168.
        if (maxHours <= 0) {
            this.maxHours = 1;
        } else if (maxHours > 7*24) {
            this.maxHours = 7*24;
        } else {
            this.maxHours = maxHours;
        }
    }

}
