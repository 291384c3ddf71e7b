/*
 * Answers a bridge call with a two-part JSON payload. One part wraps the value of adModel.ii() in
 * a one-element array. The other holds up to three entries taken from the front of the ads list.
 * The request may give a count under a decoded key, and both parts are nested one more level under
 * a final key before returning.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.core.settings.yr;

import app.util.codec.DecryptStringKt;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告列表绑定
 */
public class AdListHandler extends com.bytedance.sdk.component.vf.cy<JSONObject,JSONObject> {
    private yr adModel;
    private List<JSONObject> ads;

    public AdListHandler(yr adModel, List<JSONObject> ads){
        this.adModel = adModel;
        this.ads = ads;
    }

    public static void register(com.bytedance.sdk.component.vf.kk requester, yr adModel, List<JSONObject> ads){
        requester.vf(DecryptStringKt.decodeString(new byte[]{}, 125), new AdListHandler(adModel,ads));
    }


    @Nullable
    @Override
    public JSONObject vf(@NonNull JSONObject messages, @NonNull com.bytedance.sdk.component.vf.x invokeContext) throws Exception {

        JSONObject resultDatas = new JSONObject();

        // optInt below yields 3 when the key is absent, and negative values such as -1 are reset
        // to 3, so width is never below zero.
        int width = -1;
        if(messages != null){
            width =  messages.optInt(DecryptStringKt.decodeString(new byte[]{}, 222), 3);
        }
        if(width < 0){
            width = 3;
        }
        //广告数据
        JSONObject spaceObj = new JSONObject();
        JSONArray content = new JSONArray();
        // JSONArray.put returns the same array, so the key maps to an array whose only element is
        // adModel.ii(); adModel must be non-null here or this throws.
        spaceObj.put(DecryptStringKt.decodeString(new byte[]{}, 174), content.put(adModel.ii()));
        resultDatas.put(DecryptStringKt.decodeString(new byte[]{}, 185), spaceObj);

        //列表数据
        JSONArray list = new JSONArray();
        if(ads != null && ads.size() > 0){

            // count is the smallest of width, ads.size() and 3: width 5 with 2 ads gives 2, width
            // 10 with 7 ads gives 3, and width 0 gives an empty list.
            int count = Math.min(width > ads.size() ? ads.size() : width, 3);
            for(int i =0; i < count ; i++){
                // Indices run from 0 upward in order, so the array is filled densely and keeps the
                // list's order.
                list.put(i,ads.get(i));
            }
        }
        JSONObject listObj = new JSONObject();
        listObj.put(DecryptStringKt.decodeString(new byte[]{}, 2), list);
        resultDatas.put(DecryptStringKt.decodeString(new byte[]{}, 200), listObj);


        JSONObject result = new JSONObject();
        result.put(DecryptStringKt.decodeString(new byte[]{}, 97), resultDatas);


        return result;
    }
}
