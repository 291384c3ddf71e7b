/*
 * Parses a JSON object that holds two parallel arrays, one of option objects and one of integer
 * weights, and returns two integers from one option as a pair. A lone option is returned directly.
 * With several options, one is drawn at random with probability proportional to its weight. A
 * length mismatch, an empty list, a missing array or any other failure yields (-1, -1).
 */
package remoteconfig;

import android.util.Pair;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.LogUtil;

import app.util.codec.DecryptStringKt;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks one entry from a JSON list, using the weights listed beside it.
 */

public class WeightedSelector {

    /**
     * The first value of the pair comes from the option's policy key and the second from its
     * capping key, and each is -1 when the chosen option lacks that key.
     */
    public static Pair<Integer , Integer> parseChoice(String raw){
        try{
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{78, 43, 94, 29, 116, 62, 69, -104, -35, -4, -67, 67, 93, 126, 121, -103}, 88), NativeStringDecoder.decodeString(new byte[]{}, 233) +raw);
            JSONObject raw_obj = new JSONObject(raw);
            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{51, 114, 118, 79, 106, 101, 83, 117, 49, 81, 104, 78, 98, 67, 51, 84, 122, 101, 55, 112, 67, 81, 61, 61, 10}, 146), NativeStringDecoder.decodeString(new byte[]{}, 218) +raw_obj);
            JSONArray choiceOptionsJSON = raw_obj.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 187));
            JSONArray probsJSON = raw_obj.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 13));
            // If either array is absent, optJSONArray returns null and the length call throws.
            // That failure, like a length mismatch, ends in the catch block and gives (-1, -1).
            if (probsJSON.length() != choiceOptionsJSON.length()){
                throw new Exception(NativeStringDecoder.decodeString(new byte[]{-1, 98, -16, 27, -77, 10, -4, -17, 65, -53, 95, 68, -21, 47, -54, -76, -95, -122, -63, 30, 112, -126, -56, -122, 67, 75, -96, 56, 53, 26}, 53));
            }else if (choiceOptionsJSON.length() == 0){
                return new Pair<>(-1 , -1);
            }
            else if (choiceOptionsJSON.length() == 1) {
                // A single option is returned without reading its weight, so any weight value
                // works here.
                JSONObject finalChoiceOption = choiceOptionsJSON.getJSONObject(0);

                return new Pair<>(finalChoiceOption.optInt(NativeStringDecoder.decodeString(new byte[]{}, 216), -1) ,finalChoiceOption.optInt(DecryptStringKt.decodeString(new byte[]{}, 128), -1) );
            }else {
                int sumProb = 0;

                for (int i = 0; i < probsJSON.length(); ++i) {
                    sumProb += probsJSON.getInt(i);
                }

                // nextInt throws when sumProb is zero or negative, and the catch turns that into
                // (-1, -1). Otherwise rand falls in the range from 0 up to but not including
                // sumProb.
                int rand = (new Random()).nextInt(sumProb);
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{52, 81, 36, 103, 14, 68, 63, -30, -89, -122, -57, 57, 39, 4, 3, -29}, 197), NativeStringDecoder.decodeString(new byte[]{}, 248) + sumProb);

                int sumProbAccrued = 0;
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{24, 125, 8, 75, 34, 104, 19, -50, -117, -86, -21, 21, 11, 40, 47, -49}, 51), NativeStringDecoder.decodeString(new byte[]{101, -40, 73, -95, 32, -109, 104, 89, -10, 124, -46, -15, 95, -128, 82, -27, 95, -25}, 220) + rand);

                // The loop walks the running total of the weights. With weights [2, 3, 5], sumProb
                // is 10, and rand 0–1 picks index 0, rand 2–4 picks index 1 and rand 5–9 picks
                // index 2. The first index whose total exceeds rand wins, so an entry with weight
                // 0 is never chosen.
                for (int i = 0; i < probsJSON.length(); ++i) {
                    int probJSON = probsJSON.getInt(i);
                    sumProbAccrued += probJSON;
                    if (rand < sumProbAccrued){
                        JSONObject finalChoiceOption = choiceOptionsJSON.getJSONObject(i);
                        int policy = finalChoiceOption.optInt(DecryptStringKt.decodeString(new byte[]{}, 236), -1);
                        int capping = finalChoiceOption.optInt(DecryptStringKt.decodeString(new byte[]{}, 58), -1);
                        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{86, 68, 70, 69, 66, 50, 52, 107, 88, 52, 76, 72, 53, 113, 100, 90, 82, 50, 82, 106, 103, 119, 61, 61, 10}, 53), NativeStringDecoder.decodeString(new byte[]{}, 178)+policy);
                        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{110, 118, 117, 79, 122, 97, 84, 117, 108, 85, 103, 78, 76, 71, 50, 84, 106, 97, 54, 112, 83, 81, 61, 61, 10}, 138), NativeStringDecoder.decodeString(new byte[]{-117, 26, -91, 76, -4, 111, -104, -82, 30, -108, 6, 24, 112, 67, 1, -84, 12}, 39)+capping);
                        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{84, 105, 116, 101, 72, 88, 81, 43, 82, 90, 106, 100, 47, 76, 49, 68, 88, 88, 53, 53, 109, 81, 61, 61, 10}, 152), NativeStringDecoder.decodeString(new byte[]{}, 144)+i);
                        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{-50, -85, -34, -99, -12, -66, -59, 24, 93, 124, 61, -61, -35, -2, -7, 25}, 244), DecryptStringKt.decodeString(new byte[]{83, 57, 112, 108, 106, 68, 121, 118, 87, 49, 98, 48, 102, 56, 80, 100, 116, 99, 87, 72, 10}, 135)+probsJSON.getInt(i));
                        return new Pair<>(policy , capping);
                    }
                }
            }
        }catch (Exception e){
            LogUtil.logDebugThrowable(NativeStringDecoder.decodeString(new byte[]{}, 221), DecryptStringKt.decodeString(new byte[]{}, 255)+e.getMessage(), e);
        }
        // Reached after any caught exception, or when the loop ends without making a pick.
        return new Pair<>(-1 , -1);
    }
}
