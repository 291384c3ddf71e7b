/*
 * Routes ad requests from the ads.bridge layer to one agent object per ad format, choosing the
 * agent by comparing request.getType() with fixed strings in each method. loadAdSource starts the
 * SDK through KsSdkHelper, and init builds the agents. init must run before clearTimeOutAd,
 * closeAD, loadAD or openAD, because those call the agent fields with no null check. loadAD does
 * nothing until KsSdkHelper.initialized is set. In the other routing methods a type with no branch
 * is ignored.
 */
package com.norsarel;

import android.app.Activity;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.response.model.KsGroupAgent;

import app.assets.crypt.LogUtil;

import ads.bridge.ActivityHost;
import ads.bridge.AdAdapter;
import ads.bridge.AdManager2;
import ads.bridge.AdParams;
import ads.bridge.AdRequest;

import ksads.adapter.agent.core.KsVideoAgent;
import ksads.adapter.agent.core.KsSdkHelper;
import ksads.adapter.agent.core.KsSplashAgent;
import ksads.adapter.agent.core.KsMsgNativeAgent;
import ksads.adapter.agent.core.KsPlaqueVideoAgent;
import ksads.adapter.agent.core.KsDrawAgent;
import ksads.adapter.agent.core.KsMsgModelAgent;
import ksads.adapter.agent.core.KsPlaqueAgent;

public class KuaishouAdapter extends AdAdapter {
    /**
     * Log tag for the debug lines in closeAD, loadAD and openAD.
     */
    public static String TAG = "ad-kuaishou";
    private final static String adapterName = Oooo.ii1ILL1ILI(new byte[]{}, 160);

    /**
     * Each agent field stays null until init assigns it; ksMsgModelAgent and ksDrawAgent are only
     * reached from loadAD.
     */
    private KsVideoAgent ksVideoAgent;
    private KsPlaqueAgent ksPlaqueAgent;
    private KsMsgModelAgent ksMsgModelAgent;
    private KsDrawAgent ksDrawAgent;


    /**
     * openSplash does not use this field; it goes through KsSplashAgent.getInstance() instead.
     */
    private KsSplashAgent ksSpalshAgent;
    private KsMsgNativeAgent ksMsgNativeAgent;
    private KsPlaqueVideoAgent ksPlaqueVideoAgent;


    @Override
    public void checkAD(AdRequest request) {

    }


    /**
     * Forwards the timeout clear to the agent matching the type; only five agents are routed here,
     * and the model and draw agents never get this call.
     */
    @Override
    public void clearTimeOutAd(AdRequest request) {
        String type = request.getType();
        if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 32))) {
            //激励视频
            ksVideoAgent.clearTimeOut(request);
        } else if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 162))) {
            /*插屏*/
            ksPlaqueAgent.clearTimeOut(request);
        } else if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 131))) {
            /*信息流*/
            ksMsgNativeAgent.clearTimeOut(request);
        } else if (type.equals(Oooo.ii1ILL1ILI(new byte[]{}, 108))) {
            /*视频插屏*/
            ksPlaqueVideoAgent.clearTimeOut(request);
        } else if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 254))) {
            /*开屏*/
            ksSpalshAgent.clearTimeOut(request);
        }
    }

    /**
     * Only four agents can be closed here; a splash, draw or model type matches no branch and
     * nothing happens.
     */
    @Override
    public void closeAD(AdRequest request) {
        String type = request.getType();
        // The type is logged before dispatch, so unmatched types still leave a trace.
        LogUtil.logDebug(TAG, illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 69)+request.getType());
        if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 249))) {
            /*插屏*/
            ksPlaqueAgent.closeAd(request);
        } else if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 26))) {
            /*信息流*/
            ksMsgNativeAgent.closeAd(request);
        } else if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 80))) {
            /*视频*/
            ksVideoAgent.closeAd(request);
        } else if (type.equals(Oooo.ii1ILL1ILI(new byte[]{}, 200))) {
            /*视频插屏*/
            ksPlaqueVideoAgent.closeAd(request);
        }
    }

    @Override
    public String getName() {
        // Builds the name from the helper on each call rather than reading the adapterName field.
        return illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 214);
    }

    /**
     * Creates a new instance of every agent on each call, so calling init again replaces all
     * agents and any requests held by the old ones are no longer reachable through this adapter;
     * always reports success.
     */
    @Override
    public boolean init(Activity activity) {
         ksVideoAgent = new KsVideoAgent();
         ksPlaqueAgent = new KsPlaqueAgent();
         ksMsgModelAgent = new KsMsgModelAgent();
         ksDrawAgent = new KsDrawAgent();
         ksSpalshAgent = new KsSplashAgent();
         ksMsgNativeAgent = new KsMsgNativeAgent();
        ksPlaqueVideoAgent = new KsPlaqueVideoAgent();


        super.init(activity);
        return true;
    }

    @Override
    public void loadAD(AdRequest request) {
        LogUtil.logDebug(TAG,Oooo.ii1ILL1ILI(new byte[]{}, 99)+request.getType());
        // A request that arrives before the SDK is ready is dropped without calling fail, so the
        // caller receives no result for it.
        if (!KsSdkHelper.initialized){
            //未初始化
            return;
        }
        // The code id and type are passed to KsGroupAgent before any agent starts loading, so this
        // happens for every type, including ones that later fail.
        KsGroupAgent.setAdType(request.getCodeId(),request.getType());
        String type = request.getType();
        // A matched type goes to exactly one agent; one type is accepted with no load at all, and
        // any other type fails the request with an empty first argument.
        if (type.equals(Oooo.ii1ILL1ILI(new byte[]{}, 232))) {
            ksMsgModelAgent.loadAd(request);
        } else if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 146))) {
            ksVideoAgent.loadAd(request);
        } else if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 4))) {
            /*
            * 信息流
            * */
            ksMsgNativeAgent.loadAd(request);
        } else if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 6))) {
            ksPlaqueAgent.loadAd(request);
        } else if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 116))) {
            ksPlaqueVideoAgent.loadAd(request);
        } else if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 123))) {
            /*
            开屏广告
            *
            * */
            ksSpalshAgent.loadAd(request);
        } else if (type.equals(Oooo.ii1ILL1ILI(new byte[]{}, 98))) {
            /*draw 视屏*/
            ksDrawAgent.loadAd(request);
        } else if (type.equals(Oooo.ii1ILL1ILI(new byte[]{}, 209))) {
            // 此类型无需加载
        } else {
            //无效广告
            request.fail("",Oooo.ii1ILL1ILI(new byte[]{}, 91));
        }
    }


    @Override
    public void loadAdSource(AdParams adParams) {
        // Starts the SDK with the application object from AdManager2 and the secondary value from
        // the params; loadAD checks KsSdkHelper.initialized before doing any work.
        KsSdkHelper.init(AdManager2.getInstance().getApplication(),adParams.getSecondary());
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Only four types can be shown; for any other type the call returns without opening anything
     * or failing the request.
     */
    @Override
    public void openAD(AdRequest request, ActivityHost activityHost) {
        LogUtil.logDebug(TAG,Oooo.ii1ILL1ILI(new byte[]{}, 100)+request.getType());
        String type = request.getType();
        if (type.equals(Oooo.ii1ILL1ILI(new byte[]{}, 2))) {
            ksPlaqueAgent.openAd(request, activityHost);
        } else if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 121))) {
            ksPlaqueVideoAgent.openAd(request,activityHost);
        } else if (type.equals(Oooo.ii1ILL1ILI(new byte[]{}, 123))) {
            ksVideoAgent.openAd(request, activityHost);
        } else if (type.equals(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 150))) {
            ksSpalshAgent.openAd(request, activityHost);
        }
    }

    @Override
    public void openSplash(String adPlacement,String cid,String adModel,String adType) {
        // Uses the shared splash instance, not the field set in init, so this path does not depend
        // on init; adType is accepted but not passed on.
        KsSplashAgent.getInstance().showSplash(adPlacement,cid,adModel);
    }




}
