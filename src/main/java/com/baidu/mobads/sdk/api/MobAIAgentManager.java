/*
 * Validates the app configuration once in the constructor, stores its values in a parameter map
 * keyed by decoded strings, and sets an init flag. startAIAgentActivity only works after
 * construction succeeds: it builds a new bi, hands it the listener and the stored parameters, and
 * then calls its no-argument a(). setAIAgentListener must be called before startAIAgentActivity
 * for the listener to reach that bi.
 */
package com.baidu.mobads.sdk.api;

import sdk.text.codec.strings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.internal.bi;
import com.mt.t.StringCipher;

import java.util.HashMap;

/**
 * LLM 体验广告管理
 */
public class MobAIAgentManager {

    /**
     * Set to true only at the end of the constructor, after every check has passed;
     * startAIAgentActivity does nothing while it is false.
     */
    private boolean isInit = false;
    /**
     * Stays null if the constructor returns early, so isInit guards every read of this map.
     */
    private HashMap<String, String> params;
    private IMobAIAgentListener aIAgentListener;
    private bi agentProd;

    /**
     * The five required values are checked in order: app sid, ta id, component id, security key,
     * access key. The first empty one makes a non-null listener receive onFailed, and the
     * constructor returns. With a null listener no early return happens, so empty values are still
     * stored and isInit becomes true.
     */
    public MobAIAgentManager(IMobAIAgentInitListener listener, BaiduMobAIAgentConfig aiAgentConfig) {
        String appSid = aiAgentConfig.getAppSid();
        if (TextUtils.isEmpty(appSid) && listener != null) {
            listener.onFailed(StringCipher.decode(new byte[]{}, 244));
            return;
        }
        String taId = aiAgentConfig.getTaId();
        if (TextUtils.isEmpty(taId) && listener != null) {
            listener.onFailed(StringDecoder.decode(new byte[]{}, 119));
            return;
        }
        String componentId = aiAgentConfig.getComponentId();
        if (TextUtils.isEmpty(componentId) && listener != null) {
            listener.onFailed(StringDecoder.decode(new byte[]{}, 183));
            return;
        }
        String securityKey = aiAgentConfig.getSecurityKey();
        if (TextUtils.isEmpty(securityKey) && listener != null) {
            listener.onFailed(StringDecoder.decode(new byte[]{}, 143));
            return;
        }
        String accessKey = aiAgentConfig.getAccessKey();
        if (TextUtils.isEmpty(accessKey) && listener != null) {
            listener.onFailed(StringDecoder.decode(new byte[]{}, 225));
            return;
        }
        // Query and tag id are optional and are stored even when null or empty.
        String query = aiAgentConfig.getQuery();
        String tagId = aiAgentConfig.getTagId();

        params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 227), appSid);
        params.put(StringCipher.decode(new byte[]{}, 238), taId);
        params.put(StringDecoder.decode(new byte[]{}, 95), tagId);
        params.put(StringDecoder.decode(new byte[]{}, 167), query);
        params.put(StringCipher.decode(new byte[]{}, 80), componentId);
        params.put(StringCipher.decode(new byte[]{}, 30), accessKey);
        params.put(StringDecoder.decode(new byte[]{}, 221), securityKey);
        // onSuccess is reported before isInit is set, so a call to startAIAgentActivity made from
        // inside onSuccess returns without doing anything.
        if (listener != null) {
            listener.onSuccess();
        }
        isInit = true;
    }


    /**
     * 设置
     */
    public void setAIAgentListener(IMobAIAgentListener aIAgentListener) {
        this.aIAgentListener = aIAgentListener;
    }

    /**
     * 拉起 AI Agent 页面
     */
    public void startAIAgentActivity(Context context) {
        if (!isInit) {
            return;
        }
        // A fresh bi is created on every call; the previous one is simply replaced in agentProd.
        agentProd = new bi(context);
        // Passes the listener reference held at this moment, so a later setAIAgentListener does
        // not affect this bi.
        agentProd.a(aIAgentListener);
        // Passes one entry from params, looked up by a decoded key, before the whole map is handed
        // over.
        agentProd.h(params.get(
                StringDecoder.decode(new byte[]{}, 143)));
        agentProd.a(params);
        agentProd.a();
    }


    /**
     * 初始化结果回调
     */
    public interface IMobAIAgentInitListener {
        /**
         *初始化成功
         */
        void onSuccess();

        /**
         * 初始化失败
         */
        void onFailed(String msg);
    }

}
