/*
 * Maps an int to a long timeout, and by default hands out one shared no-op policy held in Holder,
 * whose result is 0 for every input.
 */
package app.module.common.service.route;

import kotlin.jvm.JvmStatic;

public interface TimeoutPolicy {
    static final Holder HOLDER = Holder.INSTANCE;

    static TimeoutPolicy defaultPolicy() {
        return HOLDER.getNoOp();
    }

    long getTimeout(int timeoutMs);

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        /**
         * Created once when Holder is initialized, so defaultPolicy returns the same instance on
         * every call.
         */
        private static final TimeoutPolicy NO_OP = new NoOpTimeout();

        private Holder() {
        }

        public static final class NoOpTimeout implements TimeoutPolicy {
            @Override
            public long getTimeout(int timeoutMs) {
                return 0L;
            }
        }

        public final TimeoutPolicy getNoOp() {
            return NO_OP;
        }

        @JvmStatic
        public static void reset() {
        }
    }
}
