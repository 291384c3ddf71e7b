/*
 * Converts an AdMatrixInfo.AdDataV2 model to and from org.json objects through the SDK's
 * JsonConverter interface. parseJson2 casts the model and passes it to parseAdDataV2, which first
 * rebuilds the template list from a JSON array. Then, for every other section, parseAdDataV2
 * creates a fresh nested model, stores it on the AdDataV2 and has that model parse its own child
 * object. toJson2 goes the other way through toAdDataV2Json, writing the list and each nested
 * model under a key into a given or new JSONObject. The class keeps no state between calls, and
 * every key is the String returned by Oooo.ii1ILL1ILI or ii1ILL1ILI.ii1ILL1ILI rather than a
 * literal.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class is final and has no fields, so an instance carries nothing from one call to the next.
 * All the work sits in the two static helpers, and the public methods only cast and delegate.
 */
public final class AdMatrixJsonConverter implements JsonConverter {
    /**
     * Fills adDataV2 in place from jSONObject and returns nothing. Steps run top to bottom in a
     * fixed order: the template list first, then one nested model per field. optJSONObject yields
     * null when a key is absent or its value is not a JSON object. A missing section therefore
     * still produces a new instance on its field, and that instance is handed null to parse.
     */
    private static void parseAdDataV2(AdMatrixInfo.AdDataV2 adDataV2, JSONObject jSONObject) {
        // On null input nothing is touched: every field of adDataV2, templateDataList included,
        // keeps whatever it held before the call.
        if (jSONObject == null) {
            return;
        }
        // The list is replaced rather than appended to, so parsing into the same model twice does
        // not double its entries. If the array is absent, the list ends up empty rather than null.
        adDataV2.templateDataList = new ArrayList();
        // optJSONArray returns null both when the key is missing and when its value is not a JSON
        // array. The check below turns either case into an empty list.
        JSONArray optJSONArray = jSONObject.optJSONArray(Oooo.ii1ILL1ILI(new byte[]{}, 221));
        if (optJSONArray != null) {
            // One TemplateData is added per array slot, so the list length equals the array
            // length. For an array of three entries the loop runs for i = 0, 1 and 2 and adds
            // three objects.
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdMatrixInfo.TemplateData templateData = new AdMatrixInfo.TemplateData();
                // optJSONObject(i) gives null for a slot that is not an object. The element is
                // still created and added below, so such slots are not skipped and indexes stay
                // aligned with the array.
                templateData.parseJson(optJSONArray.optJSONObject(i));
                adDataV2.templateDataList.add(templateData);
            }
        }
        // From here on, each block assigns the new model to its field before parsing into it. The
        // field therefore points at the fresh object whatever parseJson then does with the child
        // value, and any model from an earlier parse is dropped.
        AdMatrixInfo.BottomBannerInfo bottomBannerInfo = new AdMatrixInfo.BottomBannerInfo();
        adDataV2.bottomBannerInfo = bottomBannerInfo;
        bottomBannerInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 67)));
        AdMatrixInfo.ActionBarInfoNew actionBarInfoNew = new AdMatrixInfo.ActionBarInfoNew();
        adDataV2.actionBarInfo = actionBarInfoNew;
        actionBarInfoNew.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 190)));
        AdMatrixInfo.AggregationCardInfo aggregationCardInfo = new AdMatrixInfo.AggregationCardInfo();
        adDataV2.aggregationCardInfo = aggregationCardInfo;
        aggregationCardInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 113)));
        // halfCardInfo uses the general BaseMatrixTemplate type. Many later fields share this type
        // and differ only in the key they read and the field they fill.
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.halfCardInfo = baseMatrixTemplate;
        baseMatrixTemplate.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 69)));
        AdMatrixInfo.EndCardInfo endCardInfo = new AdMatrixInfo.EndCardInfo();
        adDataV2.endCardInfo = endCardInfo;
        endCardInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 105)));
        AdMatrixInfo.InterstitialCardInfo interstitialCardInfo = new AdMatrixInfo.InterstitialCardInfo();
        adDataV2.interstitialCardInfo = interstitialCardInfo;
        interstitialCardInfo.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 146)));
        // feedInfo is the first of three separate FeedInfo instances; the other two follow for the
        // live media and live template fields.
        AdMatrixInfo.FeedInfo feedInfo = new AdMatrixInfo.FeedInfo();
        adDataV2.feedInfo = feedInfo;
        feedInfo.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 8)));
        AdMatrixInfo.FeedTKInfo feedTKInfo = new AdMatrixInfo.FeedTKInfo();
        adDataV2.feedTKCardInfo = feedTKInfo;
        feedTKInfo.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 162)));
        AdMatrixInfo.DrawTKInfo drawTKInfo = new AdMatrixInfo.DrawTKInfo();
        adDataV2.drawTKCardInfo = drawTKInfo;
        drawTKInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 223)));
        // A distinct FeedInfo object, not the one stored in feedInfo, so changes to one field's
        // model do not show through the other field.
        AdMatrixInfo.FeedInfo feedInfo2 = new AdMatrixInfo.FeedInfo();
        adDataV2.adUnionFeedLiveMediaInfo = feedInfo2;
        feedInfo2.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 1)));
        AdMatrixInfo.FeedInfo feedInfo3 = new AdMatrixInfo.FeedInfo();
        adDataV2.adUnionFeedLiveTemplateInfo = feedInfo3;
        feedInfo3.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 2)));
        // nativeAdInfo gets its own NativeMatrixAdInfo type rather than the shared base template.
        AdMatrixInfo.NativeMatrixAdInfo nativeMatrixAdInfo = new AdMatrixInfo.NativeMatrixAdInfo();
        adDataV2.nativeAdInfo = nativeMatrixAdInfo;
        nativeMatrixAdInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 2)));
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate2 = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.complianceCardInfo = baseMatrixTemplate2;
        baseMatrixTemplate2.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 214)));
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate3 = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.downloadConfirmCardInfo = baseMatrixTemplate3;
        baseMatrixTemplate3.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 95)));
        AdMatrixInfo.SplashInfo splashInfo = new AdMatrixInfo.SplashInfo();
        adDataV2.splashInfo = splashInfo;
        splashInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 207)));
        AdMatrixInfo.NeoVideoInfo neoVideoInfo = new AdMatrixInfo.NeoVideoInfo();
        adDataV2.neoVideoInfo = neoVideoInfo;
        neoVideoInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 116)));
        AdMatrixInfo.FullScreenInfo fullScreenInfo = new AdMatrixInfo.FullScreenInfo();
        adDataV2.fullScreenInfo = fullScreenInfo;
        fullScreenInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 214)));
        // The middle, action bar and top bar sections all use separate BaseMatrixTemplate
        // instances, so no two fields share an object even when they share a type.
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate4 = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.middleTKCardInfo = baseMatrixTemplate4;
        baseMatrixTemplate4.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 139)));
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate5 = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.actionBarTKInfo = baseMatrixTemplate5;
        baseMatrixTemplate5.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 40)));
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate6 = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.topBarTKInfo = baseMatrixTemplate6;
        baseMatrixTemplate6.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 97)));
        AdMatrixInfo.SplashPlayCardTKInfo splashPlayCardTKInfo = new AdMatrixInfo.SplashPlayCardTKInfo();
        adDataV2.splashPlayCardTKInfo = splashPlayCardTKInfo;
        splashPlayCardTKInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 181)));
        AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo = new AdMatrixInfo.SplashEndCardTKInfo();
        adDataV2.splashEndCardTKInfo = splashEndCardTKInfo;
        splashEndCardTKInfo.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 179)));
        AdMatrixInfo.TopFloorTKInfo topFloorTKInfo = new AdMatrixInfo.TopFloorTKInfo();
        adDataV2.topFloorTKInfo = topFloorTKInfo;
        topFloorTKInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 132)));
        AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo = new AdMatrixInfo.ActivityMiddlePageInfo();
        adDataV2.activityMiddlePageInfo = activityMiddlePageInfo;
        activityMiddlePageInfo.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 133)));
        AdMatrixInfo.AdBannerTKInfo adBannerTKInfo = new AdMatrixInfo.AdBannerTKInfo();
        adDataV2.bannerTKInfo = adBannerTKInfo;
        adBannerTKInfo.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 74)));
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate7 = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.confirmTKInfo = baseMatrixTemplate7;
        baseMatrixTemplate7.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 81)));
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate8 = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.playendTKInfo = baseMatrixTemplate8;
        baseMatrixTemplate8.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 8)));
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate9 = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.activityTKInfo = baseMatrixTemplate9;
        baseMatrixTemplate9.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 93)));
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate10 = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.neoTKInfo = baseMatrixTemplate10;
        baseMatrixTemplate10.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 111)));
        // The reward sections are filled one after another. Each block passes only its own child
        // object of jSONObject to parseJson and writes only its own field.
        AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo = new AdMatrixInfo.RewardVideoInteractInfo();
        adDataV2.rewardVideoInteractInfo = rewardVideoInteractInfo;
        rewardVideoInteractInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 208)));
        AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo = new AdMatrixInfo.RewardVideoTaskInfo();
        adDataV2.rewardVideoTaskInfo = rewardVideoTaskInfo;
        rewardVideoTaskInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 150)));
        AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo = new AdMatrixInfo.RewardWebTaskCloseInfo();
        adDataV2.rewardWebTaskCloseInfo = rewardWebTaskCloseInfo;
        rewardWebTaskCloseInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 17)));
        AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo = new AdMatrixInfo.MerchantLiveReservationInfo();
        adDataV2.merchantLiveReservationInfo = merchantLiveReservationInfo;
        merchantLiveReservationInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 194)));
        AdMatrixInfo.PushTKInfo pushTKInfo = new AdMatrixInfo.PushTKInfo();
        adDataV2.pushTKInfo = pushTKInfo;
        pushTKInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 60)));
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate11 = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.splashActionBarInfo = baseMatrixTemplate11;
        baseMatrixTemplate11.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 165)));
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate12 = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.videoLiveTKInfo = baseMatrixTemplate12;
        baseMatrixTemplate12.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 99)));
        AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo = new AdMatrixInfo.PreLandingPageTKInfo();
        adDataV2.preLandingPageTKInfo = preLandingPageTKInfo;
        preLandingPageTKInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 194)));
        // installedActivateInfo is parsed like the rest. If its key is absent it still ends up
        // non-null, because the field is assigned before parseJson runs.
        AdMatrixInfo.InstalledActivateInfo installedActivateInfo = new AdMatrixInfo.InstalledActivateInfo();
        adDataV2.installedActivateInfo = installedActivateInfo;
        installedActivateInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 234)));
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate13 = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.videoImageTKInfo = baseMatrixTemplate13;
        baseMatrixTemplate13.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 135)));
        AdMatrixInfo.DynamicAdStyleInfo dynamicAdStyleInfo = new AdMatrixInfo.DynamicAdStyleInfo();
        adDataV2.dynamicAdStyleInfo = dynamicAdStyleInfo;
        dynamicAdStyleInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 197)));
        // styleComponentInfo is the last field filled. A field added to AdDataV2 needs both a
        // block here and a matching putModel line in toAdDataV2Json to survive a parse and write
        // cycle.
        AdMatrixInfo.StyleComponentInfo styleComponentInfo = new AdMatrixInfo.StyleComponentInfo();
        adDataV2.styleComponentInfo = styleComponentInfo;
        styleComponentInfo.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 134)));
    }

    /**
     * Writes every AdDataV2 field into a JSONObject and returns that object. When the caller
     * passes one, it is filled in place and the same reference comes back, so entries under other
     * keys stay. Otherwise a new object is made. Fields are written in the same order that
     * parseAdDataV2 reads them.
     */
    private static JSONObject toAdDataV2Json(AdMatrixInfo.AdDataV2 adDataV2, JSONObject jSONObject) {
        // Null is the only case that creates a new object; an empty but non-null JSONObject is
        // reused as given.
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        // The template list is the only field written with putValue; each nested model below uses
        // putModel. How a null list or a null model is stored is left to JsonUtils.
        JsonUtils.putValue(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 42), adDataV2.templateDataList);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 139), adDataV2.bottomBannerInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 97), adDataV2.actionBarInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 191), adDataV2.aggregationCardInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 236), adDataV2.halfCardInfo);
        // Each putModel line reads one field of adDataV2 and writes one entry. Nothing is read
        // back from jSONObject2, so these lines do not depend on each other's results.
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 112), adDataV2.endCardInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 50), adDataV2.interstitialCardInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 27), adDataV2.feedInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 61), adDataV2.feedTKCardInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 56), adDataV2.drawTKCardInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 97), adDataV2.adUnionFeedLiveMediaInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 44), adDataV2.adUnionFeedLiveTemplateInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 252), adDataV2.nativeAdInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 182), adDataV2.complianceCardInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 228), adDataV2.downloadConfirmCardInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 47), adDataV2.splashInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 90), adDataV2.neoVideoInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 56), adDataV2.fullScreenInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 12), adDataV2.middleTKCardInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 100), adDataV2.actionBarTKInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 56), adDataV2.topBarTKInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 184), adDataV2.splashPlayCardTKInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 152), adDataV2.splashEndCardTKInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 233), adDataV2.topFloorTKInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 2), adDataV2.activityMiddlePageInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 204), adDataV2.bannerTKInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 91), adDataV2.confirmTKInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 177), adDataV2.playendTKInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 115), adDataV2.activityTKInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 162), adDataV2.neoTKInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 197), adDataV2.rewardVideoInteractInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 166), adDataV2.rewardVideoTaskInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 70), adDataV2.rewardWebTaskCloseInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 15), adDataV2.merchantLiveReservationInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 112), adDataV2.pushTKInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 148), adDataV2.splashActionBarInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 231), adDataV2.videoLiveTKInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 231), adDataV2.preLandingPageTKInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 73), adDataV2.installedActivateInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 218), adDataV2.videoImageTKInfo);
        JsonUtils.putModel(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 92), adDataV2.dynamicAdStyleInfo);
        JsonUtils.putModel(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 92), adDataV2.styleComponentInfo);
        // When the caller passed an object, the return value is that same object, so ignoring the
        // result loses nothing. With a null argument, the return value is the only reference to
        // the output.
        return jSONObject2;
    }

    /**
     * Entry point for parsing. The model must be an AdMatrixInfo.AdDataV2, since the cast throws
     * ClassCastException for any other JsonModel. A null model passes the cast and fails only when
     * jSONObject is non-null, at the first field write in parseAdDataV2.
     */
    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson2(JsonModel model, JSONObject jSONObject) {
        parseAdDataV2((AdMatrixInfo.AdDataV2) model, jSONObject);
    }

    /**
     * Serializing counterpart of parseJson2, with the same cast rule. A null jSONObject yields a
     * new object, while a null model fails at once because toAdDataV2Json reads its first field
     * immediately.
     */
    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson2(JsonModel model, JSONObject jSONObject) {
        return toAdDataV2Json((AdMatrixInfo.AdDataV2) model, jSONObject);
    }
}
