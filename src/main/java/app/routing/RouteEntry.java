/*
 * Holds one route's metadata and matches URIs against it. A route is made with create, then
 * configure, configureFragment or configurePatterns fills its fields and returns the same object
 * for chaining. Scheme, host and path are matched as parts 0, 1 and 2. matchUri copies placeholder
 * values into a Bundle through matchPart, while matchesUri turns each pattern into a regular
 * expression and tests the whole part. Both consult matchSegment, whose per-part cache in
 * matchedGroups is state they share.
 */
package app.routing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.core.RouteHandler;
import app.core.dispatch.ChooserTask;
import app.injection.ComponentBinder;
import app.util.RouteMatchLogger;
import app.util.StringUtils;
import app.util.codec.ByteStringDecoder;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RouteEntry {

    public static int TYPE_ACTIVITY = 1;
    public static int TYPE_SERVICE = 2;

    public static int TYPE_FRAGMENT = 5;
    public static int TYPE_PROVIDER = 6;

    public static String PATH_SEPARATOR_REGEX;

    /**
     * The same decoded expression is kept in PATH_SEPARATOR_REGEX and compiled here, so splitting
     * and replacing with the string and searching with the Pattern agree on what a placeholder is.
     */
    public static Pattern PARAM_PATTERN = Pattern.compile(PATH_SEPARATOR_REGEX = NativeStringDecoder.decodeString(new byte[]{}, 42));
    public int priority;
    public boolean isExact;
    public ContextFactory contextFactory;
    @Nullable
    public String[] paramNames;
    public int routeType;
    public int requestCode;
    @Nullable
    public Class<? extends ChooserTask>[] interceptors;
    public Intent intent;
    public int flags;
    @Nullable
    public ComponentBinder<?> extra;
    @NonNull
    public String pathPattern;
    @NonNull
    public String schemePattern;
    @NonNull
    public String hostPattern;
    public boolean isFlagged;
    public Class<?> targetClass;
    public String fragmentName;
    public boolean isFragment;
    public RouteHandler fragmentHolder;
    public String rawPath;
    public Object target;
    /**
     * Per-part cache for matchSegment, indexed 0 scheme, 1 host, 2 path; null means not yet
     * checked, so an index must stay within 0 to 2.
     */
    public Boolean[] matchedGroups = new Boolean[3];

    public RouteEntry(int requestCode) {
        this.requestCode = requestCode;
    }

    public static RouteEntry create(int requestCode) {
        return new RouteEntry(requestCode);
    }

    // Matches the input against a pattern with placeholders and puts the captured values into the bundle.
    public final boolean matchPart(int index, @NonNull String pattern, @Nullable String input, Bundle bundle) {
        // Returns true without touching the bundle when the part has no placeholder or the input
        // is null. Otherwise both sides get decoded markers at each end so the first and last
        // static pieces anchor the match. Values go into a separate bundle and reach the caller's
        // bundle only if the whole part matches.
        if (this.matchSegment(index, pattern) && input != null) {
            Bundle paramBundle = new Bundle();
            String targetPath = NativeStringDecoder.decodeString(new byte[]{}, 32) + pattern + ByteStringDecoder.decodeString(new byte[]{}, 215);
            String candidate = ByteStringDecoder.decodeString(new byte[]{}, 82) + input + NativeStringDecoder.decodeString(new byte[]{}, 162);
            // Splitting at each placeholder leaves the static text between them; each step
            // consumes one static piece and the placeholder after it, and only the last piece is
            // compared for equality.
            String[] segments = targetPath.split(PATH_SEPARATOR_REGEX);
            for (int i = 0; i < segments.length; i++) {
                if (i + 1 < segments.length) {
                    String staticPart = segments[i];
                    String remainingPattern = targetPath.substring(staticPart.length());
                    // A prefix mismatch ends the loop and falls through to the miss log and false.
                    if (!candidate.startsWith(staticPart)) break;
                    String remainingInput = candidate.substring(staticPart.length());
                    Matcher matcher = PARAM_PATTERN.matcher(remainingPattern);
                    String paramCapture;
                    if (matcher.find()) paramCapture = matcher.group();
                    else paramCapture = "";
                    // Stripping the two decoded markers from the matched placeholder leaves its
                    // name; an empty name ends the match.
                    String paramName = paramCapture.replace(NativeStringDecoder.decodeString(new byte[]{}, 35), "")
                                                   .replace(NativeStringDecoder.decodeString(new byte[]{}, 213), "");
                    // The value runs up to the first occurrence of the next static piece, so it is
                    // the shortest possible: with static pieces /user/ and /posts around a
                    // placeholder, input /user/42/posts stores 42 under that placeholder's name.
                    int nextIndex = remainingInput.indexOf(segments[i + 1]);
                    if (nextIndex < 0) break;
                    String nextValue = remainingInput.substring(0, nextIndex);
                    if (StringUtils.isEmpty(paramName)) break;
                    paramBundle.putString(paramName, nextValue);
                    // Both strings advance past what was consumed, so pattern and input stay
                    // aligned at the next static piece.
                    targetPath = remainingPattern.substring(paramCapture.length());
                    candidate = remainingInput.substring(nextIndex);
                } else if (candidate.equals(targetPath)) {
                    RouteMatchLogger.getInstance().logMatch(NativeStringDecoder.decodeString(new byte[]{}, 180), pattern, input, paramBundle);
                    bundle.putAll(paramBundle);
                    return true;
                }
            }
            // Reached after any break above or when the last piece differs; the values captured so
            // far are dropped.
            RouteMatchLogger.getInstance().logMiss(NativeStringDecoder.decodeString(new byte[]{}, 39), pattern, input);
            return false;
        } else return true;
    }

    public Class<?> getTargetClass() {
        return this.targetClass;
    }

    public Object getTarget() {
        return this.target;
    }

    public boolean matchUri(Uri uri, Bundle bundle) {
        // Parts are checked in the order scheme, host, path, and checking stops at the first
        // failure. Values captured from parts that already matched stay in the bundle even when a
        // later part fails.
        return matchPart(0, this.schemePattern, uri.getScheme(), bundle) &&
                matchPart(1, this.hostPattern, uri.getHost(), bundle) &&
                matchPart(2, this.pathPattern, uri.getPath(), bundle);
    }

    public int getPriority() {
        return this.priority;
    }

    @Nullable
    public ComponentBinder getExtra() {
        return this.extra;
    }

    // Caches per part whether the pattern contains placeholders.
    public final boolean matchSegment(int index, String segment) {
        // Only a cached false short-circuits; a cached true or a missing entry reruns the search
        // and stores the new result. Because the cache is keyed by index alone, once false is
        // stored for an index, later calls for that index return false whatever segment they pass.
        Boolean result = this.matchedGroups[index];
        if (result != null) {
            if (!result) return false;
        }
        return matchedGroups[index] = PARAM_PATTERN.matcher(segment).find();
    }

    public int getRouteType() {
        return this.routeType;
    }

    public RouteHandler getFragmentHolder() {
        return this.fragmentHolder;
    }

    public boolean isFragment() {
        return this.isFragment;
    }

    public Intent getIntent() {
        return this.intent;
    }

    public int getFlags() {
        return this.flags;
    }

    public String getRawPath() {
        return this.rawPath;
    }

    public String getFragmentName() {
        return this.fragmentName;
    }

    public Class<? extends ChooserTask>[] getInterceptors() {
        return this.interceptors;
    }

    public String getSimpleName() {
        // Falls back from rawPath to targetClass to fragmentHolder's class name. When the decoded
        // separator is absent, lastIndexOf gives -1 and the +1 makes the whole string the result.
        // Returns null when all three are null.
        if (this.rawPath != null) return this.rawPath.substring(this.rawPath.lastIndexOf(ByteStringDecoder.decodeString(new byte[]{}, 118)) + 1);
        if (this.targetClass != null) return this.targetClass.getSimpleName();
        if (this.fragmentHolder != null) {
            String className = this.fragmentHolder.getClass().getName();
            return className.substring(this.fragmentHolder.getClass().getName().lastIndexOf(ByteStringDecoder.decodeString(new byte[]{}, 78)) + 1);
        }
        return null;
    }

    @Nullable
    public String[] getParamNames() {
        return this.paramNames;
    }

    public RouteEntry setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public boolean isFlagged() {
        return this.isFlagged;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    /**
     * True when at least one of the scheme, host or path patterns has text.
     */
    public boolean hasPattern() {
        return StringUtils.hasText(this.schemePattern) ||
                StringUtils.hasText(this.hostPattern) ||
                StringUtils.hasText(this.pathPattern);
    }

    public boolean matchesUri(Uri uri) {
        // Null URI parts become empty strings, so a pattern that matches the empty string accepts
        // a URI lacking that part.
        String scheme = StringUtils.nullToEmpty(uri.getScheme());
        String host = StringUtils.nullToEmpty(uri.getHost());
        String path = StringUtils.nullToEmpty(uri.getPath());

        // Each placeholder in a pattern is replaced by a decoded substitute; a pattern without one
        // is used as a regular expression as written. String.matches then requires the whole part
        // to match.
        String processedSchemePattern = this.matchSegment(0, this.schemePattern) ?
                this.schemePattern.replaceAll(PATH_SEPARATOR_REGEX, NativeStringDecoder.decodeString(new byte[]{}, 69)) :
                this.schemePattern;
        String processedHostPattern = this.matchSegment(1, this.hostPattern) ?
                this.hostPattern.replaceAll(PATH_SEPARATOR_REGEX, ByteStringDecoder.decodeString(new byte[]{}, 56)) :
                this.hostPattern;
        String processedPathPattern = this.matchSegment(2, this.pathPattern) ?
                this.pathPattern.replaceAll(PATH_SEPARATOR_REGEX, ByteStringDecoder.decodeString(new byte[]{}, 235)) :
                this.pathPattern;

        return scheme != null && scheme.matches(processedSchemePattern) &&
                host != null && host.matches(processedHostPattern) &&
                path != null && path.matches(processedPathPattern);
    }

    public boolean isExactMatch() {
        return this.isExact;
    }

    /**
     * Sets the task route fields and returns this; the patterns are left untouched.
     */
    public RouteEntry configure(Class<? extends ChooserTask> targetClass, ContextFactory factory, int flags, boolean isFlagged, int routeType) {
        this.targetClass = targetClass;
        this.contextFactory = factory;
        this.flags = flags;
        this.isFlagged = isFlagged;
        this.routeType = routeType;
        return this;
    }

    /**
     * Like configure, but also records the fragment name and binder; it does not set isFragment.
     */
    public RouteEntry configureFragment(Class<?> targetClass, ContextFactory factory, String fragmentName, ComponentBinder<?> extra, int flags, int routeType) {
        this.targetClass = targetClass;
        this.contextFactory = factory;
        this.fragmentName = fragmentName;
        this.extra = extra;
        this.flags = flags;
        this.routeType = routeType;
        return this;
    }

    /**
     * Null patterns are stored as empty strings so that matchSegment and matchesUri can run on
     * them.
     */
    public RouteEntry configurePatterns(String schemePattern, String hostPattern, String pathPattern, Class<?> targetClass, ContextFactory contextFactory, Class<? extends ChooserTask>[] interceptors, String[] paramNames, int priority, int flags, boolean isExact) {
        this.schemePattern = StringUtils.nullToEmpty(schemePattern);
        this.hostPattern = StringUtils.nullToEmpty(hostPattern);
        this.pathPattern = StringUtils.nullToEmpty(pathPattern);
        this.targetClass = targetClass;
        this.contextFactory = contextFactory;
        this.interceptors = interceptors;
        this.paramNames = paramNames;
        this.priority = priority;
        this.flags = flags;
        this.isExact = isExact;
        return this;
    }

    @Nullable
    public ContextFactory getContextFactory() {
        return this.contextFactory;
    }
}
