/*
 * Represents one cached ad as a database row and converts between that row and AdResultData.
 * createItems splits a server result into one item per template, each with a single-ad response
 * JSON, its scene JSON, its ecpm and timestamps. listFromCursor reads rows back, and compareTo
 * orders them by ecpm, then by recency. mergeToResult rebuilds one combined result from a chosen
 * list and marks every template as coming from the cache.
 */
package com.kwad.components.core.cache;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are final once built. Comparable is raw, so compareTo casts and throws ClassCastException
 * for any other type.
 */
public final class CacheItem implements CacheEntity, Comparable {
    private final String templateId;
    private final String posId;
    private final String responseJson;
    private final int ecpm;
    private final String sceneJson;
    /**
     * Creation time in milliseconds; in ordering it breaks ecpm ties.
     */
    private final long createTime;
    /**
     * Expiry in seconds since the epoch, unlike createTime.
     */
    private final long expireTime;

    private CacheItem(
            String templateId,
            String posId,
            String responseJson,
            int ecpm,
            String sceneJson,
            long createTime,
            long expireTime
    ) {
        this.templateId = templateId;
        this.posId = posId;
        this.responseJson = responseJson;
        this.ecpm = ecpm;
        this.sceneJson = sceneJson;
        this.createTime = createTime;
        this.expireTime = expireTime;
    }

    public static List<CacheItem> createItems(CacheConfig config, AdResultData result) {
        List<AdTemplate> templates = result.getProceedTemplateList();
        int size = templates.size();

        // One clock reading serves the whole batch, so every item shares the same expiry.
        long currentTime = System.currentTimeMillis();

        long time = currentTime / 1000L;
        // For example, with now at 1,000,000 s and cacheSecond 1800, every item expires at
        // 1,001,800 s.
        long expireTime = time + config.getCacheSecond();

        List<CacheItem> items = new ArrayList<>();

        SceneImpl sceneImpl = result.getDefaultAdScene();
        for (AdTemplate template : templates) {
            long templateId = AdTemplateHelper.getCreativeId(template);
            long posId = result.getPosId();
            int ecpm = AdTemplateHelper.getEcpm(template);

            String sceneJson = result.getDefaultAdScene().toJson().toString();
            // Wrapping a single template gives each row a response JSON that holds only that ad,
            // so rows can later be picked and merged on their own.
            AdResultData resultData = new AdResultData(result, sceneImpl, Collections.singletonList(template));
            String responseJson = resultData.getResponseJson();

            // Offsets by the count still remaining: with three templates at time T, the first gets
            // T+3, then T+2, then T+1. Earlier templates therefore look newer and win ecpm ties.
            long createTime = currentTime + size;
            items.add(new CacheItem(String.valueOf(templateId), String.valueOf(posId),
                    responseJson, ecpm, sceneJson, createTime, expireTime));

            size--;
        }

        return items;
    }

    @SuppressLint("Range")
    private static synchronized CacheItem parseRow(@NonNull Cursor cursor) {
        String templateId = cursor.getString(cursor.getColumnIndex(Oooo.ii1ILL1ILI(new byte[]{}, 164)));
        String posId = cursor.getString(cursor.getColumnIndex(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 225)));
        String responseJson = cursor.getString(cursor.getColumnIndex(Oooo.ii1ILL1ILI(new byte[]{}, 220)));
        int ecpm = cursor.getInt(cursor.getColumnIndex(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 203)));
        String sceneJson = cursor.getString(cursor.getColumnIndex(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 9)));
        long createTime = cursor.getLong(cursor.getColumnIndex(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 30)));
        long expireTime = cursor.getLong(cursor.getColumnIndex(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 189)));

        return new CacheItem(templateId, posId, responseJson,
                ecpm, sceneJson, createTime, expireTime);
    }

    /**
     * Sorts higher ecpm first: for ecpm 50 against 30 the result is 30 - 50 = -20, so this item
     * comes first. Equal ecpm compares creation times the same way and puts the newer item first.
     */
    private int compareItems(CacheItem item2) {
        int ecpmGap = item2.getEcpm() - getEcpm();
        if (item2.getEcpm() == getEcpm()) {
            ecpmGap = (int) (item2.getCreateTime() - getCreateTime());
        }
        return ecpmGap;
    }

    /**
     * Null or empty input gives null. Items whose JSON fails to parse are skipped. Templates from
     * the rest are joined in list order under the scene of the first item that parsed, and the
     * base result passed on is the one parsed from the last item.
     */
    public static AdResultData mergeToResult(List<CacheItem> items) {
        AdResultData result = null;
        SceneImpl defaultScene = null;
        List<AdTemplate> templateList = new ArrayList<>();
        if (items == null || items.size() == 0) return null;

        for (CacheItem item : items) {
            result = toResultData(item);
            if (result != null) {
                if (defaultScene == null) {
                    defaultScene = result.getDefaultAdScene();
                }
                templateList.addAll(result.getProceedTemplateList());
            }
        }

        result = new AdResultData(result, defaultScene, templateList);
        // Every merged result gets the same fixed source value.
        result.setAdSource(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 19));

        return result;
    }

    private String getResponseJson() {
        return responseJson;
    }

    private int getEcpm() {
        return ecpm;
    }

    private long getCreateTime() {
        return createTime;
    }

    private String getSceneJson() {
        return sceneJson;
    }

    @Override
    public final int compareTo(Object o) {
        return compareItems((CacheItem) o);
    }

    public final long getExpireTime() {
        return expireTime;
    }

    public final String getTemplateId() {
        return templateId;
    }

    public final String getPosId() {
        return posId;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 142), templateId);
        values.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 65), posId);
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 134), responseJson);
        values.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 91), ecpm);
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 131), sceneJson);
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 204), createTime);
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 133), expireTime);
        // The last column is written as an explicit null for every row.
        values.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 39), (String) null);
        return values;
    }

    /**
     * Both JSON strings must be non-null; otherwise a warning is logged and null is returned.
     * Invalid JSON is logged and also yields null.
     */
    @Nullable
    private static AdResultData toResultData(CacheItem item) {
        if (item == null) return null;

        if (item.getResponseJson() != null && item.getSceneJson() != null) {
            try {
                String sceneJson = item.getSceneJson();
                SceneImpl scene = new SceneImpl();
                scene.parseJson(new JSONObject(sceneJson));
                AdResultData resultData = AdResultData.createFromResponseJson(item.getResponseJson(), scene);

                for (AdTemplate template : resultData.getProceedTemplateList()) {
                    // Flags each rebuilt template as served from the cache.
                    template.fromCache = true;
                }
                return resultData;
            } catch (JSONException e) {
                Logger2.printStackTraceOnly(e);
            }
        } else {
            Logger2.warn(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 88), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 223));
        }

        return null;
    }

    /**
     * Same contract as CacheConfig.fromCursor: null for a null cursor, and rows that fail are
     * logged and skipped.
     */
    public static List<CacheItem> listFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        List<CacheItem> results = new ArrayList<>();
        while (cursor.moveToNext()) {
            try {
                CacheItem result = parseRow(cursor);
                results.add(result);
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }

        return results;
    }
}
