/*
 * Event handler that starts the analytics SDK once and forwards activity resume and pause to it
 * when the launched flag is set. init guards initSDK with the inited flag, so it runs at most once
 * per instance. initSDK reads an app id from manifest metadata, builds an InitConfig, attaches the
 * conversion helper to the AppLog singleton and starts AppLog, or only logs an error when the id
 * is empty. The payment, event and remaining lifecycle callbacks do nothing.
 */
package com.velmetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;

import analytics.events.BaseEventHandler;
import app.core.sdk.runtime.init.AppLoader;
import app.assets.crypt.DeviceInfoUtils;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

import java.util.HashMap;

public class AppLogPlugin extends BaseEventHandler {
    private String TAG = DecryptStringKt.decodeString(new byte[]{}, 214);
    private boolean launched = false;
    private boolean inited = false;

    private void initSDK(){
        try {
            String appId = DeviceInfoUtils.getMetaDataValue(AppLoader.getLoaded().getContext(), DecryptStringKt.decodeString(new byte[]{}, 99));
            // If the metadata lookup returns null, length() throws NullPointerException, which the
            // catch below absorbs.
            if(appId.length()>0) {

                // Logging is on only when the int preference equals exactly 1; 0 or 2, for
                // example, both turn it off.
                boolean appLogDebug = DeviceInfo.getIntPref() == 1 ? true:false;
                LogUtil.logWithStackTrace(TAG, DecryptStringKt.decodeString(new byte[]{}, 62)+ appLogDebug);
                InitConfig config = new InitConfig(appId, NativeStringDecoder.decodeString(new byte[]{}, 0));
                config.setUriConfig(0);
                config.setLogEnable(appLogDebug);
                config.setEnablePlay(true);
                config.setLogger(new ILogger() {
                    @Override
                    public void log(String msg, Throwable error) {
                        LogUtil.logDebug(TAG, NativeStringDecoder.decodeString(new byte[]{}, 93) + msg);
                    }

                });

                // The conversion helper is bound to the AppLog instance before AppLog.init runs
                // with the config.
                BDConvert.getInstance().init(AppLoader.getLoaded().getContext(), AppLog.getInstance());
                AppLog.init(AppLoader.getLoaded().getContext(), config);
            }else{
                Log.e(TAG, DecryptStringKt.decodeString(new byte[]{}, 196) );
            }
        }catch (Exception e){
            // Failures are only printed; since inited is already true, later init calls never
            // retry.
            e.printStackTrace();
        }
    }
    @Override
    public boolean init(Context ctx){
        if(!inited) {
            // The flag is set before initSDK runs, so a throwing or empty-id attempt still counts
            // as done; init returns true either way.
            inited = true;
            initSDK();
        }
        return true;
    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void pay(double quantity, double price, int defaultValue) {

    }

    @Override
    public void pay(double quantity, String currency, int orderType, double price, int currencyAmount) {
    }

    @Override
    public void event(Context context, String eventName){
    }

    @Override
    public void event(Context context, String eventName, String params){
    }

    @Override
    public void event(Context context, String eventName, HashMap<String ,String> data){

    }

    @Override
    public void onResume(Activity activity){
        // Forwarding happens only while launched is true; otherwise resume is ignored.
        if(launched) {
            AppLog.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity){
        // Pause follows the same launched guard as onResume, so the two calls stay paired.
        if(launched) {
            AppLog.onPause(activity);
        }
    }

}
