/*
 * Describes an HTTP request through abstract accessors for target, method, header map, body, tag
 * and callback, plus a RequestConfig that can be attached later. The nested builder holds these
 * values in public fields. build returns an anonymous subclass whose accessors read the builder's
 * fields on every call, so changes made to the builder after build show up in the built request.
 * toBuilder copies the references back into a new builder.
 */
package com.bytedance.sdk.component.http;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Request2 {
    /**
     * Null until setConfig is called.
     */
    public RequestConfig config;

    public static class RequestBuilder {
        public Body2 body;
        public String method;
        /**
         * Keys are case-sensitive in this HashMap until addHeaders swaps in a case-insensitive
         * map.
         */
        public Map<String, List<String>> headers;
        public Headers2.HeadersBuilder headersBuilder;
        public Object tag;
        public RequestBody2 callback;

        public RequestTarget url;

        public RequestBuilder() {
            this.headers = new HashMap<>();
            headersBuilder = new Headers2.HeadersBuilder();
        }

        /**
         * Copies references only: the header map is the same object, so addHeader on this builder
         * also changes the source request's headers.
         */
        public RequestBuilder(Request2 request) {
            this.body = request.body();
            this.method = request.method();
            this.headers = request.headers();
            this.tag = request.tag();
            this.callback = request.callback();
            this.url = request.url();
        }

        /**
         * Repeated names append rather than replace, e.g. addHeader("A","1") then header("A","2")
         * gives A -> [1, 2].
         */
        public RequestBuilder addHeader(String name, String value) {
            if (!this.headers.containsKey(name)) {
                this.headers.put(name, new ArrayList<>());
            }
            this.headers.get(name).add(value);
            return this;
        }

        public RequestBuilder header(String name, String value) {
            return addHeader(name, value);
        }

        public RequestBuilder url(RequestTarget url) {
            this.url = url;
            return this;
        }

        /**
         * Throws NullPointerException on null; otherwise rewrites a known prefix, parses the
         * result into a Body2 and passes it to body(), leaving the url field as it was.
         */
        public RequestBuilder url(String url) {

            if (url == null) {
                throw new NullPointerException(
                        NativeStringDecoder.decodeString(new byte[]{}, 114));
            }

            // Prefixes are compared ignoring case, three chars in the first test and four in the
            // second, and only the first matching branch rewrites.
            String encodeUrl = url;

            // replace a matched prefix before parsing
            if (url.regionMatches(true, 0, DecryptStringKt.decodeString(new byte[]{}, 122), 0, 3)) {
                encodeUrl = DecryptStringKt.decodeString(new byte[]{}, 104) + url.substring(3);
            } else if (url.regionMatches(true, 0, DecryptStringKt.decodeString(new byte[]{}, 207), 0, 4)) {
                encodeUrl = DecryptStringKt.decodeString(new byte[]{}, 6) + url.substring(4);
            }

            Body2 builder = Body2.parse(encodeUrl);
            // A string that does not parse gives IllegalArgumentException with the rewritten
            // string appended to the message.
            if (builder == null) {
                throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 79) + encodeUrl);
            }

            return body(builder);
        }

        public Request2 build() {
            // Each accessor reads the enclosing builder's current field value rather than a copy
            // taken at build time.
            return new Request2() {

                @Override
                public RequestTarget url() {
                    return RequestBuilder.this.url;
                }

                @Override
                public String method() {
                    return RequestBuilder.this.method;
                }

                @Override
                public Map headers() {
                    return RequestBuilder.this.headers;
                }

                @Override
                public Body2 body() {
                    return RequestBuilder.this.body;
                }

                @Override
                public Object tag() {
                    return RequestBuilder.this.tag;
                }

                @Override
                public RequestBody2 callback() {
                    return RequestBuilder.this.callback;
                }

                @Override
                public String toString() {
                    return "";
                }
            };
        }

        public RequestBuilder body(Body2 body) {
            this.body = body;
            return this;
        }

        public RequestBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Replaces the whole header map, discarding headers added before; a null argument leaves
         * the map as it was.
         */
        public RequestBuilder addHeaders(Headers2 build) {
            if (build != null) {
                headers = build.toMultimap();
            }
            return this;
        }

        public RequestBuilder get() {

            return method(DecryptStringKt.decodeString(new byte[]{}, 221), (RequestBody2) null);
        }

        public RequestBuilder post(RequestBody2 body) {
            return method(NativeStringDecoder.decodeString(new byte[]{}, 43), body);
        }

        /**
         * The RequestBody2 goes into the callback field; get passes null, so calling get after
         * post clears the body given to post.
         */
        public RequestBuilder method(String method, RequestBody2 body) {
            this.method = method;
            this.callback = body;
            return this;
        }
    }

    public RequestBuilder toBuilder() {
        return new RequestBuilder(this);
    }


    public abstract RequestTarget url();


    public abstract String method();


    public abstract Map<String, List<String>> headers();

    public abstract Body2 body();

    public abstract Object tag();


    public RequestBody2 callback() {
        return null;
    }

    public void setConfig(RequestConfig config) {
        this.config = config;
    }

}
