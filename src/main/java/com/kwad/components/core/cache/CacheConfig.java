/*
 * Holds per-position cache settings: the strategy index, how many ads to keep, how many seconds
 * they stay valid, and an on/off switch. Instances come from database rows, from an ad template's
 * base info, or from one shared default. toContentValues writes the same five fields that
 * parseCursor reads back. getByPosId prefers the PageCache entry for a position, otherwise returns
 * the shared default, which isDefault recognises by identity.
 */
package com.kwad.components.core.cache;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.util.ArrayList;
import java.util.List;

public class CacheConfig implements CacheEntity {
    private static volatile CacheConfig sInstance;
    /**
     * Index into AdCacheManager's strategy table; defaults to 0, the network strategy.
     */
    private int cacheStrategy = 0;
    // 缓存广告count
    private int cacheSize = 1;
    // 广告存储时长 n秒
    private long cacheSecond = 1800L;
    /**
     * True only when the stored switch value is exactly 1.
     */
    private boolean enable = false;
    @Nullable
    private String posId;

    private CacheConfig() {
    }

    private CacheConfig(long posId) {
        this.posId = String.valueOf(posId);
    }

    /**
     * A null cursor gives null. A row that throws while parsing is logged and skipped, so the list
     * can be shorter than the row count or empty.
     */
    public static synchronized List<CacheConfig> fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        List<CacheConfig> configs = new ArrayList<>();
        while (cursor.moveToNext()) {
            try {
                CacheConfig config = parseCursor(cursor);
                configs.add(config);
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }

        return configs;
    }

    private static synchronized CacheConfig parseCursor(Cursor cursor) {
        String posId = cursor.getString(cursor.getColumnIndex(Oooo.ii1ILL1ILI(new byte[]{}, 234)));
        int strategy = cursor.getInt(cursor.getColumnIndex(Oooo.ii1ILL1ILI(new byte[]{}, 109)));
        int cacheSize = cursor.getInt(cursor.getColumnIndex(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 186)));
        long cacheSecond = cursor.getLong(cursor.getColumnIndex(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 166)));
        int switchValue = cursor.getInt(cursor.getColumnIndex(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 109)));

        CacheConfig config = new CacheConfig();
        config.posId = posId;
        config.cacheStrategy = strategy;
        config.cacheSize = cacheSize;
        config.cacheSecond = cacheSecond;
        // Any switch value other than 1, such as 0 or 2, leaves caching off.
        config.enable = (switchValue == 1);
        return config;
    }

    @NonNull
    private static CacheConfig getDefault() {
        // Built once with the field defaults and a null posId: strategy 0, one ad, 1800 seconds
        // (30 minutes), switched off.
        if (sInstance == null) {
            synchronized (CacheConfig.class) {
                if (sInstance == null) {
                    sInstance = new CacheConfig();
                }
            }
        }
        return sInstance;
    }

    @NonNull
    @WorkerThread
    public static CacheConfig getByPosId(long posId) {
        // The position is passed as its decimal string, so 1234 becomes "1234".
        if (PageCache.getInstance() != null) {
            CacheConfig config = PageCache.getInstance().getEntry(String.valueOf(posId));
            if (config != null) {
                return config;
            }
        }

        // With no cache or no entry, callers get the shared default rather than null.
        return getDefault();
    }

    /**
     * Reads the settings attached to the ad's base info; a null template gives null.
     */
    public static CacheConfig fromTemplate(AdTemplate template) {
        if (template == null) {
            return null;
        }

        long posId = template.posId;
        AdInfo adInfo = AdTemplateHelper.getAdInfo(template);
        CacheConfig config = new CacheConfig(posId);
        config.cacheStrategy = adInfo.adBaseInfo.adCacheStrategy;
        config.cacheSecond = adInfo.adBaseInfo.adCacheSecond;
        config.cacheSize = adInfo.adBaseInfo.adCacheSize;
        config.enable = (adInfo.adBaseInfo.adCacheSwitch == 1);

        return config;
    }

    public final boolean isDefault() {
        // CacheConfig does not override equals, so this is an identity check. It is true only for
        // the shared instance from getDefault, not for a row whose values happen to match the
        // defaults.
        return equals(getDefault());
    }

    public final boolean isEnable() {
        return enable;
    }

    public final String getPosId() {
        return posId;
    }

    public final int getCacheStrategy() {
        return cacheStrategy;
    }

    public final int getCacheSize() {
        return cacheSize;
    }

    public final long getCacheSecond() {
        return cacheSecond;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 180), posId);
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 214), cacheStrategy);
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 28), cacheSize);
        values.put(Oooo.ii1ILL1ILI(new byte[]{}, 143), cacheSecond);
        // Stored as 1 or 0 so parseCursor's equals-1 test restores the same flag.
        values.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 202), enable ? 1 : 0);
        return values;
    }
}
