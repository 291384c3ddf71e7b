/*
 * Chooses a cache strategy for each ad request and starts the load through it. A process-wide
 * singleton keeps three strategies in a SparseArray keyed by the int that CacheConfig returns from
 * getCacheStrategy. loadAd looks up the config for the request's posId on a worker thread and
 * picks a strategy. It then fires the load-start callback, sets the request's source, reports the
 * scene and hands the request to that strategy's loadAsync.
 */
package com.kwad.components.core.cache;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.O.O.OOO.Oooo;
import com.kwad.components.core.request.AdRequestCallback;
import com.kwad.components.core.request.model.AdRequest;
import com.kwad.sdk.commercial.play.SceneCommercialReporter;
import com.kwad.sdk.core.threads.GlobalThreadPools;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.ThreadUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

/**
 * Entrance of the ad cache strategies.
 */
public class AdCacheManager {
    /**
     * Created lazily under the class lock in getInstance; volatile so the double-checked read sees
     * a fully built instance.
     */
    private static volatile AdCacheManager sInstance;
    /**
     * Once a class probe fails this is set to false, and every later check returns at once.
     */
    private static boolean sAvailable = true;
    @NonNull
    private final SparseArray<CacheStrategy> strategies = new SparseArray<>();

    /**
     * The keys match CacheConfig.getCacheStrategy values: 0 for network, 1 for memory, 2 for
     * cache-only.
     */
    private AdCacheManager() {
        strategies.append(0, new NetworkStrategy());
        strategies.append(1, new MemoryStrategy());
        strategies.append(2, new CacheOnlyStrategy());
    }

    public static AdCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (AdCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new AdCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns false when the stored flag is already false or the component check reports disabled.
     * Otherwise it probes for a class by name, and a missing class clears the flag for all later
     * calls.
     */
    private static boolean isSdkAvailable() {
        if (!sAvailable) return false;
        try {
            if (com.kwad.sdk.components.ComponentsHelper.isDisabled(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 10))) {
                return false;
            } else {
                Class.forName(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 147));
                sAvailable = true;
            }
        } catch (ClassNotFoundException e) {
            sAvailable = false;
        }
        return sAvailable;
    }

    public final void loadAd(final AdRequest request) {
        GlobalThreadPools.getStrategyExecutor().submit(new AsyncTask2() {
            @Override
            public final void doTask() {
                CacheConfig cacheConfig = CacheConfig.getByPosId(request.getPosId());

                ThreadUtils.runOnUiThread(new AsyncTask2() {
                    @Override
                    public final void doTask() {
                        DebugToaster.showEntryInfo(cacheConfig);
                    }
                });

                CacheStrategy strategy;
                // When the availability check returns false and the config is the shared default
                // or switched on, the strategy comes from the config's index; every other case
                // uses index 0. For example, cacheStrategy 2 selects CacheOnlyStrategy.
                if (!isSdkAvailable() && (cacheConfig.isDefault() || cacheConfig.isEnable())) {
                    strategy = strategies.get(cacheConfig.getCacheStrategy());
                } else {
                    strategy = strategies.get(0);
                }
                // SparseArray.get returns null for an unmapped key, so a value such as 5 falls
                // back to the memory strategy at index 1.
                if (strategy == null) {
                    strategy = strategies.get(1);
                }

                AdRequestCallback callback = request.getCallback();
                if (callback != null) {
                    strategy.getName();
                    callback.onLoadStart();
                }

                // Set before loadAsync so the request already carries its source when the strategy
                // starts loading it.
                setScene(request, strategy);
                SceneCommercialReporter.reportSceneWithText(request.sceneParams.adScene, request.getSceneText());

                strategy.loadAsync(request);
            }
        });
    }

    /**
     * Maps the strategy's name to one of three source values; a name that matches neither of the
     * first two gets the third.
     */
    private static void setScene(AdRequest request, CacheStrategy strategy) {
        String name = strategy.getName();
        if (name.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 146))) {
            request.setSource(Oooo.ii1ILL1ILI(new byte[]{}, 35));
        } else if (name.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 93))) {
            request.setSource(Oooo.ii1ILL1ILI(new byte[]{}, 52));
        } else {
            request.setSource(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 97));
        }
    }
}
