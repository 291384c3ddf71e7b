/*
 * Chooses one entry from a JSON config by a weighted random draw, and reports a tag taken from the
 * inherited click listener. pickWeighted parses the JSON and reads an item array and a weight
 * array. It returns two integers from the chosen item as a Pair. Malformed input, a missing item
 * array, mismatched lengths and any thrown exception all end in the pair (-1, -1), so callers can
 * treat that pair as no choice. Progress and failures are written through LogUtil.
 */
package app.ad.banner.ui.view;

import android.util.Pair;
import android.widget.ImageView;

import app.ad.banner.ui.base.BaseBannerView;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdBannerView extends BaseBannerView {

    private ImageView adIcon;

    // Picks one entry of the config's item array at random, weighted by the matching entry of its weight array.
    public Pair<Integer, Integer> pickWeighted(String json) {
        try {
            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 210), DecryptStringKt.decodeString(new byte[]{}, 7) + json);
            // Malformed JSON throws JSONException here, which the catch block turns into (-1, -1).
            JSONObject root = new JSONObject(json);
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 11), new StringBuilder().append(DecryptStringKt.decodeString(new byte[]{}, 246)).append(root).toString());
            JSONArray items = root.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 93));
            JSONArray weights = root.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 58));

            if (items != null && items != null) {
                // Weight i belongs to item i, so both arrays must have the same length. A mismatch
                // throws below and ends in the catch block.
                if (weights.length() == items.length()) {
                    final int count = items.length();

                    if (count == 0) {
                        return new Pair<>(-1, -1);
                    }

                    // A single item is returned without a draw, so its weight is never read, even
                    // if it is zero.
                    if (count == 1) {
                        JSONObject item = items.getJSONObject(0);
                        return new Pair<>(item.optInt(NativeStringDecoder.decodeString(new byte[]{}, 217), -1), item.optInt(DecryptStringKt.decodeString(new byte[]{}, 53), -1));
                    }

                    // getInt throws on a non-numeric weight, and that exception is caught below.
                    int total = 0;

                    for (int index = 0; index < weights.length(); index++) {
                        total += weights.getInt(index);
                    }

                    // The roll lies in 0 to total - 1. A total of zero or less makes nextInt throw
                    // IllegalArgumentException, which the catch block turns into (-1, -1).
                    int roll = new Random().nextInt(total);

                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 87),
                            NativeStringDecoder.decodeString(new byte[]{}, 16) + total);
                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{+43, +74, +110, +118, +105, +47, +87, +117, +53, +84, +116, +54, +101, +68, +110, +50, +49, +47, +106, +116, +10}, 67),
                            new StringBuilder().append(DecryptStringKt.decodeString(new byte[]{+108, +83, +105, +53, +85, +100, +66, +106, +109, +75, +107, +71, +106, +67, +73, +66, +114, +51, +67, +105, +70, +97, +56, +88, +10}, 14)).append(roll).toString());

                    // Item i is picked when the roll falls between the running sum before it
                    // (inclusive) and the running sum after it (exclusive). For weights [3, 1, 6],
                    // the total is 10 and the running sums are 3, 4 and 10. A roll of 3 picks
                    // index 1, and a roll of 7 picks index 2. An item with zero weight adds
                    // nothing to the sum, so it is never picked.
                    int cumulative = 0;

                    for (int index = 0; index < weights.length(); index++) {
                        cumulative += weights.getInt(index);
                        if (roll < cumulative) {
                            JSONObject item = items.getJSONObject(index);
                            int first = item.optInt(NativeStringDecoder.decodeString(new byte[]{}, 68), -1);
                            int second = item.optInt(NativeStringDecoder.decodeString(new byte[]{}, 180), -1);

                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{+78, +47, +89, +61, +67, +24, +83, -115, -52, -50, -113, +64, +97, +78, +91}, 144),
                                    DecryptStringKt.decodeString(new byte[]{}, 162) + first);
                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{-34, -65, -55, -83, -45, -120, -61, +29, +92, +94, +31, -48, -15, -34, -53}, 114),
                                    DecryptStringKt.decodeString(new byte[]{}, 170) + second);
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{+77, +70, +69, +110, +81, +122, +49, +109, +76, +102, +79, +121, +115, +80, +69, +43, +72, +122, +65, +108, +10}, 191),
                                    NativeStringDecoder.decodeString(new byte[]{}, 182) + index);
                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{+64, +33, +87, +51, +77, +22, +93, -125, -62, -64, -127, +78, +111, +64, +85}, 23),
                                    new StringBuilder().append(DecryptStringKt.decodeString(new byte[]{+103, +120, +75, +116, +82, +80, +82, +110, +107, +53, +52, +56, +116, +119, +115, +86, +102, +81, +49, +80, +10}, 139)).append(weights.getInt(index)).toString());

                            // Either value is -1 when the chosen item lacks the key, so a pick can
                            // return a partial -1 pair.
                            return new Pair<>(first, second);
                        }
                    }

                    return new Pair<>(-1, -1);
                }

                throw new Exception(NativeStringDecoder.decodeString(new byte[]{-27, +120, -22, +1, -87, +16, -26, -11, +91, -47, +69, +94, -15, +53, -48, -82, -69, -100, -37, +4, +106, -104, -46, -100, +89, +81, -70, +34, +47, +0}, 96));
            }

            // A missing item array returns here without logging anything.
            return new Pair<>(-1, -1);
        } catch (Exception exception) {
            // The failure is logged with its message, and control falls through to the (-1, -1)
            // return below.
            LogUtil.logDebugThrowable(NativeStringDecoder.decodeString(new byte[]{}, 73), NativeStringDecoder.decodeString(new byte[]{}, 113) + exception.getMessage(), exception);
        }

        return new Pair<>(-1, -1);
    }

    @Override
    public String getTag() {
        // No tag is stored in this view. It is the key of the clickListener inherited from
        // BaseBannerView.
        return clickListener.getKey();
    }
}
