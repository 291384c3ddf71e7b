package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.m_2;
import com.bytedance.sdk.openadsdk.core.settings.ia;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.device.hs;

import app.util.codec.DecryptStringKt;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractHelper {
    /**
     * 判断点击区域是否在某个 View 内部
     *
     * @param view  需要判断的 View
     * @param touch 点击区域信息
     * @return true 表示点击区域在 View 内部
     */
    public static boolean isViewTouchable(View view, m_2 touch) {
        if (view != null) {
            // 获取目标 View 在屏幕上的位置
            int[] locations = new int[2];
            view.getLocationOnScreen(locations);
            int x = locations[0];
            int y = locations[1];

            // 获取 View 宽高
            int w = view.getWidth();
            int h = view.getHeight();

            if (touch instanceof ia) {
                ia sdkTouch = (ia) touch;
                return isInside(x, y, w, h, sdkTouch.vf_4, sdkTouch.s);
            }
        }
        return false;
    }

    /**
     * 判断某个点是否在 view 内部
     *
     * @param x      view 左上角 X 坐标
     * @param y      view 左上角 Y 坐标
     * @param width  view 宽度
     * @param height view 高度
     * @param touchX 点击 X 坐标
     * @param touchY 点击 Y 坐标
     * @return true 表示点在 view 内部
     */
    private static boolean isInside(int x, int y, int width, int height, float touchX, float touchY) {
        return touchX >= x && touchX <= x + width && touchY >= y && touchY <= y + height;
    }

    /**
     * 从点击信息附带的 JSON 中取出一个字符串字段
     *
     * @param sdkTouch 点击信息
     * @return 取出的字符串，没有时为 null
     */
    public static String getExtraInfo(m_2 sdkTouch) {
        if (sdkTouch instanceof ia) {
            ia _sdkTouch = (ia) sdkTouch;
            JSONObject _info = _sdkTouch.vf();
            if (_info != null) {
                return _info.optString(DecryptStringKt.decodeString(new byte[]{}, 141));
            }
        }
        return null;
    }

    /**
     * 上报交互事件
     */
    public static void sendInteractEvent(yr adInfo, boolean flag, String info, int code, Map<String, Object> extra) {
        JSONObject json = hs.vf(extra);
        if (json == null) json = new JSONObject();
        try {
            json.put(DecryptStringKt.decodeString(new byte[]{}, 135), flag ? 1 : 0);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 18), code);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 35), info);
        } catch (JSONException ignore) {
        }

        com.bytedance.sdk.openadsdk.core.p.m.vf(adInfo, DecryptStringKt.decodeString(new byte[]{}, 162), json);
    }

    /**
     * 上报交互事件
     */
    public static void sendInteractEvent(yr adInfo, boolean flag, String info, int code, JSONObject json) {
        if (json == null) json = new JSONObject();
        try {
            json.put(DecryptStringKt.decodeString(new byte[]{}, 24), flag ? 1 : 2);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 19), code);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 140), info);
        } catch (JSONException e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }
        com.bytedance.sdk.openadsdk.core.p.m.vf(adInfo, NativeStringDecoder.decodeString(new byte[]{}, 46), json);
    }
}
