/*
 * Declares one remote attribution query that sends an app key, platform, device id, IMEI and OAID
 * as named parameters to the path shown. The trailing Continuation means it is called as a Kotlin
 * suspend function that resumes with a ClickInfoHolder.
 */
package app.network.service;

import iIiLiILilI.iLLiLlii.II1iililI;
import iIiLiILilI.iLLiLlii.ILILi1Ll1Il_2;

import app.ads.tracking.ClickInfoHolder;

import kotlin.coroutines.Continuation;

public interface AttributionApi {

    @ILILi1Ll1Il_2("/tkio/attributionquery")
    Object fetchAttribution(
            @II1iililI("appkey") String appKey,
            @II1iililI("os") String platform,
            @II1iililI("deviceid") String deviceId,
            @II1iililI("imei") String imei,
            @II1iililI("oaid") String oaid,
            Continuation<? super ClickInfoHolder> continuation
    );
}
