/*
 * Keeps per-request exposure records in memory and writes them to the log when the request is
 * flushed. Both methods are synchronized on the class, so records is read and changed only under
 * that lock.
 */
package ad.banner;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.bridge.AdRequest;

/**
 * The exposure records of the GDT loaders (written from its callers): each shown ad's app download info and price is
 * kept under its request until the request is flushed, when the records are written to the log; the last download
 * info seen for each slot is kept too.
 */
public final class StatsReporter {
    private static final String TAG = "StatsReporter";
    /**
     * Keyed by request id; each list holds the "price url" lines added since that request was last
     * flushed.
     */
    private static final Map<Integer, List<String>> records = new HashMap<>();
    /**
     * Maps a slot id from getPosId to the last download-info URL reported for it; entries are
     * overwritten and never removed here.
     */
    public static final Map<String, String> seenUrls = new HashMap<>();

    private StatsReporter() {
    }

    public static synchronized void reportAsync(AdRequest request, String apkInfoUrl, String price) {
        List<String> list = records.get(request.getId());
        if (list == null) {
            list = new ArrayList<>();
            records.put(request.getId(), list);
        }
        // A record is one string of price, a space, then the URL, so a null argument shows as the
        // text null.
        list.add(price + " " + apkInfoUrl);
        seenUrls.put(request.getPosId(), apkInfoUrl);
    }

    public static synchronized void flushRecords(AdRequest request) {
        // remove both reads and clears the request's records, so a second flush of the same
        // request logs nothing; each line is prefixed with request.getSummary().
        List<String> list = records.remove(request.getId());
        if (list != null) {
            for (String record : list) {
                Log.i(TAG, request.getSummary() + " " + record);
            }
        }
    }
}
