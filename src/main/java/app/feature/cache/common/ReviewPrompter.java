/*
 * Counts prompts and keeps a last-prompt timestamp in KeyValueStore, under two keys read from
 * ConstantsSource. recordPrompt reads the stored pair through getPromptState, writes back the
 * count plus one, and may refresh the time. PromptState is an immutable pair of those two numbers,
 * with checks that callers use to decide whether to prompt again.
 */
package app.feature.cache.common;

import app.common.base.config.constants.ConstantsSource;
import app.cache.KeyValueStore;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

/**
 * 记录提示次数与上次提示时间.
 */
public final class ReviewPrompter {
    /**
     * Both keys are read once, when the class loads, and are fixed after that.
     */
    private static final String countKey;
    private static final String timeKey;

    static {
        ConstantsSource source = ConstantsSource.INSTANCE;
        countKey = source.getCountKey();
        timeKey = source.getTimeKey();
    }
    /**
     * Declared after the static block, so both keys are already set when the singleton is created.
     */
    public static final ReviewPrompter INSTANCE = new ReviewPrompter();

    private ReviewPrompter() {
    }

    /**
     * Example: stored count 2 and time 0 store count 3, and because 0 is under 3000 the time
     * becomes now. A time stored ten seconds ago leaves the time unchanged and updates only the
     * count.
     */
    public void recordPrompt() {
        PromptState state = getPromptState();
        KeyValueStore.INSTANCE.putInt(countKey, state.getCount() + 1);
        // 仅在没有记录或距上次记录不足 3 秒时更新时间
        if (state.getLastTime() < 3000 || Math.abs(System.currentTimeMillis() - state.getLastTime()) < 3000)
            KeyValueStore.INSTANCE.putLong(timeKey, System.currentTimeMillis());
    }

    public PromptState getPromptState() {
        // Missing keys default to 0, so before any prompt this returns (0, 0): isEmpty is true and
        // isRecent is true.
        return new PromptState(KeyValueStore.INSTANCE.getInt(countKey, 0), KeyValueStore.INSTANCE.getLong(timeKey, 0));
    }

    public static final class  PromptState {
        private final int count;
        private final long timestamp;

        /**
         * True from the second recorded prompt on; a count of 2 qualifies and 1 does not.
         */
        public boolean isFrequent() {
            return this.count > 1;
        }

        public boolean isRecent() {
            // Uses the same test as recordPrompt, so a timestamp of 0, meaning never recorded,
            // also counts as recent.
            return this.timestamp < 3000 || Math.abs(System.currentTimeMillis() - this.timestamp) < 3000;
        }

        public boolean isEmpty() {
            return this.count <= 0;
        }

        public PromptState(int count, long timestamp) {
            this.count = count;
            this.timestamp = timestamp;
        }
        
        public long getLastTime() {
            return timestamp;
        }

        public int getCount() {
            return count;
        }

        /**
         * component1 and component2 return the fields in constructor order, which is the pattern
         * Kotlin destructuring uses.
         */
        public final int component1() {
            return this.count;
        }

        public final long component2() {
            return this.timestamp;
        }

        public final PromptState copy(int count, long timestamp) {
            return new PromptState(count, timestamp);
        }

        /**
         * Bit 1 of mask keeps the source count and bit 2 keeps the source timestamp; the trailing
         * Object is ignored. For example, mask 1 with timestamp 500 gives the old count and 500,
         * and mask 3 gives an equal copy.
         */
        public static PromptState copy$default(PromptState promptState, int count, long timestamp, int mask, Object unused) {
            if ((mask & 1) != 0) {
                count = promptState.count;
            }
            if ((mask & 2) != 0) {
                timestamp = promptState.timestamp;
            }
            return promptState.copy(count, timestamp);
        }

        @Override
        public String toString() {
            return NativeStringDecoder.decodeString(new byte[]{}, 166) + this.count + DecryptStringKt.decodeString(new byte[]{}, 180) + this.timestamp + ')';
        }

        @Override
        public int hashCode() {
            // Matches equals by combining both fields; for example, count 2 with timestamp 0
            // hashes to 62.
            return Integer.hashCode(this.count) * 31 + Long.hashCode(this.timestamp);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PromptState)) {
                return false;
            }
            PromptState promptState = (PromptState) obj;
            return this.count == promptState.count && this.timestamp == promptState.timestamp;
        }
    }
}
