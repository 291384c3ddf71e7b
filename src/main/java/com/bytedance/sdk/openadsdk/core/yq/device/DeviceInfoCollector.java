/*
 * Rates the device's performance and records the results in a key-value store, reached through
 * getValue and putValue on a named AtsEventManager store. collectIfNeeded is the entry point. When
 * device performance collection is enabled and due, reportCpuInfo combines a memory level (from
 * getTotalMemory) with a CPU-frequency level (from getMaxCpuFreq and getCpuCoreCount), stores
 * both, reports them and passes a combined tier to AdPrefsCache. When the score query is enabled
 * and due, reportDeviceInfo sends the device model to a remote endpoint, then stores and reports
 * the returned score. Both checks treat a stored timestamp as fresh for 180 days.
 */
package com.bytedance.sdk.openadsdk.core.yq.device;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.download.UrlRequest;
import com.bytedance.sdk.component.utils.Base64Util;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.AtsEventManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache5.AdPrefsCache;
import com.bytedance.sdk.openadsdk.core.http.DownloadFactory;
import com.bytedance.sdk.openadsdk.core.pitaya.FrequencyStore;
import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector implements FrequencyStore {

    private static volatile DeviceInfoCollector instance;

    /**
     * Lazily creates the single instance with double-checked locking; the volatile field makes a
     * fully built instance visible to other threads.
     */
    public static DeviceInfoCollector getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoCollector.class) {
                if (instance == null) {
                    instance = new DeviceInfoCollector();
                }
            }
        }
        return instance;
    }
    /**
     * Runs the whole request synchronously on the calling thread. Only a JSON body whose status
     * field is 200 stores a timestamp and the score. Another status stores a fixed marker under a
     * separate key. A null or unsuccessful response stores and reports nothing. Any exception,
     * including a JSON parse failure, reports an event carrying -1.
     */
    private void reportDeviceInfo() {
        try {
            UrlRequest request = DownloadFactory.getInstance().getNetClient().newRequest();
            JSONObject requestJson = new JSONObject();
            requestJson.put(
                    NativeStringDecoder.decodeString(new byte[]{}, 171),
                    DecryptStringKt.decodeString(new byte[]{}, 211));
            requestJson.put(
                    DecryptStringKt.decodeString(new byte[]{},
                            109), Build.MODEL
            );
            // The request JSON (a fixed field plus Build.MODEL) travels Base64-encoded as a query
            // parameter, alongside one fixed parameter.
            final Uri url = Uri.parse(
                            AdUtils.buildLandingUrl(DecryptStringKt.decodeString(new byte[]{}, 67))
                    ).buildUpon()
                    .appendQueryParameter(
                            DecryptStringKt.decodeString(new byte[]{}, 17),
                            NativeStringDecoder.decodeString(new byte[]{}, 99)
                    )
                    .appendQueryParameter(
                            NativeStringDecoder.decodeString(new byte[]{}, 62),
                            Base64Util.encode(requestJson.toString())
                    )
                    .build();
            request.setUrl(url.toString());
            final NetResponse response = request.execute();
            if (response != null && response.isSuccess()) {
                final JSONObject dataJson = new JSONObject(response.getBody());
                final int statusCode = dataJson.optInt(NativeStringDecoder.decodeString(new byte[]{}, 181));
                if (statusCode == 200) {
                    // optDouble yields NaN if the field is absent, and that NaN is then stored and
                    // reported as the score.
                    final double data = dataJson.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 208));
                    putValue(
                            NativeStringDecoder.decodeString(new byte[]{}, 13),
                            String.valueOf(System.currentTimeMillis())
                    );
                    putValue(
                            DecryptStringKt.decodeString(new byte[]{}, 41),
                            String.valueOf(data)
                    );
                    JSONObject eventJson = new JSONObject();
                    eventJson.put(DecryptStringKt.decodeString(new byte[]{}, 134), data);
                    EventReporter.getInstance().reportClick(eventJson);
                    return;
                } else {
                    putValue(
                            DecryptStringKt.decodeString(new byte[]{},
                                    180),
                            DecryptStringKt.decodeString(new byte[]{}, 236)
                    );
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
            JSONObject eventJson = new JSONObject();
            try {
                eventJson.put(DecryptStringKt.decodeString(new byte[]{}, 222), -1);
                EventReporter.getInstance().reportClick(eventJson);
            } catch (JSONException e2) {
                Logger2.logError(e2);
            }
        }
    }

    /**
     * Divides the raw maximum by 1000 before bucketing. For example, 2,400,000 gives 2400, which
     * is level 2. A failed read of -1 gives 0, which is level 0.
     */
    private static int getCpuLevelByFreq() {
        final int maxCpuFreq = getMaxCpuFreq() / 1000;
        return maxCpuFreq <= 1600 ? 0 : (maxCpuFreq <= 2000 ? 1 : (maxCpuFreq <= 2500 ? 2 : 3));
    }

    /**
     * Takes the largest per-core value found among readable per-core files. If none gives a
     * number, it falls back to a key-value source whose number is scaled by 1000 to match. An
     * IOException returns -1.
     */
    public static int getMaxCpuFreq() {
        int result = -1;
        try {
            int maxFreq = -1;
            // getCpuCoreCount is re-evaluated on every iteration, and a count of -1 skips the loop
            // entirely.
            for (int i = 0; i < getCpuCoreCount(); i++) {
                final String filename = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 136)).append(
                        i
                ).append(DecryptStringKt.decodeString(new byte[]{}, 29)).toString();
                final File coreFreqFile = new File(filename);
                if (coreFreqFile.exists() && coreFreqFile.canRead()) {
                    byte[] buffer = new byte[128];
                    final FileInputStream coreStream = new FileInputStream(coreFreqFile);
                    try {
                        coreStream.read(buffer);
                        int length = 0;
                        // Keeps only the leading run of ASCII digits, so a trailing newline or
                        // text is dropped before parsing.
                        while (Character.isDigit(buffer[length]) && length < 128) {
                            length++;
                        }
                        final Integer coreFreq = Integer.parseInt(new String(buffer, 0, length));
                        if (coreFreq > maxFreq) {
                            maxFreq = coreFreq;
                        }
                    } catch (NumberFormatException ignored) {
                    } finally {
                        coreStream.close();
                    }
                }
            }
            if (maxFreq == -1) {
                FileInputStream fallbackStream = new FileInputStream(
                        DecryptStringKt.decodeString(new byte[]{}, 163)
                );
                try {
                    int maxFreqValue = findValueInStream(
                            DecryptStringKt.decodeString(new byte[]{},
                                    136), fallbackStream
                    );
                    // A lookup failure of -1 becomes -1000, which does not exceed -1, so maxFreq
                    // stays -1.
                    if (maxFreqValue * 1000 > maxFreq) {
                        maxFreq = maxFreqValue * 1000;
                    }
                } finally {
                    fallbackStream.close();
                }
            }
            result = maxFreq;
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Tries two single-line sources in turn, then counts directory entries accepted by
     * cpuFileFilter. If all of these fail, including a null listing caught as
     * NullPointerException, it returns -1.
     */
    public static int getCpuCoreCount() {
        int countCore = -1;
        // API level 10 and below are treated as single-core without reading any file.
        if (Build.VERSION.SDK_INT <= 10) {
            return 1;
        }
        try {
            countCore = DeviceInfoCollector.readIntFromFile(
                    DecryptStringKt.decodeString(new byte[]{},
                            146)
            );
            if (countCore == -1) {
                countCore = DeviceInfoCollector.readIntFromFile(
                        NativeStringDecoder.decodeString(new byte[]{}, 4)
                );
            }
            if (countCore == -1) {
                countCore = new File(
                        DecryptStringKt.decodeString(new byte[]{}, 129)
                ).listFiles(cpuFileFilter).length;
            }
        } catch (SecurityException | NullPointerException exception) {
        }
        return countCore;
    }

    /**
     * Reads only the first line. A missing or unreadable file gives -1, as does a line that
     * parseCpuFreqLine rejects.
     */
    private static int readIntFromFile(String file) {
        try (FileInputStream source = new FileInputStream(file)) {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(source));
            final String line = reader.readLine();
            reader.close();
            int maxCore = parseCpuFreqLine(line);
            return maxCore;
        } catch (IOException exception) {
            return -1;
        }
    }

    /**
     * Memory level (0–4) and frequency level (0–3) combine into a tier. Either low level gives 2,
     * memory level 2 gives 1, and higher memory gives 0 only with frequency level 2 or 3,
     * otherwise 1.
     */
    private void reportCpuInfo() {
        final int cpuLevel = getMemoryLevel(SdkContext.getContext());
        int cpuFreqLevel = getCpuLevelByFreq();
        int result = -1000;
        // Example: 8 GiB (level 4) with 2800 (level 3) gives 0; 3.5 GiB (level 2) with 2200 (level
        // 2) gives 1.
        if (!(cpuLevel == 0 || cpuLevel == 1 || cpuFreqLevel == 0)) {
            if (cpuLevel != 2 || cpuFreqLevel <= 0) {
                result = cpuLevel > 2 ? (cpuFreqLevel > 1 ? 0 : 1) : -1000;
            } else {
                result = 1;
            }
        } else {
            result = 2;
        }
        putValue(
                NativeStringDecoder.decodeString(new byte[]{}, 236),
                String.valueOf(cpuLevel)
        );
        putValue(
                DecryptStringKt.decodeString(new byte[]{},
                        245), String.valueOf(cpuFreqLevel)
        );
        putValue(
                NativeStringDecoder.decodeString(new byte[]{}, 111),
                String.valueOf(System.currentTimeMillis())
        );
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put(DecryptStringKt.decodeString(new byte[]{}, 126), cpuLevel);
            eventJson.put(DecryptStringKt.decodeString(new byte[]{}, 151), cpuFreqLevel);
            eventJson.put(NativeStringDecoder.decodeString(new byte[]{}, 191), result);
        } catch (JSONException e) {
            Logger2.logError(e);
        }
        // The event is reported even if building its JSON failed part-way, and only afterwards is
        // the tier stored and applied.
        EventReporter.getInstance().reportPlacement(eventJson);
        saveAndReportCpuLevel(result);
    }

    /**
     * A line matching the pattern loses its first two characters, and the rest is parsed plus one.
     * For example, a remainder of 7 returns 8. A null or non-matching line returns -1.
     */
    private static int parseCpuFreqLine(String s) {
        if (s != null && s.matches(DecryptStringKt.decodeString(new byte[]{}, 136))) {
            String numberPart = s.substring(2);
            return Integer.valueOf(numberPart) + 1;
        }
        return -1;
    }

    @TargetApi(16)
    public static long getTotalMemory(Context context) {
        // From API 16, the total comes from ActivityManager. Older versions parse a key from a
        // text source, which returns -1 on IOException.
        if (Build.VERSION.SDK_INT >= 16) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 138))).getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem;
        }
        long memValue = -1;
        try {
            FileInputStream fileInputStream = new FileInputStream(
                    DecryptStringKt.decodeString(new byte[]{}, 55)
            );
            try {
                final int memTotal = findValueInStream(
                        DecryptStringKt.decodeString(new byte[]{}, 66),
                        fileInputStream
                );
                // The parsed number is taken in units of 1024 bytes. A lookup failure of -1 yields
                // -1024.
                memValue = memTotal * 1024L;
            } finally {
                fileInputStream.close();
            }
        } catch (IOException e) {
            Logger2.logError(e);
        }
        return memValue;
    }

    // Finds a line starting with the given key and parses the first number after it.
    private static int findValueInStream(String memTotal, FileInputStream fileInputStream) {
        byte[] buffer = new byte[1024];
        try {
            // Only one read of at most 1024 bytes is scanned, so a key that appears later is not
            // found.
            int read = fileInputStream.read(buffer);

            for (int i = 0; i < read; i++) {
                // Matching starts at the buffer start or just after a newline, and compares byte
                // by byte until the key's last character matches.
                if (buffer[i] == 10 || i == 0) {
                    if (buffer[i] == 10) {
                        i++;
                    }
                    for (int pos = i; pos < read; pos++) {
                        int keyIndex = pos - i;
                        if (buffer[pos] != memTotal.charAt(keyIndex)) {
                            break;
                        } else if (keyIndex == memTotal.length() - 1) {
                            return parseLeadingDigits(buffer, pos);
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
            Logger2.logError(e);
        }
        return -1;
    }

    /**
     * Converts bytes to MiB before bucketing. For example, 6 GiB is 6144 MiB, which is level 4. A
     * failed read of -1 becomes 0, which is level 0.
     */
    private static int getMemoryLevel(Context context) {
        final long totalMemory = getTotalMemory(context);
        final int bytesPerMb = 1048576;
        long divisor = (long) bytesPerMb;
        long memorySize = totalMemory / divisor;
        int finalMemoryLevel;

        if (memorySize <= 2000) {
            finalMemoryLevel = 0;
        } else if (memorySize <= 3000) {
            finalMemoryLevel = 1;
        } else if (memorySize <= 4000) {
            finalMemoryLevel = 2;
        } else if (memorySize <= 6000) {
            finalMemoryLevel = 3;
        } else {
            finalMemoryLevel = 4;
        }

        return finalMemoryLevel;
    }

    /**
     * Starting at the given index, it looks for the first digit on the same line and parses that
     * digit run. Reaching a newline or the buffer end first gives -1.
     */
    private static int parseLeadingDigits(byte[] bytes, int i) {
        int start = i;
        while (start < bytes.length && bytes[start] != 10) {
            if (Character.isDigit(bytes[start])) {
                int end = start + 1;
                while (end < bytes.length && Character.isDigit(bytes[end])) {
                    end++;
                }
                return Integer.parseInt(new String(bytes, 0, start, end - start));
            }
            start++;
        }
        return -1;
    }

    @Override
    public String getStoreName() {
        return (NativeStringDecoder.decodeString(new byte[]{}, 185));
    }

    /**
     * An absent key reads as the empty string, which the due checks treat as never recorded.
     */
    @Override
    public String getValue(String key) {
        return AtsEventManager
                .getInstance(getStoreName())
                .getString(key, "");
    }

    /**
     * The CPU path runs before the score query, and each is guarded independently by its own
     * setting and its own due check.
     */
    public void collectIfNeeded() {
        if (SdkContext.getSettings().isDevicePerfCollectEnabled()) {
            if (isCollectDue())
                reportCpuInfo();
        }
        if (SdkContext.getSettings().isDeviceScoreQueryEnabled()) {
            if (isReportDue())
                reportDeviceInfo();
        }
    }

    /**
     * Example: a stored timestamp from 100 days ago is not due; one from 200 days ago is.
     */
    public boolean isReportDue() {
        String value = getValue(NativeStringDecoder.decodeString(new byte[]{}, 61));
        if (value.isEmpty()) {
            return true;
        }
        // 180 days in milliseconds
        long freq = 15552000000L;
        return System.currentTimeMillis() - Long.parseLong(value) >= freq;
    }

    public boolean isCollectDue() {
        String value = getValue(NativeStringDecoder.decodeString(new byte[]{}, 33));
        if (value.isEmpty()) {
            return true;
        }
        // 180 days in milliseconds
        long freq = 15552000000L;
        return System.currentTimeMillis() - Long.parseLong(value) >= freq;
    }

    /**
     * Accepts names with the given prefix whose characters from index 3 onward are all digits. A
     * name with nothing past index 3 is accepted.
     */
    private static final FileFilter cpuFileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            String fileName = file.getName();
            if (fileName.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 17))) {
                for (int i = 3; i < fileName.length(); i++) {
                    if (!Character.isDigit(fileName.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * The value is stored exactly as passed in.
     */
    @Override
    public void putValue(String key, String encryptedValue) {
        AtsEventManager
                .getInstance(getStoreName())
                .putString(key, encryptedValue);
    }

    /**
     * Persists the tier and also sets it as AdPrefsCache's sort order.
     */
    private void saveAndReportCpuLevel(int result) {
        putValue(
                DecryptStringKt.decodeString(new byte[]{},
                        209), String.valueOf(result)
        );
        AdPrefsCache
                .getInstance()
                .setSortOrder(result);
    }
}
