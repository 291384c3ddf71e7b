/*
 * Turns request JSON into an ad model via vf_2.vf and hands it, along with a type read from the
 * request, to the weakly held controller. It extends qv, registers a factory instead of a shared
 * instance, and replies through vf(result) with status 200 only on success. Each path through the
 * main try block ends by recording one tracking event with a result code and calling s_2.vf().qv
 * with the model or null. Exceptions are recorded as well and then rethrown, so no reply is sent
 * for them.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.k_2;
import com.bytedance.sdk.openadsdk.core.vf_2;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.live.s_2;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 加载广告
 */
public class LoadAdFunction extends com.bytedance.sdk.component.vf.qv<JSONObject,JSONObject> {
    /**
     * Weak so that a pending bridge handler does not keep the controller alive after its owner is
     * gone.
     */
    private WeakReference<k_2> controllerRef;

    public LoadAdFunction(k_2 controller){
        controllerRef = new WeakReference<>(controller);
    }

    public static void register(com.bytedance.sdk.component.vf.kk requester, k_2 controller){
        // The factory's vf() returns a new LoadAdFunction each time it is called, all sharing the
        // same controller.
        requester.vf(NativeStringDecoder.decodeString(new byte[]{}, 231), new com.bytedance.sdk.component.vf.qv.s() {
            @Override
            public com.bytedance.sdk.component.vf.qv vf() {
                return new LoadAdFunction(controller);
            }
        });
    }

    @Override
    public void vf(JSONObject data, com.bytedance.sdk.component.vf.x invokeContext) throws Exception {

        // Runs before the try block, so a failure here is neither recorded nor followed by the s_2
        // call.
        b_2.kk().sw();
        JSONObject echoObj = new JSONObject();
        yr adModel = null;
        // 非0时为提前结束的原因，同时作为埋点的结果码
        int failCode = 0;
        try {
            if(controllerRef == null){
                failCode = 1;
            } else {
                k_2 controller = controllerRef.get();
                if(controller == null){
                    // m() from the base type is called before recording code 2, only when the
                    // controller has been collected.
                    m();
                    failCode = 2;
                } else if(data == null){
                    failCode = 3;
                } else {
                    adModel = vf_2.vf(data);
                    // -1 is passed on when the request has no type.
                    int adType = data.optInt(DecryptStringKt.decodeString(new byte[]{}, 174), -1);

                    if(adModel == null){
                        failCode = 4;
                    } else {
                        // vf(true) is applied before the echo fields and template data are read,
                        // so they see the updated model.
                        adModel.vf(true);
                        //echo模板
                        echoObj.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 16), adModel.mz());
                        echoObj.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 230), adModel.xw());

                        // kj()为空时，尝试从 mp() 的数据中解析
                        if(adModel.kj() == null){
                            com.bytedance.sdk.openadsdk.core.ugeno.v.vf adTemplate = adModel.mp();
                            if(adTemplate != null){
                                JSONObject templateCacheObj = adTemplate.s();
                                if(templateCacheObj != null){
                                    // Only filled when the template and its cache object both
                                    // exist; otherwise kj() stays null and the controller is still
                                    // called.
                                    adModel.vf(com.bytedance.sdk.openadsdk.core.bz.g.vf(templateCacheObj));
                                }
                            }
                        }

                        // Reached only when every earlier check passed, so failCode stays 0 on
                        // this path.
                        controller.vf(adModel, adType);
                    }
                }
            }
        }catch (Throwable e){
            //埋点
            com.bytedance.sdk.openadsdk.core.tt.g.vf().vf(NativeStringDecoder.decodeString(new byte[]{}, 183), NativeStringDecoder.decodeString(new byte[]{}, 31), 0, echoObj);
            s_2.vf().qv(adModel);
            // Rethrowing skips both the tracking switch and the reply below.
            throw e;
        }

        //埋点
        switch (failCode) {
            case 1:
                com.bytedance.sdk.openadsdk.core.tt.g.vf().vf(DecryptStringKt.decodeString(new byte[]{}, 69), DecryptStringKt.decodeString(new byte[]{}, 147), 1, echoObj);
                s_2.vf().qv(null);
                return;
            case 2:
                com.bytedance.sdk.openadsdk.core.tt.g.vf().vf(NativeStringDecoder.decodeString(new byte[]{}, 131), DecryptStringKt.decodeString(new byte[]{}, 39), 2, echoObj);
                s_2.vf().qv(null);
                return;
            case 3:
                com.bytedance.sdk.openadsdk.core.tt.g.vf().vf(NativeStringDecoder.decodeString(new byte[]{}, 230), NativeStringDecoder.decodeString(new byte[]{}, 5), 3, echoObj);
                s_2.vf().qv(null);
                return;
            case 4:
                com.bytedance.sdk.openadsdk.core.tt.g.vf().vf(NativeStringDecoder.decodeString(new byte[]{}, 14), NativeStringDecoder.decodeString(new byte[]{}, 22), 4, echoObj);
                // adModel is null whenever code 4 is set, so this call also passes null.
                s_2.vf().qv(adModel);
                return;
            default:
                break;
        }

        // Success is recorded and the model passed on before the reply is built, so tracking
        // happens even if replying fails.
        com.bytedance.sdk.openadsdk.core.tt.g.vf().vf(DecryptStringKt.decodeString(new byte[]{}, 203), NativeStringDecoder.decodeString(new byte[]{}, 27), 0, echoObj);
        s_2.vf().qv(adModel);

        try {
            JSONObject result = new JSONObject();
            result.put(NativeStringDecoder.decodeString(new byte[]{}, 177), 200);
            // A failure while building or sending the reply is only logged.
            vf(result);
        } catch (Exception e) {
            com.bytedance.sdk.component.utils.n.vf(NativeStringDecoder.decodeString(new byte[]{}, 115), e.getMessage());
        }
    }


    @Override
    public void qv() {

    }
}
