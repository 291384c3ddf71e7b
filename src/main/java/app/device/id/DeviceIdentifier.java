/*
 * Derives a device identifier as a name-based UUID built from the first usable value among several
 * DeviceInfo sources, then stores it in MMKV together with a companion raw string. updateId is the
 * entry point for generation: it reads the stored id first and regenerates only when that id is
 * unusable. getDeviceId reads storage on every call. Once the loader is ready and an empty read
 * has persisted for more than 1.5 seconds, it forces updateId using the login session.
 * getEncodedId returns rawId as Base64. All of this state lives in one lazily created instance.
 */
package app.device.id;

import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.velmetro.DeviceInfo;

import app.assets.crypt.Base64Codec;
import app.assets.crypt.LogUtil;
import app.assets.crypt.MmkvPrefs;
import app.core.sdk.runtime.init.AppLoader;
import app.util.codec.DecryptStringKt;

import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceIdentifier {

    private static DeviceIdentifier instance;
    /**
     * Companion string saved next to deviceId. Each source sets it to a prefix plus a decoded
     * suffix, not to the value that was hashed. getEncodedId refills it from storage when it is
     * empty.
     */
    private String rawId;
    private String deviceId;
    /**
     * Zero means no empty read has been seen yet. It is set once in getDeviceId and never reset
     * here, so after 1.5 seconds every later empty read retries.
     */
    private long lastAttemptMillis = 0l;
    /**
     * The skip in updateId applies only while this is at most zero. After one skipped call or one
     * retry from getDeviceId, an empty id goes on to generation.
     */
    private int failCount = 0;

    public static DeviceIdentifier getInstance() {
        if (instance == null) {
            instance = new DeviceIdentifier();
        }
        return instance;
    }

    /**
     * Tries each source in a fixed order, and each later block runs only while deviceId is still
     * unusable. nameUUIDFromBytes hashes the bytes with MD5, so the same input always gives the
     * same UUID.
     */
    private void loadOrGenerateId() {
        // 遍历多种设备标识获取方法
        if (Build.VERSION.SDK_INT < 26) {
            // Java string concatenation turns null into "null". The result is therefore empty only
            // when both parts are empty strings.
            String valueIMEI = DeviceInfo.getImei() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(valueIMEI)) {
                rawId = DeviceInfo.getHardware() + NativeStringDecoder.decode(new byte[]{}, 109);
                deviceId = UUID.nameUUIDFromBytes(valueIMEI.getBytes()).toString();
            }
            String traceIMEI = DecryptStringKt.decryptString(new byte[]{}, 155) + valueIMEI;
            LogUtil.logDebugLine(DecryptStringKt.decryptString(new byte[]{}, 180), traceIMEI);
        }

        if (!isUsable(deviceId)) {
            String valueIMSI = DeviceInfo.getImei2();

            if (!TextUtils.isEmpty(valueIMSI)) {
                rawId = valueIMSI + NativeStringDecoder.decode(new byte[]{}, 101);
                deviceId = UUID.nameUUIDFromBytes(valueIMSI.getBytes()).toString();
            }
            String traceIMSI = DecryptStringKt.decryptString(new byte[]{}, 118) + valueIMSI;
            LogUtil.logDebugLine(NativeStringDecoder.decode(new byte[]{}, 35), traceIMSI);
        }

        if (!isUsable(deviceId)) {
            String valueCHANNEL = DeviceInfo.getChannel();
            if (!TextUtils.isEmpty(valueCHANNEL)) {
                rawId = valueCHANNEL + NativeStringDecoder.decode(new byte[]{}, 17);
                deviceId = UUID.nameUUIDFromBytes(valueCHANNEL.getBytes()).toString();
            }

            String traceCHANNEL = DecryptStringKt.decryptString(new byte[]{}, 28) + valueCHANNEL;
            LogUtil.logDebugLine(DecryptStringKt.decryptString(new byte[]{}, 33), traceCHANNEL);
        }

        // Only for certain brands
        if (!isUsable(deviceId)) {
            String manufacturer = DeviceInfo.getBrand();
            // The lowercased brand must equal one of two decoded names before this source is
            // tried.
            if (!TextUtils.isEmpty(manufacturer) && (manufacturer.toLowerCase().equals(DecryptStringKt.decryptString(new byte[]{}, 207)) || manufacturer.toLowerCase().equals(DecryptStringKt.decryptString(new byte[]{}, 64)))) {
                String valueBrandId = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardware();
                if (!TextUtils.isEmpty(valueBrandId)) {
                    rawId = DeviceInfo.getHardware() + NativeStringDecoder.decode(new byte[]{}, 207);
                    deviceId = UUID.nameUUIDFromBytes(valueBrandId.getBytes()).toString();
                }

                String traceBrandId = NativeStringDecoder.decode(new byte[]{}, 180) + valueBrandId;
                LogUtil.logDebugLine(NativeStringDecoder.decode(new byte[]{}, 162), traceBrandId);
            }
        }

        // The serial-number source is tried only on API 26 and above. It is skipped when the
        // serial equals a decoded sentinel value.
        if (!isUsable(deviceId) && Build.VERSION.SDK_INT >= 26) {
            String valueSN = DeviceInfo.getSerialNumber();
            if (!TextUtils.isEmpty(valueSN) && !valueSN.equals(DecryptStringKt.decryptString(new byte[]{}, 77))) {
                String valueSNID = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(valueSNID)) {
                    rawId = DeviceInfo.getBuildId() + DecryptStringKt.decryptString(new byte[]{}, 163);
                    deviceId = UUID.nameUUIDFromBytes(valueSNID.getBytes()).toString();
                }
                String traceSNID = DecryptStringKt.decryptString(new byte[]{}, 207) + valueSNID;
                LogUtil.logDebugLine(NativeStringDecoder.decode(new byte[]{}, 239), traceSNID);
            }
        }

        if (!isUsable(deviceId)) {
            String valueBTMS = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(valueBTMS)) {
                rawId = DeviceInfo.getHardware() + DecryptStringKt.decryptString(new byte[]{}, 121);
                deviceId = UUID.nameUUIDFromBytes(valueBTMS.getBytes()).toString();
            }
            String traceBTMS = NativeStringDecoder.decode(new byte[]{}, 93) + valueBTMS;
            LogUtil.logDebugLine(DecryptStringKt.decryptString(new byte[]{}, 240), traceBTMS);
        }

        // Fallback to a fixed id
        if (!isUsable(deviceId)) {
            LogUtil.logDebugLine(NativeStringDecoder.decode(new byte[]{}, 19), NativeStringDecoder.decode(new byte[]{}, 187));
            // Last resort: deviceId becomes a decoded constant instead of a hash.
            deviceId = NativeStringDecoder.decode(new byte[]{}, 57);
        }

        // Nothing is persisted when deviceId equals the decoded value. In that case storage stays
        // empty and later calls try generation again.
        if (!deviceId.equals(DecryptStringKt.decryptString(new byte[]{}, 168))) {
            MmkvPrefs.getStore().putString(NativeStringDecoder.decode(new byte[]{}, 92), deviceId);
            MmkvPrefs.getStore().putString(NativeStringDecoder.decode(new byte[]{}, 129), rawId);
        }
    }

    public void updateId(String id, boolean ignoreScreen) {
        // The stored value overwrites the in-memory id, so everything below runs only when storage
        // holds nothing usable.
        deviceId = MmkvPrefs.getString3(DecryptStringKt.decryptString(new byte[]{}, 115), "");
        if (!isUsable(deviceId)) {
            // The first call with an empty id is skipped
            if (failCount <= 0 && TextUtils.isEmpty(id)) {
                failCount++;
                return;
            }

            String traceParam = NativeStringDecoder.decode(new byte[]{}, 10) + id;
            LogUtil.logDebugLine(NativeStringDecoder.decode(new byte[]{}, 169), traceParam);
            // A usable caller id takes priority over all device sources and is hashed the same
            // way.
            if (isUsable(id)) {
                rawId = DecryptStringKt.decryptString(new byte[]{}, 200);
                deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                MmkvPrefs.getStore().putString(NativeStringDecoder.decode(new byte[]{}, 209), deviceId);
                MmkvPrefs.getStore().putString(DecryptStringKt.decryptString(new byte[]{}, 219), rawId);
            } else {
                // Generation waits until screen info exists, unless the caller forces it with
                // ignoreScreen.
                if (AppLoader.getLoaded().getScreenInfo() != null || ignoreScreen) {
                    loadOrGenerateId();
                }
            }
        }
    }

    public void updateId(String id) {
        updateId(id, false);
    }

    /**
     * Rejects null, empty strings and any string that fully matches the decoded pattern.
     */
    public boolean isUsable(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }

        return !Pattern.compile(DecryptStringKt.decryptString(new byte[]{}, 58)).matcher(deviceId).matches();
    }

    public String getEncodedId() {
        if (TextUtils.isEmpty(rawId)) {
            rawId = MmkvPrefs.getStore().getString(DecryptStringKt.decryptString(new byte[]{}, 0), "");
            if (TextUtils.isEmpty(rawId)) {
                rawId = NativeStringDecoder.decode(new byte[]{}, 65);
            }
        }

        // getBytes uses the platform default charset.
        final String eId = Base64Codec.encode(rawId.getBytes());

        String traceId = NativeStringDecoder.decode(new byte[]{}, 229) + eId;
        LogUtil.logDebugLine(NativeStringDecoder.decode(new byte[]{}, 15), traceId);
        return eId;
    }

    public String getDeviceId() {
        // Reading storage here replaces any id generated but not yet saved.
        deviceId = MmkvPrefs.getString3(DecryptStringKt.decryptString(new byte[]{}, 154), "");
        if (TextUtils.isEmpty(deviceId) && AppLoader.getLoaded().isReady()) {
            // Retry generation once the first attempt is older than 1.5 seconds
            if (lastAttemptMillis == 0l) {
                lastAttemptMillis = System.currentTimeMillis();
            } else {
                // For example, if the first empty read happens at 10000 ms, a read at 11000 does
                // nothing. A read at 11600 is 1600 ms later, which exceeds 1500, so it calls
                // updateId with ignoreScreen set to true.
                if (System.currentTimeMillis() - lastAttemptMillis > 1500l) {
                    failCount++;
                    updateId(DeviceInfo.getLoginSession(), true);
                }
            }
        }

        return deviceId;
    }

}
