/*
 * Reports app events to MobclickAgent and payments to UMGameAgent. Only the event overload that
 * takes a map does work: it picks an eventId from the event name and copies the params into a new
 * map, turning some values into Integers. It then adds device identifiers, logs the result and
 * sends it through StatsHelper.buildCommonParams under one or more composed event names. init
 * starts StatsHelper; the other event overloads and the activity hooks do nothing.
 */
package com.belderex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velmetro.DeviceInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.belderex.stats.StatsHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import app.assets.crypt.LogUtil;
import analytics.events.BaseEventHandler;
import app.util.codec.DecryptStringKt;

import java.util.HashMap;

public class AnalyticsTracker extends BaseEventHandler {
    private static final String TAG = NativeStringDecoder.decodeString(new byte[] {}, 165);
  
  /**
   * Empty, as is the next overload, so events sent this way are not reported.
   */
  @Override
  public void event(Context context, String eventName) {
  
  }
  
  @Override
  public void event(Context context, String eventName, String eventId) {
  
  }
  
  @Override
  public void event(Context context, String eventName, HashMap<String, String> params) {
    // Stays empty when no name below matches, which later sends the event under its own name.
    String eventId = "";
    
    HashMap<String, Object> map = new HashMap<>();
    // eventName must be non-null, since each branch calls equals on it.
    if (eventName.equals(DecryptStringKt.decodeString(new byte[] {}, 152))) {
      eventId = NativeStringDecoder.decodeString(new byte[] {}, 36);
    } else if (eventName.equals(NativeStringDecoder.decodeString(new byte[] {}, 231))) {
      eventId = NativeStringDecoder.decodeString(new byte[] {}, 199);
    } else if (eventName.equals(NativeStringDecoder.decodeString(new byte[] {}, 39))) {
      eventId = DecryptStringKt.decodeString(new byte[] {}, 9);
    } else if (eventName.equals(NativeStringDecoder.decodeString(new byte[] {}, 221))) {
      eventId = NativeStringDecoder.decodeString(new byte[] {}, 18);
    } else if (eventName.equals(NativeStringDecoder.decodeString(new byte[] {}, 184))) {
      eventId = DecryptStringKt.decodeString(new byte[] {}, 112);
    } else if (eventName.equals(DecryptStringKt.decodeString(new byte[] {}, 182))) {
      eventId = NativeStringDecoder.decodeString(new byte[] {}, 241);
    }
    
    // params must be non-null; one key is left out of the copy entirely.
    for (String key : params.keySet()) {
      if (NativeStringDecoder.decodeString(new byte[] {}, 174).equals(key)) {
        continue;
      }
      String value = params.get(key);
      // Keys containing the marker get Integer values when they parse, so "12" becomes 12, while
      // "1.5" throws, is caught and stays a String.
      if (key.contains(DecryptStringKt.decodeString(new byte[] {}, 172)) && !TextUtils.isEmpty(value)) {
        try {
          int number = Integer.valueOf(value);
          map.put(key, number);
        } catch (Exception e) {
          map.put(key, value);
        }
      } else {
        map.put(key, value);
      }
    }
    // These are put after the params, so they replace any param with the same key.
    map.put(DecryptStringKt.decodeString(new byte[] {},23), DeviceInfo.getAndroidId());
    map.put(NativeStringDecoder.decodeString(new byte[] {}, 161), DeviceInfo.getOaid());
    map.put(DecryptStringKt.decodeString(new byte[] {}, 45), DeviceInfo.getDeviceHashId());
  
    // The optional identifiers are added only when non-empty.
    if (!TextUtils.isEmpty(DeviceInfo.getStoredDeviceId2())) {
      map.put(NativeStringDecoder.decodeString(new byte[] {}, 188), DeviceInfo.getStoredDeviceId2());
    }
  
    if (!TextUtils.isEmpty(DeviceInfo.readStoredValueEight())) {
      map.put(DecryptStringKt.decodeString(new byte[] {}, 64), DeviceInfo.readStoredValueEight());
    }

    LogUtil.logDebug(
        NativeStringDecoder.decodeString(new byte[] {}, 221),
        NativeStringDecoder.decodeString(new byte[] {}, 237) + eventName + DecryptStringKt.decodeString(new byte[] {}, 231) + eventId + NativeStringDecoder.decodeString(new byte[] {}, 102) + map);
  
    HashMap<String, Object> umengParams = StatsHelper.buildCommonParams(map);
    if (eventId.length() > 0) {
      // For three event names an extra event is sent first, named from a prefix, a param value and
      // eventId; a missing param joins as the text "null".
      if (eventName.equals(DecryptStringKt.decodeString(new byte[] {}, 154)) ||
          eventName.equals(NativeStringDecoder.decodeString(new byte[] {}, 165)) ||
          eventName.equals(DecryptStringKt.decodeString(new byte[] {}, 25))) {
        MobclickAgent.onEventObject(context, NativeStringDecoder.decodeString(new byte[] {}, 234) + params.get(DecryptStringKt.decodeString(new byte[] {}, 247)) + NativeStringDecoder.decodeString(new byte[] {}, 255) + eventId, umengParams);
      }
      // Every matched event then goes out under a name that joins a param, this value and eventId.
      // The value is swapped for a constant when eventId contains a marker.
      String value = params.get(DecryptStringKt.decodeString(new byte[] {}, 116));
      if (eventId.contains(NativeStringDecoder.decodeString(new byte[] {}, 16))) {
        value = NativeStringDecoder.decodeString(new byte[] {}, 231);
      }
      MobclickAgent.onEventObject(context, NativeStringDecoder.decodeString(new byte[] {}, 124) + params.get(DecryptStringKt.decodeString(new byte[] {}, 89)) + NativeStringDecoder.decodeString(new byte[] {}, 206) + value + DecryptStringKt.decodeString(new byte[] {}, 167) + eventId, umengParams);
    } else {
      MobclickAgent.onEventObject(context, eventName, umengParams);
    }

  }
  
  /**
   * Both pay overloads pass their arguments straight to UMGameAgent.
   */
  @Override
  public void pay(double cashAmount, double coinAmount, int paymentCount) {
    UMGameAgent.pay(cashAmount, coinAmount, paymentCount);
  }
  
  @Override
  public void pay(double externalCurrencyAmount, String currency, int paymentCount, double coinAmount, int exchangeRate) {
    UMGameAgent.pay(externalCurrencyAmount, currency, paymentCount, coinAmount, exchangeRate);
  }
  
  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    
  }
  
  @Override
  public void onCreate(Activity activity) {
    
  }
  
  @Override
  public void onResume(Activity activity) {
    
  }
  
  @Override
  public void onPause(Activity activity) {
    
  }
  
  @Override
  public void onDestroy(Activity activity) {
    
  }
  
  /**
   * Logs, initializes StatsHelper and returns true; no failure is reported.
   */
  @Override
  public boolean init(Context context) {
    LogUtil.logDebug(
        DecryptStringKt.decodeString(new byte[] {}, 166),
            DecryptStringKt.decodeString(new byte[] {}, 33));
  
    StatsHelper.initialize(context);
    return true;
  }
}
