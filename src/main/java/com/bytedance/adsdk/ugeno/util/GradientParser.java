/*
 * Turns color and gradient strings into Android values. parseGradient cuts out the text between
 * two delimiters and reads an angle through parseOrientation. It then reads one color and one
 * percentage per stop through parseColor and NumberParser, and returns the result as a
 * GradientInfo. parseGradient absorbs failures by returning null, and parseOrientation falls back
 * to LEFT_RIGHT, but parseColor can still throw on malformed hex or numbers. withAlpha and
 * countChar are standalone bit and counting helpers.
 */
package com.bytedance.adsdk.ugeno.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

public class GradientParser {
    public static boolean isGradientValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // True only for non-empty text that starts with the decoded prefix.
        if (value.startsWith(DecryptStringKt.decodeString(new byte[]{}, 210))) {
            return true;
        }
        return false;
    }

    public static GradientDrawable.Orientation parseOrientation(String value) {
        try {
            int orientation;
            if (value.contains(DecryptStringKt.decodeString(new byte[]{}, 197))) {
                // When the decoded marker is present, the last three characters are removed before
                // parsing, so 180 followed by a three-character suffix gives 180.
                value = value.substring(0, value.length() - 3).trim();
                orientation = Integer.parseInt(value);
            }else {
                orientation = Integer.parseInt(value);
            }

            // Only the five listed angles map directly. Any other integer, 0 included, gives
            // BOTTOM_TOP, and text that does not parse gives LEFT_RIGHT in the catch below.
            if (orientation == 90) {
                return GradientDrawable.Orientation.LEFT_RIGHT;
            } else if (orientation == 180) {
                return GradientDrawable.Orientation.TOP_BOTTOM;
            } else if (orientation == 270) {
                return GradientDrawable.Orientation.RIGHT_LEFT;
            } else if (orientation == 135) {
                return GradientDrawable.Orientation.TL_BR;
            } else if(orientation == 45){
                return GradientDrawable.Orientation.BL_TR;
            }else {
                return GradientDrawable.Orientation.BOTTOM_TOP;
            }
        } catch (Exception e) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    /**
     * Filled by parseGradient. orientation comes from the first segment, colorPositions receives
     * the parsed colors, and colorStops receives the matching fractions, with one entry per '%' in
     * the body.
     */
    public static class GradientInfo {
        public GradientDrawable.Orientation orientation;
        public int[] colorPositions;
        public float[] colorStops;
    }

    public static GradientInfo parseGradient(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                // The body runs from just after the first opening delimiter to the last closing
                // one. If the closing one is missing, substring throws and the catch returns null.
                int bodyStart = value.indexOf(NativeStringDecoder.decodeString(new byte[]{}, 253)) + 1;
                int bodyEnd = value.lastIndexOf(DecryptStringKt.decodeString(new byte[]{}, 21));
                String body = value.substring(bodyStart, bodyEnd);
                if (!TextUtils.isEmpty(body)) {
                    // The count of '%' signs fixes both the number of loop passes and the array
                    // sizes.
                    int stopCount = countChar(body, '%');
                    int firstComma = body.indexOf(NativeStringDecoder.decodeString(new byte[]{}, 14));
                    String orientation = body.substring(0, firstComma);
                    GradientInfo info = new GradientInfo();
                    info.orientation = parseOrientation(orientation);
                    int[] startColors = new int[stopCount];
                    float[] startPositions = new float[stopCount];
                    String colorStopsStr = body.substring(firstComma + 1);
                    for (int i = 0; i < stopCount; i++) {
                        // Each pass cuts the next stop up to and including the decoded end
                        // character, then splits it into color text and position text.
                        int index  = colorStopsStr.indexOf(DecryptStringKt.decodeString(new byte[]{}, 191));
                        String colorStop = colorStopsStr.substring(0, index + 1).trim();
                        int posSplit ;
                        if (colorStop.contains(DecryptStringKt.decodeString(new byte[]{}, 213))) {
                            posSplit = colorStop.indexOf(DecryptStringKt.decodeString(new byte[]{}, 61));
                        } else {
                            posSplit = colorStop.indexOf(DecryptStringKt.decodeString(new byte[]{}, 226));
                        }
                        // After the increment, the split character stays at the end of the color
                        // text.
                        posSplit++;
                        String colorStr = colorStop.substring(0, posSplit).trim();
                        startColors[i] = parseColorDefault(colorStr);
                        String posStr = colorStop.substring(posSplit, colorStop.indexOf(NativeStringDecoder.decodeString(new byte[]{}, 81))).trim();
                        float pos = NumberParser.parseFloat(posStr, 0.0F);
                        // The percentage becomes a fraction, so 50 gives 0.5; 0 is passed as the
                        // fallback for unreadable text.
                        startPositions[i] = pos / 100f;
                        // Skips the end character and one more. If no text remains, the loop stops
                        // early and later entries stay 0 and 0.0.
                        if (colorStopsStr.length() > index + 2) {
                            colorStopsStr = colorStopsStr.substring(index + 2);
                        } else {
                            break;
                        }
                    }
                    // A result needs at least two stops; otherwise null is returned even though
                    // the arrays were filled.
                    if (stopCount < 2) {
                        return null;
                    }
                    info.colorPositions = startColors;
                    info.colorStops = startPositions;
                    return info;
                }
            }
        } catch (Throwable ignore) {}
        return null;
    }

    public static int parseColorDefault(String value) {
        // Opaque black is the fallback for empty input.
        return parseColor(value, 0xFF000000);
    }

    public static int parseColor(String value, int normal) {
        if (TextUtils.isEmpty(value)) {
            return normal;
        }
        // The decoded keyword maps to 0, which is fully transparent.
        if (value.equals(NativeStringDecoder.decodeString(new byte[]{}, 17))) {
            return 0;
        }
        if (value.charAt(0) == '#' && value.length() == 4) {
            // Short hex form: every digit is doubled.
            StringBuilder sb = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 153));
            char[] c = value.toCharArray();
            for (int i = 1; i < c.length; i++) {
                sb.append(c[i]);
                sb.append(c[i]);
            }
            // Three digits abc become aabbcc after the decoded prefix.
            return Color.parseColor(sb.toString());
        } else if (value.charAt(0) == '#' && value.length() == 7) {
            return Color.parseColor(value);
        } else if (value.charAt(0) == '#' && value.length() == 9) {
            return Color.parseColor(value);
        } else if (value.startsWith(DecryptStringKt.decodeString(new byte[]{}, 88))) {
            // Takes the text between the decoded delimiters and requires exactly four parts after
            // splitting; otherwise the caller's normal value is returned.
            int bodyStart = value.indexOf(NativeStringDecoder.decodeString(new byte[]{}, 236)) + 1;
            int bodyEnd = value.indexOf(NativeStringDecoder.decodeString(new byte[]{}, 204));

            String body = value.substring(bodyStart, bodyEnd);
            String[] split = body.split(DecryptStringKt.decodeString(new byte[]{}, 186));

            if (split == null || split.length != 4) {
                return normal;
            }

            float r = Float.parseFloat(split[0]);
            float g = Float.parseFloat(split[1]);
            float b = Float.parseFloat(split[2]);
            float a = Float.parseFloat(split[3]);
            // Alpha is given as a fraction and scaled to 0..255.
            int alpha = (int)(a * 255 + 0.5f);

            // Channels are truncated to int and shifted into ARGB order, so 255, 0, 0 and 0.5 give
            // alpha 128 and 0x80FF0000.
            return (alpha << 24) | (((int) r) << 16) | (((int) g) << 8) | ((int) b);
        } else {
            // Unrecognized formats give opaque black, not the caller's normal value.
            return 0xFF000000;
        }
    }


    /**
     * Null or empty text counts as 0.
     */
    public static int countChar(String str, char c) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            char c2 = str.charAt(i);
            if (c2 == c) {
                count++;
            }
        }
        return count;
    }

    public static int withAlpha(int color, int alpha) {
        // Out-of-range alpha is logged and replaced by 255, which is opaque.
        if (alpha < 0 || alpha > 255) {
            Logger2.logMessage(NativeStringDecoder.decodeString(new byte[]{}, 79), NativeStringDecoder.decodeString(new byte[]{}, 194));
            alpha = 255;
        }
        // Keeps the RGB bits and replaces the top byte, so 0x12345678 with alpha 0x80 gives
        // 0x80345678.
        return (color & 0x00FFFFFF) | (((int) alpha) << 24);
    }
}
