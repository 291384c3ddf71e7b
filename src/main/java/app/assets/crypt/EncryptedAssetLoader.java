/*
 * Reads a named asset fully into memory and decodes it as UTF-8, optionally splitting it into
 * non-blank lines. No decryption happens here; the stored bytes are decoded as they are.
 */
package app.assets.crypt;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the configuration text the program ships as an asset.
 */
public class EncryptedAssetLoader {

    public static String readConfigText(Context context, String assetName) throws IOException {
        // try-with-resources closes the stream even when reading throws. An IOException from open
        // or read reaches the caller.
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The asset's lines, empty ones left out. */
    public static List<String> loadAssetList(Context context, String assetName) throws IOException {
        List<String> lines = new ArrayList<>();
        // Splits on \n only, so a \r from CRLF line endings stays at the end of each line. Blank
        // lines are detected with trim, but the kept lines are not trimmed.
        for (String line : readConfigText(context, assetName).split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }
}
