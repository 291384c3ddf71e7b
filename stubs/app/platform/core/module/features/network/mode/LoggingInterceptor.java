// Stand-in for the HTTP logging library's interceptor (not served by a registry): logs each request's method and url and each response's code.
package app.platform.core.module.features.network.mode;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class LoggingInterceptor implements Interceptor {
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable || builder.level == LogLevel.NONE) {
            return chain.proceed(request);
        }
        Request.Builder withHeaders = request.newBuilder();
        for (String[] header : builder.headers) {
            withHeaders.addHeader(header[0], header[1]);
        }
        request = withHeaders.build();
        builder.logger.log(builder.priority, builder.requestTag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        builder.logger.log(builder.priority, builder.responseTag, response.code() + " " + request.url());
        return response;
    }

    public static final class Builder {
        private boolean loggable;
        private LogLevel level = LogLevel.BASIC;
        private int priority = 4;
        private HttpLogger logger = new HttpLogger();
        private String requestTag = "Request";
        private String responseTag = "Response";
        private final java.util.List<String[]> headers = new java.util.ArrayList<>();

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(LogLevel level) {
            this.level = level;
            return this;
        }

        public Builder logPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder logger(HttpLogger logger) {
            this.logger = logger;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
