/*
 * Works out which system build the device runs and caches the answer in two static fields,
 * description and subtitle. The first call to checkRom does the detection. It reads five system
 * properties in a fixed order through readSystemProperty, and the first one with a non-empty value
 * sets description to that value and subtitle to a label paired with it. If none is set, it falls
 * back to Build.DISPLAY and then to the uppercased Build.MANUFACTURER. After that, every isRom*
 * predicate only compares the cached subtitle with its own label.
 */
package app.statusbar;

import android.os.Build;
import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {

    /**
     * Holds the value that decided detection: a property value, Build.DISPLAY, or a decoded
     * constant in the final fallback.
     */
    private static String description;
    /**
     * Detected label; it stays null until checkRom first runs, and its being non-null is what
     * stops detection from running again.
     */
    private static String subtitle;

    /**
     * Decoded once during class initialisation, so a decoder failure surfaces when RomUtils is
     * first loaded.
     */
    public static final String ROM_A = NativeStringDecoder.decodeString(new byte[]{}, 108);
    public static final String ROM_B = NativeStringDecoder.decodeString(new byte[]{}, 124);
    public static final String ROM_C = DecryptStringKt.decodeString(new byte[]{}, 216);
    public static final String ROM_D = NativeStringDecoder.decodeString(new byte[]{}, 140);
    public static final String ROM_E = NativeStringDecoder.decodeString(new byte[]{}, 166);
    public static final String ROM_F = DecryptStringKt.decodeString(new byte[]{}, 226);
    public static final String ROM_G = NativeStringDecoder.decodeString(new byte[]{}, 193);

    private static final String ROM_H = NativeStringDecoder.decodeString(new byte[]{}, 9);
    private static final String ROM_I = DecryptStringKt.decodeString(new byte[]{}, 22);
    private static final String ROM_J = DecryptStringKt.decodeString(new byte[]{}, 169);
    private static final String ROM_K = NativeStringDecoder.decodeString(new byte[]{}, 170);
    private static final String ROM_L = DecryptStringKt.decodeString(new byte[]{}, 216);


    /**
     * Each predicate passes its own decoded label to checkRom, so it is true only when detection
     * settled on exactly that label.
     */
    public static boolean isRomFirst() {
        return checkRom(DecryptStringKt.decodeString(new byte[]{}, 36));
    }

    public static boolean isRomSecond() {
        return checkRom(NativeStringDecoder.decodeString(new byte[]{}, 186));
    }

    public static boolean isRomThird() {
        return checkRom(DecryptStringKt.decodeString(new byte[]{}, 11));
    }

    public static boolean isRomFourth() {
        return checkRom(NativeStringDecoder.decodeString(new byte[]{}, 71));
    }

    public static boolean isRomFifth() {
        return checkRom(DecryptStringKt.decodeString(new byte[]{}, 222));
    }

    public static boolean isRomSixth() {
        return checkRom(NativeStringDecoder.decodeString(new byte[]{}, 47));
    }

    // 执行命令并返回输出的第一行，出错时返回 null
    public static String readSystemProperty(String name) {
        String line = null;
        BufferedReader input = null;
        try {
            // Builds one exec string from a decoded command prefix plus name, then reads only the
            // first line of the process's standard output; the process is not waited for.
            Process p = Runtime.getRuntime().exec(DecryptStringKt.decodeString(
                    new byte[]{}, 193) + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();

        } catch (IOException ignored) {
            // A failure to start the process or read from it yields null, which checkRom treats
            // the same as an empty property.
            return null;
        } finally {
            // Closes the reader on the failure path, where the close inside the try was skipped.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return line;
    }

    public static String getSubtitle() {
        if (subtitle == null) {
            // Runs detection only for its side effect; the boolean result is discarded.
            checkRom("");
        }

        return subtitle;
    }

    /**
     * The parameter shadows the field, so the cached label is always reached as RomUtils.subtitle.
     */
    public static boolean checkRom(String subtitle) {
        // Once a label is cached, description and subtitle keep their first values for the life of
        // the process.
        if (RomUtils.subtitle != null) {
            return RomUtils.subtitle.equals(subtitle);
        }

        // Each probe assigns description inside the condition, so a later probe overwrites an
        // earlier empty result. For example, if the first property reads "" and the second reads
        // "x", description ends as "x" and subtitle takes the second label.
        if (!TextUtils.isEmpty(description = readSystemProperty(DecryptStringKt.decodeString(
                new byte[]{}, 134)))) {
            RomUtils.subtitle = DecryptStringKt.decodeString(new byte[]{}, 208);
        } else if (!TextUtils.isEmpty(description = readSystemProperty(DecryptStringKt.decodeString(
                new byte[]{}, 219)))) {
            RomUtils.subtitle = NativeStringDecoder.decodeString(new byte[]{}, 141);
        } else if (!TextUtils.isEmpty(description = readSystemProperty(DecryptStringKt.decodeString(
                new byte[]{}, 10)))) {
            RomUtils.subtitle = NativeStringDecoder.decodeString(new byte[]{}, 87);
        } else if (!TextUtils.isEmpty(description = readSystemProperty(NativeStringDecoder.decodeString(
                new byte[]{}, 64)))) {
            RomUtils.subtitle = DecryptStringKt.decodeString(new byte[]{}, 17);
        } else if (!TextUtils.isEmpty(description = readSystemProperty(DecryptStringKt.decodeString(
                new byte[]{}, 8)))) {
            RomUtils.subtitle = DecryptStringKt.decodeString(new byte[]{}, 167);
        } else {
            // No property matched, so the build display string is uppercased and searched for a
            // decoded marker.
            description = android.os.Build.DISPLAY;

            if (description.toUpperCase().contains(DecryptStringKt.decodeString(
                    new byte[]{}, 67))) {
                RomUtils.subtitle = NativeStringDecoder.decodeString(new byte[]{}, 174);

            } else {
                description = NativeStringDecoder.decodeString(new byte[]{}, 167);
                // The label becomes the manufacturer name, so an isRom* call matches here only if
                // its label equals that uppercased name.
                RomUtils.subtitle = android.os.Build.MANUFACTURER.toUpperCase();
            }
        }

        return RomUtils.subtitle.equals(subtitle);
    }

    /**
     * True when detection chose either of two labels; both calls share the same cached result.
     */
    public static boolean isRomSeventh() {
        return checkRom(NativeStringDecoder.decodeString(new byte[]{}, 87))
                || checkRom(DecryptStringKt.decodeString(new byte[]{}, 193));
    }

    public static String getDescription() {
        if (description == null) {
            checkRom("");
        }

        return description;
    }
}
