/*
 * Builds an immutable set of six fetch switches through a Builder: the builder starts from
 * defaults, the caller turns switches off, and build copies the values into a FetchPolicy through
 * the builder's static readers. Each getter returns the builder value of the same name.
 */
package app.init;

public final class FetchPolicy {
    private final boolean shouldForceUpdate;
    private final boolean shouldCache;
    private final boolean shouldValidate;
    private final boolean shouldRetry;
    private final boolean shouldPersistToDisk;
    private final boolean shouldRefreshNetwork;

    private FetchPolicy(Builder builder) {
        shouldForceUpdate = Builder.getForceRefresh(builder);
        shouldCache = Builder.getMemoryCache(builder);
        // Holds the builder's diskCache value; getDiskCache returns it.
        shouldValidate = Builder.getDiskCache(builder);
        shouldRefreshNetwork = Builder.getAllowNetwork(builder);
        shouldRetry = Builder.getRetryOnFail(builder);
        // Holds the builder's validateResult value; getValidateResult returns it.
        shouldPersistToDisk = Builder.getValidateResult(builder);
    }

    public boolean getForceRefresh() {
        return shouldForceUpdate;
    }

    public boolean getAllowNetwork() {
        return shouldRefreshNetwork;
    }

    public boolean getValidateResult() {
        return shouldPersistToDisk;
    }

    public boolean getRetryOnFail() {
        return shouldRetry;
    }

    public boolean getMemoryCache() {
        return shouldCache;
    }

    public boolean getDiskCache() {
        return shouldValidate;
    }

    public static final class Builder {
        
        /**
         * Defaults: force refresh is off and every other switch is on, so a build with no setter
         * calls gives a policy that caches, validates, retries and uses the network.
         */
        private boolean forceRefresh = false;
        private boolean memoryCache = true;
        private boolean diskCache = true;
        
        // 标准默认值
        private boolean allowNetwork = true;
        private boolean retryOnFail = true;
        private boolean validateResult = true;

        /**
         * The only setter that takes a value, so force refresh can be turned on and back off; the
         * other setters only turn their switch off and can't undo it.
         */
        public Builder setForceRefresh(boolean shouldForceUpdate) {
            this.forceRefresh = shouldForceUpdate;
            return this;
        }

        public Builder disallowNetwork() {
            this.allowNetwork = false;
            return this;
        }

        public Builder disableValidation() {
            this.validateResult = false;
            return this;
        }

        public Builder disableRetry() {
            this.retryOnFail = false;
            return this;
        }

        public Builder disableMemoryCache() {
            this.memoryCache = false;
            return this;
        }

        public Builder disableDiskCache() {
            this.diskCache = false;
            return this;
        }

        public FetchPolicy build() {
            return new FetchPolicy(this);
        }

        public Builder self() {
            return this;
        }

        /**
         * Static readers that let FetchPolicy's constructor pull each value out of a builder.
         */
        public static boolean getRetryOnFail(Builder builder) {
            return builder.retryOnFail;
        }

        public static boolean getValidateResult(Builder builder) {
            return builder.validateResult;
        }

        public static boolean getMemoryCache(Builder builder) {
            return builder.memoryCache;
        }

        public static boolean getForceRefresh(Builder builder) {
            return builder.forceRefresh;
        }

        public static boolean getAllowNetwork(Builder builder) {
            return builder.allowNetwork;
        }

        public static boolean getDiskCache(Builder builder) {
            return builder.diskCache;
        }
    }
}
