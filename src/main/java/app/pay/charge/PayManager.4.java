package app.pay.charge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velmetro.DeviceInfo;
import com.galsavo.PayBridge;
import com.lorrinor.nativecodec.NativeStringDecoder;

import analytics.dispatch.EventDispatcher;
import app.sdk.core.base.common.SingletonBase;
import app.assets.crypt.LogUtil;
import app.assets.crypt.PrefsStore;
import app.sdk.core.init.base.AppContextHolder;
import app.util.core.base.codec.StringDecryptor;

import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager extends SingletonBase
{
    public static interface ResultCallback
    {
        public void onResult(int resultCode, String resultMessage);
    }

    private boolean flag = true;
    private HashMap<String, HashMap<String, String>> payInfo = new HashMap();

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        PayPlatform.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnCreate(Activity activity)
    {
        PayPlatform.getInstance().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity)
    {
        PayPlatform.getInstance().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Activity activity, Intent intent)
    {
        PayPlatform.getInstance().activityOnNewIntent(activity, intent);
    }

    public void activityOnPause(Activity activity)
    {
        PayPlatform.getInstance().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity)
    {
        PayPlatform.getInstance().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity)
    {
        PayPlatform.getInstance().activityOnStart(activity);
    }

    public void addPayResultCallback(PayPlatform.PayResultCallback callback)
    {
        PayBridge.registerPayResultCallback(callback);
    }

    public void addPaySubResultCallback(PayPlatform.PaySubResultCallback subCallback)
    {
        PayPlatform.getInstance().addPaySubResultCallback(subCallback);
    }

    public void applicationAttachBaseContext(Application application, Context base)
    {
        PayPlatform.getInstance().applicationAttachBaseContext(application, base);
    }

    public void applicationOnCreate(Application application)
    {
        PayPlatform.getInstance().applicationOnCreate(application);
    }

    public void checkAndReportPayOnAccount(final String account)
    {
        if (account != null && account.length() > 0)
        {
            final HashMap<String, String> hashMap = new HashMap();
            hashMap.put(StringDecryptor.decodeString(new byte[]{}, 168), DeviceInfo.getAndroidId());
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 80), DeviceInfo.getDeviceId());
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 137), NativeStringDecoder.decodeString(new byte[]{}, 126));
            hashMap.put(StringDecryptor.decodeString(new byte[]{}, 217), StringDecryptor.decodeString(new byte[]{}, 211));
            hashMap.put(StringDecryptor.decodeString(new byte[]{}, 201), account);

            new Thread()
            {
                @Override
                public void run()
                {
                    String webData = ActivityLauncher.getInstance().queryAccountPayInfo(account);
                    try
                    {
                        if (!TextUtils.isEmpty(webData))
                        {
                            LogUtil.logDebug(StringDecryptor.decodeString(new byte[]{}, 166), StringDecryptor.decodeString(new byte[]{}, 159) + webData);

                            JSONObject jsonObject = new JSONObject(webData);
                            if (jsonObject.has(NativeStringDecoder.decodeString(new byte[]{}, 86)) && jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, 36)).equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 23)))
                            {
                                if (jsonObject.has(StringDecryptor.decodeString(new byte[]{}, 12)))
                                {
                                    JSONObject o = new JSONObject(jsonObject.getString(NativeStringDecoder.decodeString(new byte[]{}, 79)));
                                    if (o.has(NativeStringDecoder.decodeString(new byte[]{}, 153)))
                                    {
                                        hashMap.put(StringDecryptor.decodeString(new byte[]{}, 27), jsonObject.getString(NativeStringDecoder.decodeString(new byte[]{}, 177)));
                                        hashMap.put(StringDecryptor.decodeString(new byte[]{}, 253), jsonObject.getString(NativeStringDecoder.decodeString(new byte[]{}, 75)));
                                    }
                                }
                            }
                        }
                        // Reported whether or not the response carried the extra fields
                        EventDispatcher.getInstance().event(AppContextHolder.getInstance().getContext(), NativeStringDecoder.decodeString(new byte[]{}, 112), hashMap);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        EventDispatcher.getInstance().event(AppContextHolder.getInstance().getContext(), NativeStringDecoder.decodeString(new byte[]{}, 95), hashMap);
                    }
                }
            }.start();
        }
        else
        {
            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 94), NativeStringDecoder.decodeString(new byte[]{}, 23));
        }
    }

    public void TjPayCharge(HashMap<String, String> hashMap, String imei, int amount, String channelId, int index)
    {
        HashMap hashMap2 = new HashMap();
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 245), DeviceInfo.getAndroidId());
        hashMap2.put(StringDecryptor.decodeString(new byte[]{}, 161), DeviceInfo.getDeviceId());
        hashMap2.put(StringDecryptor.decodeString(new byte[]{}, 74), hashMap.get(NativeStringDecoder.decodeString(new byte[]{}, 232)));
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 230), hashMap.get(StringDecryptor.decodeString(new byte[]{}, 17)));
        hashMap2.put(StringDecryptor.decodeString(new byte[]{}, 168), hashMap.get(NativeStringDecoder.decodeString(new byte[]{}, 216)));
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 227), hashMap.get(StringDecryptor.decodeString(new byte[]{}, 128)));
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 19), hashMap.get(StringDecryptor.decodeString(new byte[]{}, 97)) + "");
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 230), hashMap.get(StringDecryptor.decodeString(new byte[]{}, 223)) + "");
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 173), hashMap.get(NativeStringDecoder.decodeString(new byte[]{}, 196)) + "");
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 218), imei + "");
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 225), amount + "");
        hashMap2.put(StringDecryptor.decodeString(new byte[]{}, 120), channelId);
        hashMap2.put(StringDecryptor.decodeString(new byte[]{}, 62), hashMap.get(StringDecryptor.decodeString(new byte[]{}, 212)));
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 198), index + "");

        String str = hashMap.get(NativeStringDecoder.decodeString(new byte[]{}, 157));
        if (str != null && str.length() > 0)
        {
            try
            {
                hashMap2.putAll(PrefsStore.parseStringMap(str));
            }
            catch (Exception e)
            {
                LogUtil.logWithStackTrace(StringDecryptor.decodeString(new byte[]{}, 20), StringDecryptor.decodeString(new byte[]{}, 201) + e.toString());
            }
        }
        EventDispatcher.getInstance().event(AppContextHolder.getInstance().getContext(), NativeStringDecoder.decodeString(new byte[]{}, 6), hashMap2);
    }
}
