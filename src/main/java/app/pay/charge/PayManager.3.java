package app.pay.charge;

import com.velmetro.DeviceInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;

import analytics.dispatch.EventDispatcher;
import app.sdk.common.base.core.SingletonBase;
import app.assets.crypt.LogUtil;
import app.assets.crypt.PrefsStore;
import app.sdk.common.init.startup.AppInitializer;
import app.sdk.pay.callback.APICallback;
import app.sdk.pay.model.ConfigItem;
import model.Profile;
import app.util.codec.DecryptStringKt;

import java.util.HashMap;

public class PayManager extends SingletonBase {
    private boolean enabled = true;
    private ResultCallback resultCallback = null;

    public interface ResultCallback {
        void onResult(int type, String message);
    }

    public void updateChargeState(String code, int state) {
        ChargeRecord record;
        int newState;
        String tag;
        String message;
        if (state == 0) {
            record = FeatureToggle.getInstance().findCharge(code);
            newState = 0;
            if (record != null) {
                record.setState(newState);
                ChargeRecordDao.getInstance().save(record);
                return;
            }
            ChargeRecord newRecord = new ChargeRecord();
            newRecord.setLabel(NativeStringDecoder.decodeString(new byte[]{}, 105));
            newRecord.setCode(code);
            newRecord.setState(0);
            ChargeRecordDao.getInstance().save(newRecord);
            tag = NativeStringDecoder.decodeString(new byte[]{}, 35);
            message = DecryptStringKt.decodeString(new byte[]{}, 254);
        } else {
            record = FeatureToggle.getInstance().findCharge(code);
            newState = 1;
            if (record != null) {
                record.setState(newState);
                ChargeRecordDao.getInstance().save(record);
                return;
            }
            ChargeRecord newRecord = new ChargeRecord();
            newRecord.setLabel(NativeStringDecoder.decodeString(new byte[]{}, 110));
            newRecord.setCode(code);
            newRecord.setState(1);
            ChargeRecordDao.getInstance().save(newRecord);
            tag = NativeStringDecoder.decodeString(new byte[]{}, 77);
            message = NativeStringDecoder.decodeString(new byte[]{}, 157);
        }
        LogUtil.log(tag, message);
    }

    public void TJChargeResult(String str) {
        if (FeatureToggle.getInstance().isAvailable()) {
            FeatureToggle.getInstance().loadConfig(str, new APICallback() {
                @Override
                public void onConfigLoaded(ConfigItem configItem, Profile profile) {
                    String str = NativeStringDecoder.decodeString(new byte[]{}, 36) + configItem.toString();
                    LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 84), str);
                    String str1 = NativeStringDecoder.decodeString(new byte[]{}, 45) + profile.toString();
                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 255), str1);
                }
            });
        }
        String str1 = NativeStringDecoder.decodeString(new byte[]{}, 233) + str;
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 21), str1);
        // Codes already reported are kept in one stored string; each code is reported once
        String string = PrefsStore.getString(NativeStringDecoder.decodeString(new byte[]{}, 211), NativeStringDecoder.decodeString(new byte[]{}, 191), "");
        if (string.contains(str)) {
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 176), DecryptStringKt.decodeString(new byte[]{}, 85) + str);
            return;
        }
        String str2 = string + str;
        PrefsStore.putString(DecryptStringKt.decodeString(new byte[]{}, 163), DecryptStringKt.decodeString(new byte[]{}, 201), str2);
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 63), NativeStringDecoder.decodeString(new byte[]{}, 8) + str2);
        HashMap payGiftParam = getInstance().getPayGiftParam(str, true);
        if (payGiftParam != null && !payGiftParam.isEmpty()) {
            HashMap hashMap = new HashMap();
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 88), DeviceInfo.getAndroidId());
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 161), DeviceInfo.getDeviceSerial());
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 51), payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 243)));
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 127), payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 231)));
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 2), "" + (String) payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 105)));
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 217), "" + (String) payGiftParam.get(DecryptStringKt.decodeString(new byte[]{}, 158)));
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 217), payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 20)));
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 64), payGiftParam.get(DecryptStringKt.decodeString(new byte[]{}, 64)));
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 251), payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 228)));
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 197), "" + (String) payGiftParam.get(DecryptStringKt.decodeString(new byte[]{}, 243)));
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 184), "" + (String) payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 228)));
            String str3 = (String) payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 239));
            if (str3 != null && str3.length() > 0) {
                try {
                    hashMap.putAll(PrefsStore.parseStringMap(str3));
                } catch (Exception e) {
                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 55), DecryptStringKt.decodeString(new byte[]{}, 51) + e.toString());
                }
            }
            EventDispatcher.getInstance().event(AppInitializer.getInstance().getContext(), DecryptStringKt.decodeString(new byte[]{}, 181), hashMap);
            return;
        }
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 189), NativeStringDecoder.decodeString(new byte[]{}, 92) + str);
        getInstance().checkAndReportPayOnAccount(str);
    }
}
