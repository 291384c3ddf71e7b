/*
 * Video ad settings are gathered in the mutable Builder, copied into a VideoAdConfig by build(),
 * and then only read back as JSON by toJson. Builder fields start at sentinels such as -1, and
 * toJson uses some of them to leave keys out: the loop count and both offsets are dropped at -1,
 * range pairs are written only when the array has exactly two values, and putOpt skips null
 * strings. The arrays and the entries SparseArray are held by reference in both objects, so later
 * changes to them still show in toJson output.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoAdConfig {
    /**
     * Each range is expected as a two-element array; any other length, or null, makes toJson skip
     * both of its keys.
     */
    private final int[] frameRange;
    private final int[] sizeRange;
    private final int[] pointRange;
    private final int[] areaRange;
    private final long startTime;
    private final long endTime;
    private final float speed;
    private final float volume;
    private final boolean autoPlay;
    private final int frameCount;
    private final int width;
    private final int height;
    private final int state;
    private final int quality;
    private final float scaleX;
    private final float scaleY;
    private final float rotationX;
    private final float rotationY;
    private final String label;
    private final String coverUrl;
    private final String videoUrl;
    private final String title;
    /**
     * Keyed by int; toJson ignores the keys and writes only the non-null values, in the ascending
     * key order that SparseArray keeps.
     */
    private SparseArray<com.bytedance.sdk.openadsdk.core.s.qv.vf> entries;

    /**
     * These four are non-final, but this class has no setters; the -1 initializers are overwritten
     * by the constructor, so the Builder's defaults decide what toJson leaves out.
     */
    private int loopCount;
    private int startOffset = -1;
    private String extraTag;
    private int endOffset = -1;

    /**
     * Copies every Builder value at build time, so later setter calls on the same Builder do not
     * change this object; the arrays and the SparseArray, however, are the same instances the
     * Builder holds.
     */
    private VideoAdConfig(Builder builder) {
        frameRange = Builder.getFrameRange(builder);
        sizeRange = Builder.getSizeRange(builder);
        areaRange = Builder.getAreaRange(builder);
        pointRange = Builder.getPointRange(builder);
        scaleX = Builder.getScaleX(builder);
        scaleY = Builder.getScaleY(builder);
        rotationX = Builder.getRotationX(builder);
        rotationY = Builder.getRotationY(builder);
        startTime = Builder.getStartTime(builder);
        endTime = Builder.getEndTime(builder);
        frameCount = Builder.getFrameCount(builder);
        width = Builder.getWidth(builder);
        height = Builder.getHeight(builder);
        // speed, quality and volume are public on the Builder and are read directly rather than
        // through static getters; they default to 0 when unset.
        speed = builder.speed;
        label = Builder.getLabel(builder);
        coverUrl = Builder.getCoverUrl(builder);
        videoUrl = Builder.getVideoUrl(builder);
        title = Builder.getTitle(builder);
        quality = builder.quality;
        volume = builder.volume;
        state = Builder.getState(builder);
        // getEntries returns a raw SparseArray, so this assignment is unchecked, and the element
        // type is not verified until toJson reads the values.
        entries = Builder.getEntries(builder);
        loopCount = Builder.getLoopCount(builder);
        startOffset = Builder.getStartOffset(builder);
        extraTag = Builder.getExtraTag(builder);
        endOffset = Builder.getEndOffset(builder);
        autoPlay = Builder.getAutoPlay(builder);

    }

    /**
     * Builds a new JSONObject on each call. Any exception, such as a JSONException for a NaN or
     * infinite number, silently stops the filling and returns what was added so far.
     */
    public JSONObject toJson() {
        final JSONObject object = new JSONObject();
        try {
            // Index 0 and index 1 go to two separate keys: with frameRange {10, 20} both keys are
            // written, and with {10} neither is.
            if (frameRange != null && frameRange.length == 2) {
                object.putOpt(DecryptStringKt.decryptString(new byte[]{}, 236), frameRange[0])
                        .putOpt(NativeStringDecoder.decodeString(new byte[]{}, 231), frameRange[1]);
            }
            if (sizeRange != null && sizeRange.length == 2) {
                object.putOpt(DecryptStringKt.decryptString(new byte[]{}, 213), sizeRange[0])
                        .putOpt(DecryptStringKt.decryptString(new byte[]{}, 240), sizeRange[1]);
            }
            if (areaRange != null && areaRange.length == 2) {
                object.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 201), areaRange[0])
                        .putOpt(NativeStringDecoder.decodeString(new byte[]{}, 133), areaRange[1]);
            }
            if (pointRange != null && pointRange.length == 2) {
                object.putOpt(DecryptStringKt.decryptString(new byte[]{}, 190), pointRange[0])
                        .putOpt(DecryptStringKt.decryptString(new byte[]{}, 76), pointRange[1]);
            }
            // The nested object is always added, even with no entries. It holds state plus an
            // array that is empty when entries is null or holds only null values.
            final JSONObject clickTrack = new JSONObject();
            final JSONArray entryArray = new JSONArray();
            if (entries != null) {
                // Walks by index, so valueAt follows the sorted key order; for example, keys 5 and
                // 2 give the value for 2 first.
                for (int i = 0; i < entries.size(); i++) {
                    com.bytedance.sdk.openadsdk.core.s.qv.vf clickTrack1 = entries.valueAt(i);
                    // Null values are skipped rather than written as empty objects, so the array
                    // can be shorter than entries.size().
                    if (clickTrack1 == null) {
                        continue;
                    }
                    final JSONObject trackObj = new JSONObject();
                    // Copies the fields m, s, vf and qv of each entry; putOpt leaves out any key
                    // whose value is null.
                    trackObj.putOpt(DecryptStringKt.decryptString(new byte[]{}, 48), clickTrack1.m)
                            .putOpt(NativeStringDecoder.decodeString(new byte[]{}, 42), clickTrack1.s)
                            .putOpt(NativeStringDecoder.decodeString(new byte[]{}, 7), clickTrack1.vf)
                            .putOpt(NativeStringDecoder.decodeString(new byte[]{}, 239), clickTrack1.qv);
                    entryArray.put(trackObj);
                }
            }
            clickTrack.putOpt(DecryptStringKt.decryptString(new byte[]{}, 216), state)
                    .putOpt(DecryptStringKt.decryptString(new byte[]{}, 22), entryArray);

            // Scales and rotations are stored as strings from Float.toString, so the -1f default
            // becomes "-1.0". Start and end time, frame count and width are written even at their
            // -1 default, and height is written at -1024. Speed and volume are written as numbers.
            // A null label, cover URL, video URL or title is skipped.
            object.putOpt(DecryptStringKt.decryptString(new byte[]{}, 0), Float.toString(scaleX))
                    .putOpt(NativeStringDecoder.decodeString(new byte[]{}, 12), Float.toString(scaleY))
                    .putOpt(DecryptStringKt.decryptString(new byte[]{}, 229), Float.toString(rotationX))
                    .putOpt(DecryptStringKt.decryptString(new byte[]{}, 246), Float.toString(rotationY))
                    .putOpt(DecryptStringKt.decryptString(new byte[]{}, 182), startTime)
                    .putOpt(DecryptStringKt.decryptString(new byte[]{}, 103), endTime)
                    .putOpt(DecryptStringKt.decryptString(new byte[]{}, 25), frameCount)
                    .putOpt(DecryptStringKt.decryptString(new byte[]{}, 106), width)
                    .putOpt(DecryptStringKt.decryptString(new byte[]{}, 7), height)
                    .putOpt(DecryptStringKt.decryptString(new byte[]{}, 155), speed)
                    .putOpt(DecryptStringKt.decryptString(new byte[]{}, 236), quality)
                    .putOpt(NativeStringDecoder.decodeString(new byte[]{}, 41), volume)
                    .putOpt(DecryptStringKt.decryptString(new byte[]{}, 117), clickTrack)
                    .putOpt(NativeStringDecoder.decodeString(new byte[]{}, 134), label)
                    .putOpt(NativeStringDecoder.decodeString(new byte[]{}, 75), coverUrl)
                    .putOpt(DecryptStringKt.decryptString(new byte[]{}, 22), videoUrl)
                    .putOpt(NativeStringDecoder.decodeString(new byte[]{}, 13), title);
            // -1 means unset for the loop count and both offsets; any other value, 0 included, is
            // written.
            if (loopCount != -1) {
                object.putOpt(DecryptStringKt.decryptString(new byte[]{}, 38), loopCount);
            }
            if (startOffset != -1) {
                object.putOpt(DecryptStringKt.decryptString(new byte[]{}, 79), startOffset);
            }
            // extraTag is written only together with endOffset, so a tag set while endOffset stays
            // at -1 never reaches the JSON; a null tag is skipped by putOpt.
            if (endOffset != -1) {
                object.putOpt(DecryptStringKt.decryptString(new byte[]{}, 151), endOffset)
                        .putOpt(DecryptStringKt.decryptString(new byte[]{}, 64), extraTag);
            }
            // Only true adds this key, with a fixed decoded string as its value; false leaves the
            // key out instead of writing false.
            if (autoPlay) {
                object.put(DecryptStringKt.decryptString(new byte[]{}, 26), NativeStringDecoder.decodeString(new byte[]{}, 44));
            }
        } catch (Exception ignored) {
        }

        return object;
    }

    /**
     * Mutable, chainable holder: each setter stores its argument unchanged, with no range or null
     * checks, and returns this. build() can be called repeatedly, and each result shares the same
     * arrays.
     */
    public static class Builder {
        public float speed;
        public float volume;
        public int quality;
        private int[] frameRange;
        private int[] sizeRange;
        private int[] areaRange;
        /**
         * Unset times, scales, rotations, frame count and width stay at -1 and are still
         * serialized by toJson; height alone starts at -1024.
         */
        private long endTime = -1;
        private long startTime = -1;
        private float scaleX = -1f;
        private float rotationX = -1f;
        private float scaleY = -1f;
        private float rotationY = -1f;
        private int frameCount = -1;
        private int width = -1;
        private int height = -1024;
        private String label;
        private String coverUrl;
        private String videoUrl;
        private String title;
        private SparseArray<com.bytedance.sdk.openadsdk.core.s.qv.vf> entries;
        private int[] pointRange;
        /**
         * state defaults to 0 and is always written into the nested object.
         */
        private int state;
        /**
         * The three -1 defaults here are the values toJson treats as absent.
         */
        private int loopCount = -1;
        private int startOffset = -1;
        private String extraTag;
        private int endOffset = -1;
        private boolean autoPlay = false;

        /**
         * Static accessors return the Builder's fields as they stand; the VideoAdConfig
         * constructor reads every field through them except speed, quality and volume.
         */
        public static long getEndTime(Builder builder) {
            return builder.endTime;
        }

        public static String getExtraTag(Builder builder) {
            return builder.extraTag;
        }

        public static int getStartOffset(Builder builder) {
            return builder.startOffset;
        }

        public static float getScaleX(Builder builder) {
            return builder.scaleX;
        }

        public static String getCoverUrl(Builder builder) {
            return builder.coverUrl;
        }

        public static float getRotationY(Builder builder) {
            return builder.rotationY;
        }

        public static int getFrameCount(Builder builder) {
            return builder.frameCount;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public static boolean getAutoPlay(Builder builder) {
            return builder.autoPlay;
        }

        public static int getEndOffset(Builder builder) {
            return builder.endOffset;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static int[] getAreaRange(Builder builder) {
            return builder.areaRange;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static String getVideoUrl(Builder builder) {
            return builder.videoUrl;
        }

        public static int[] getPointRange(Builder builder) {
            return builder.pointRange;
        }

        public static int[] getSizeRange(Builder builder) {
            return builder.sizeRange;
        }

        public static int getLoopCount(Builder builder) {
            return builder.loopCount;
        }

        /**
         * Returns the raw type, so callers get no element type check.
         */
        public static SparseArray getEntries(Builder builder) {
            return builder.entries;
        }

        public static float getRotationX(Builder builder) {
            return builder.rotationX;
        }

        public static long getStartTime(Builder builder) {
            return builder.startTime;
        }

        public static int[] getFrameRange(Builder builder) {
            return builder.frameRange;
        }

        public static float getScaleY(Builder builder) {
            return builder.scaleY;
        }

        public static int getState(Builder builder) {
            return builder.state;
        }

        public Builder setScaleY(float scaleY) {
            this.scaleY = scaleY;
            return this;
        }

        public Builder setEndOffset(int endOffset) {
            this.endOffset = endOffset;
            return this;
        }

        public Builder setRotationY(float rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public Builder setRotationX(float rotationX) {
            this.rotationX = rotationX;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setStartOffset(int startOffset) {
            this.startOffset = startOffset;
            return this;
        }

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setScaleX(float scaleX) {
            this.scaleX = scaleX;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * The array is stored, not copied, and is kept by the built config; toJson reads only its
         * first two values, and only when its length is exactly 2.
         */
        public Builder setSizeRange(int[] sizeRange) {
            this.sizeRange = sizeRange;
            return this;
        }

        public Builder setPointRange(int[] pointRange) {
            this.pointRange = pointRange;
            return this;
        }

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        /**
         * Passing -1 restores the default and drops the key from toJson output.
         */
        public Builder setLoopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        public Builder setExtraTag(String extraTag) {
            this.extraTag = extraTag;
            return this;
        }

        public Builder setFrameCount(int frameCount) {
            this.frameCount = frameCount;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * Stored by reference, so entries added to this SparseArray after build() still show up in
         * later toJson calls.
         */
        public Builder setEntries(SparseArray<com.bytedance.sdk.openadsdk.core.s.qv.vf> entries) {
            this.entries = entries;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder setFrameRange(int[] frameRange) {
            this.frameRange = frameRange;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public Builder setAreaRange(int[] areaRange) {
            this.areaRange = areaRange;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /**
         * Each call makes a new VideoAdConfig from the Builder's current values.
         */
        public VideoAdConfig build() {
            return new VideoAdConfig(this);
        }
    }
}
