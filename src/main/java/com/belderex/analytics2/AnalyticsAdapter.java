/*
 * Bridges a generic analytics event interface to the Umeng SDK, forwarding each override to
 * MobclickAgent, UMGameAgent or UMConfigure, either unchanged or adapted first.
 * applicationOnCreate pre-initializes Umeng. init runs StatsHelper setup once and sets the inited
 * flag, which gates only the onResume, onPause and onDestroy forwards. The shorter event overloads
 * delegate to the map-based one, which converts parameters, special-cases one event and sanitizes
 * the name before sending.
 */
package com.belderex.analytics2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.belderex.stats.StatsHelper;
import com.velmetro.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import analytics.events.BaseEventHandler;
import app.assets.crypt.DeviceInfoUtils;
import app.assets.crypt.LogUtil;
import app.util.codec.text.decode.ByteStringDecoder;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsAdapter extends BaseEventHandler {
    public static final String TAG = ByteStringDecoder.decode(new byte[]{}, 63);
    /**
     * Set by init and never cleared; until init has run, the lifecycle forwards below return
     * without calling MobclickAgent.
     */
    private boolean inited = false;

    /**
     * Returns device ID and MAC from DeviceConfig in a two-element array. An entry stays null when
     * context is null or a lookup throws, and because the exception is swallowed, a failing getMac
     * still leaves the ID already stored at index 0.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] device_Info = new String[2];
        if (context != null) {
            try {
                device_Info[0] = DeviceConfig.getDeviceIdForGeneral(context);
                device_Info[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return device_Info;
    }

    @Override
    public boolean init(Context context) {
        // StatsHelper.initialize runs only on the first call; later calls just reassert the flag
        // and also return true.
        if (!this.inited) {
            StatsHelper.initialize(context);
        }
        this.inited = true;
        return true;
    }

    @Override
    public void applicationOnCreate(Application application) {
        // The app key is what DeviceInfoUtils.getMetaDataValue returns for a decoded name, and the
        // channel comes from DeviceInfo.getDeviceId3.
        String appkey = DeviceInfoUtils.getMetaDataValue(application, NativeStringDecoder.decodeString(new byte[0], 126));
        String channel = DeviceInfo.getDeviceId3();
        UMConfigure.preInit(application, appkey, channel);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void setDebugMode(boolean open) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void setOpenGLContext(GL10 surface) {
    }

    @Override
    public void onResume(Activity activity) {
        if (!this.inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!this.inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    /**
     * Page, profile and game calls are not gated on inited, so they reach the SDK even before
     * init.
     */
    @Override
    public void onPageStart(String pageNam) {
        MobclickAgent.onPageStart(pageNam);
    }

    @Override
    public void onPageEnd(String pageNam) {
        MobclickAgent.onPageEnd(pageNam);
    }

    @Override
    public void profileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!this.inited) {
            return;
        }
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String desc) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String desc) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void pay(double cash, double coin, int amount) {
        // The int argument becomes the pay source via convertPayType, so unsupported codes become
        // 1.
        UMGameAgent.pay(cash, coin, convertPayType(amount));
    }

    @Override
    public void pay(double cash, String orderId, int extra, double coin, int amount) {
        UMGameAgent.pay(cash, orderId, extra, coin, convertPayType(amount));
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void bonus(String source, int item, double price, int bonusValue) {
        UMGameAgent.bonus(source, item, price, bonusValue);
    }

    @Override
    public void bonus(double coin, int amount) {
        UMGameAgent.bonus(coin, amount);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void profileSignIn(String provider, String uid) {
        MobclickAgent.onProfileSignIn(provider, uid);
    }

    @Override
    public void eventValue(Context context, String key, HashMap<String, String> stringParams, int count) {
        MobclickAgent.onEventValue(context, key, stringParams, count);
    }

    @Override
    public void event(Context context, String key, String value) {
        // The single value is stored under the event key itself, then sent through the map-based
        // overload.
        HashMap<String, String> stringParams = new HashMap<>();
        stringParams.put(key, value);
        event(context, key, stringParams);
    }

    @Override
    public void event(Context context, String key) {
        // Delegates with a null map, so the event's parameters depend on what
        // StatsHelper.buildStringParams returns for null.
        event(context, key, (HashMap) null);
    }

    @Override
    public void event(Context context, String key, HashMap<String, String> stringParams) {
        HashMap objParams = StatsHelper.buildStringParams(stringParams);
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[0], 180), NativeStringDecoder.decodeString(new byte[0], 166) + key + NativeStringDecoder.decodeString(new byte[0], 123) + objParams);
        // For one decoded event name whose map holds a decoded parameter, a value is read, one
        // entry removed and an Integer stored under another decoded name.
        if (TextUtils.equals(key, NativeStringDecoder.decodeString(new byte[0], 35)) && objParams.containsKey(NativeStringDecoder.decodeString(new byte[0], 103))) {
            try {
                String rawValue = (String) objParams.get(NativeStringDecoder.decodeString(new byte[0], 241));
                // Remove runs before parseInt, so a null or non-numeric value lands in the catch
                // with the entry gone and nothing put back. A failed String cast throws earlier
                // and leaves the map unchanged.
                objParams.remove(ByteStringDecoder.decode(new byte[]{}, 199));
                objParams.put(ByteStringDecoder.decode(new byte[]{}, 75), Integer.parseInt(rawValue));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // The sent name is the key after StatsHelper.filterChars, whereas the special-case test
        // above used the raw key.
        String eventName = StatsHelper.filterChars(key);
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 105), NativeStringDecoder.decodeString(new byte[0], 209) + eventName);
        // Parameterless events use onEvent; any parameter switches to onEventObject with the
        // object map.
        if (objParams.size() == 0) {
            MobclickAgent.onEvent(context, eventName);
        } else {
            MobclickAgent.onEventObject(context, eventName, objParams);
        }
    }

    // Maps a pay source code into the range 1..99 expected by UMGameAgent, falling back to 1.
    private static int convertPayType(int raw) {
        int mapped = 1;
        // Codes 1..29 shift up by 20 into 21..49, and codes 100..149 shift down by 50 into 50..99.
        // For example, 5 becomes 25 and 120 becomes 70, while 0, 30 or 150 fall back to 1.
        if (raw < 1 || raw > 29) {
            if (raw >= 100 && raw < 150) {
                mapped = (raw - 100) + 50;
            } else {
                mapped = 1;
            }
        } else {
            mapped = raw + 20;
        }
        if (mapped <= 0 || mapped >= 100) {
            return 1;
        }
        return mapped;
    }
}
