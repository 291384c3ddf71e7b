/*
 * Static logging front that routes every call through a TaggedLogger onto an AppLogger sink from
 * LogManager. Tagged loggers are cached by trimmed tag. One default logger, created on first use
 * with a decoded tag, serves all the static methods, and the tag-and-message methods format their
 * text with a decoded format string first. Methods returning int always return 0, and isLoggable
 * always answers true.
 */
package app.log2;

import android.text.TextUtils;

import app.core.ads.runtime.logging.AppLogger;
import app.core.ads.runtime.logging.LogManager;
import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashMap;

public class Logger2 {
    /**
     * Tagged loggers by trimmed tag, filled by getLogger; entries are never removed.
     */
    private static HashMap<String, TaggedLogger> loggerCache = new HashMap<>(32);
    /**
     * Shared logger for all static methods, set by setDefaultTag or setDefaultLogger, or lazily by
     * getDefaultLogger.
     */
    private static TaggedLogger defaultLogger;
    /**
     * Maps each raw tag to its trimmed form, so trimTag trims a given tag only once.
     */
    private static HashMap<String, String> trimmedTags = new HashMap<>(32);

    private Logger2() {
    }

    public static int logError(String tag, String message, Throwable cause) {
        // The cause is joined after a newline by string concatenation, so a null cause shows as
        // the text null.
        Logger2.getDefaultLogger().debugFormat(NativeStringDecoder.decodeString(new byte[]{}, 67), tag, message + "\n" + cause);
        return 0;
    }

    /**
     * Formats with the given arguments and keeps the throwable attached, unlike the tag methods,
     * which flatten the cause into the text.
     */
    public static void logThrowable(Throwable throwable, String format, Object ... args) {
        Logger2.getDefaultLogger().throwableFormat(throwable, format, args);
    }

    public static TaggedLogger getLogger(String tag) {
        // Trimming first makes Tag and " Tag " share one cached logger.
        String trimmed = Logger2.trimTag(tag);
        TaggedLogger logger = loggerCache.get(trimmed);
        if (logger != null) {
            return logger;
        }
        synchronized (loggerCache) {
            // Looking again inside the lock keeps two callers that both missed the first lookup
            // from storing two loggers for one tag.
            logger = loggerCache.get(trimmed);
            if (logger != null) {
                return logger;
            }
            TaggedLogger created = new TaggedLogger(trimmed);
            loggerCache.put(trimmed, created);
            return created;
        }
    }

    public static void logInfoMessage(String message) {
        Logger2.getDefaultLogger().errorMessage(message);
    }

    /**
     * Synchronized with setDefaultLogger, so the two never interleave their writes.
     */
    public static synchronized void setDefaultTag(String tag) {
        String trimmed = Logger2.trimTag(tag);
        TaggedLogger current = defaultLogger;
        // && binds tighter than ||: the default is replaced when there is none yet, even for an
        // empty tag, or when the new non-empty tag differs. Example: with default A, " B " gives a
        // new logger B, while "  " or " A" keep A.
        if (current == null || !TaggedLogger.tagOf(current).equals(trimmed) && !TextUtils.isEmpty(trimmed)) {
            defaultLogger = new TaggedLogger(trimmed);
        }
    }

    // Returns an empty string when the throwable or any of its causes is an UnknownHostException.
    public static String getStackTraceText(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        Throwable current = throwable;
        // Walks the cause chain; reaching its end without an UnknownHostException prints the
        // original throwable's full trace, causes included.
        do {
            if (current == null) {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                printWriter.flush();
                return stringWriter.toString();
            }
            if (current instanceof UnknownHostException) {
                return "";
            }
            current = current.getCause();
        } while (true);
    }

    @Deprecated
    public static int logWarning(String tag, String message) {
        Logger2.getDefaultLogger().debugFormat(NativeStringDecoder.decodeString(new byte[]{}, 221), tag, message);
        return 0;
    }

    public static void logVerboseMessage(String message) {
        Logger2.getDefaultLogger().debugMessage(message);
    }

    public static TaggedLogger getDefaultLogger() {
        TaggedLogger logger = defaultLogger;
        if (logger == null) {
            // First use creates the default logger through the synchronized setDefaultTag, then
            // reads the field it set.
            Logger2.setDefaultTag(DecryptStringKt.decodeString(new byte[]{}, 54));
            logger = defaultLogger;
        }
        return logger;
    }

    @Deprecated
    public static int logErrorText(String tag, String message) {
        Logger2.getDefaultLogger().errorFormat(NativeStringDecoder.decodeString(new byte[]{}, 96), tag, message);
        return 0;
    }

    @Deprecated
    public static int logWarningText(String tag, String message) {
        Logger2.getDefaultLogger().warnFormat(NativeStringDecoder.decodeString(new byte[]{}, 14), tag, message);
        return 0;
    }

    public static boolean isLoggable(String tag, int level) {
        return true;
    }

    public static int logErrorWithCause(String tag, String message, Throwable cause) {
        Logger2.getDefaultLogger().errorFormat(DecryptStringKt.decodeString(new byte[]{}, 113), tag, message + "\n" + cause);
        return 0;
    }

    public static TaggedLogger getTaggedLogger(String tag) {
        return Logger2.getLogger(tag);
    }

    public static void logStackText(String message) {
        Logger2.getDefaultLogger().verboseMessage(message);
    }

    public static synchronized void setDefaultLogger(TaggedLogger logger) {
        if (logger == null) return;
        defaultLogger = logger;
    }

    public static int logWarningWithCause(String tag, String message, Throwable cause) {
        Logger2.getDefaultLogger().warnFormat(NativeStringDecoder.decodeString(new byte[]{}, 3), tag, message + "\n" + cause);
        return 0;
    }

    public static int logWtfWithCause(String tag, String message, Throwable cause) {
        Logger2.getDefaultLogger().wtfFormat(NativeStringDecoder.decodeString(new byte[]{}, 194), tag, message + "\n" + cause);
        return 0;
    }

    @Deprecated
    public static int logDebugText(String tag, String message) {
        Logger2.getDefaultLogger().wtfFormat(DecryptStringKt.decodeString(new byte[]{}, 54), tag, message);
        return 0;
    }

    public static int logErrorDetails(String tag, String message, Throwable cause) {
        Logger2.getDefaultLogger().errorFormat(NativeStringDecoder.decodeString(new byte[]{}, 24), tag, message + "\n" + cause);
        return 0;
    }

    public static int logLevel(int level, String tag, String message) {
        // Nothing is logged: the call ends in logNoop, which returns 0.
        return Logger2.logNoop(0, level, tag, message);
    }

    public static int logVerboseText(String tag, String message) {
        Logger2.getDefaultLogger().infoFormat(DecryptStringKt.decodeString(new byte[]{}, 197), tag, message);
        return 0;
    }

    public static void logWarnMessage(String message) {
        Logger2.getDefaultLogger().warnMessage(message);
    }

    public static int logDebugWithCause(String tag, String message, Throwable cause) {
        Logger2.getDefaultLogger().errorFormat(DecryptStringKt.decodeString(new byte[]{}, 27), tag, message + "\n" + cause);
        return 0;
    }

    private static String trimTag(String tag) {
        // Null or empty tags map to the empty string without touching the cache.
        if (TextUtils.isEmpty(tag)) {
            return "";
        }
        String cached = trimmedTags.get(tag);
        // A tag whose trimmed form is empty is never served from the cache, so it is trimmed and
        // stored again on each call.
        if (!TextUtils.isEmpty(cached)) return cached;
        synchronized (trimmedTags) {
            String trimmed = tag.trim();
            trimmedTags.put(tag, trimmed);
            return trimmed;
        }
    }

    @Deprecated
    public static int logInfoText(String tag, String message) {
        Logger2.getDefaultLogger().infoFormat(NativeStringDecoder.decodeString(new byte[]{}, 18), tag, message);
        return 0;
    }

    public static int logErrorCause(String message, Throwable cause) {
        // Passes the decoded text as the tag and the message as the message, with the cause
        // attached, to errorCause.
        Logger2.getDefaultLogger().errorCause(DecryptStringKt.decodeString(new byte[]{}, 104), message, cause);
        return 0;
    }

    public static void logDebugMessage(String message) {
        Logger2.getDefaultLogger().wtfMessage(message);
    }

    public static int logNoop(int mode, int level, String tag, String message) {
        return 0;
    }

    public static int logDebug2(String tag, String message) {
        Logger2.getDefaultLogger().debugText(tag, message);
        return 0;
    }

    public static int d(String tag, String message) {
        Logger2.getDefaultLogger().debugText(tag, message);
        return 0;
    }

    public static void d(String message) {
        Logger2.getDefaultLogger().debugMessage(message);
    }

    public static void log(String message) {
        Logger2.getDefaultLogger().debugMessage(message);
    }

    public static void logMessage(String message) {
        Logger2.getDefaultLogger().debugMessage(message);
    }

    public static void logInfo(String message) {
        Logger2.getDefaultLogger().infoText("", message);
    }

    public static int logInfo(String tag, String message) {
        Logger2.getDefaultLogger().infoText(tag, message);
        return 0;
    }

    public static int info(String tag, String message) {
        Logger2.getDefaultLogger().infoText(tag, message);
        return 0;
    }

    public static int logWithTag(String tag, String message) {
        Logger2.getDefaultLogger().infoText(tag, message);
        return 0;
    }

    public static void logWarning(String message) {
        Logger2.getDefaultLogger().warnMessage(message);
    }

    public static int logWarningDetails(String tag, String message, Throwable cause) {
        // Tag, message and cause go to warnCause and so to the sink's info method.
        Logger2.getDefaultLogger().warnCause(tag, message, cause);
        return 0;
    }

    public static void logError(String message) {
        Logger2.getDefaultLogger().errorMessage(message);
    }

    public static int logError(String tag, String message) {
        // The tag-and-message form ends at errorCause with no throwable.
        Logger2.getDefaultLogger().errorCause(tag, message, null);
        return 0;
    }

    public static void logErrorMessage(String message) {
        Logger2.getDefaultLogger().errorMessage(message);
    }

    public static void logException(Throwable throwable, String message) {
        // The throwable travels with the message, under an empty tag.
        Logger2.getDefaultLogger().errorCause("", message, throwable);
    }

    /**
     * Binds one trimmed tag to its AppLogger sink. Every method here ends in one of the sink's
     * five methods, passing a per-call tag (empty for the message-only forms) and an optional
     * throwable.
     */
    public static class TaggedLogger {
        private final String tag;
        private final AppLogger sink;

        public static String tagOf(TaggedLogger logger) {
            return logger.tag;
        }

        /**
         * The format-only methods (errorFormat, infoFormat, debugFormat, warnFormat, wtfFormat)
         * all format their text and end in errorMessage, so they share one sink path.
         */
        public void errorFormat(String format, Object ... args) {
            this.errorMessage(String.format(format, args));
        }

        /**
         * Reaches the sink's verbose method through debugText and debugCause, with an empty
         * per-call tag; the format methods and the static logError(message) end here.
         */
        public void errorMessage(String message) {
            this.debugText("", message);
        }

        public void infoFormat(String format, Object ... args) {
            this.errorMessage(String.format(format, args));
        }

        public void warnText(String tag, String message) {
            this.errorCause(tag, message, null);
        }

        public void verboseMessage(String message) {
            this.verboseText("", message);
        }

        /**
         * Goes straight to the sink's warn method; warnText, warnMessage, the static logError(tag,
         * message) and logErrorCause end here.
         */
        public void errorCause(String tag, String message, Throwable cause) {
            this.sink.warn(tag, message, cause);
        }

        /**
         * Reaches the sink's error method through infoCause; debugMessage, and with it the static
         * d, log, logMessage and logInfo forms, end here too.
         */
        public void infoText(String tag, String message) {
            this.infoCause(tag, message, null);
        }

        public void infoCause(String tag, String message, Throwable cause) {
            this.sink.error(tag, message, cause);
        }

        /**
         * Reaches the sink's info method through warnCause; verboseMessage, and so logStackText,
         * end here.
         */
        public void verboseText(String tag, String message) {
            this.warnCause(tag, message, null);
        }

        /**
         * Formats the message, then sends it to the sink's error method with an empty tag and the
         * throwable attached.
         */
        public void throwableFormat(Throwable throwable, String format, Object ... args) {
            String message = String.format(format, args);
            this.sink.error("", message, throwable);
        }

        public void debugMessage(String message) {
            this.infoText("", message);
        }

        public void debug(String message) {
            this.debugMessage(message);
        }

        public void logMessage(String message) {
            this.debugMessage(message);
        }

        public void debugFormat(String format, Object ... args) {
            this.errorMessage(String.format(format, args));
        }

        public void debugText(String tag, String message) {
            this.debugCause(tag, message, null);
        }

        public void warnFormat(String format, Object ... args) {
            this.errorMessage(String.format(format, args));
        }

        public void warnMessage(String message) {
            this.warnText("", message);
        }

        public void warnCause(String tag, String message, Throwable cause) {
            this.sink.info(tag, message, cause);
        }

        /**
         * Reaches the sink's debug method through verboseNoCause and verboseCause.
         */
        public void wtfMessage(String message) {
            this.verboseNoCause("", message);
        }

        public void verboseNoCause(String tag, String message) {
            this.verboseCause(tag, message, null);
        }

        public void debugCause(String tag, String message, Throwable cause) {
            this.sink.verbose(tag, message, cause);
        }

        public void wtfFormat(String format, Object ... args) {
            this.errorMessage(String.format(format, args));
        }

        public void verboseCause(String tag, String message, Throwable cause) {
            this.sink.debug(tag, message, cause);
        }

        /**
         * Each instance asks LogManager for a sink bound to its tag once, at construction; the
         * private constructor means only Logger2 creates them.
         */
        private TaggedLogger(String tag) {
            this.tag = tag;
            this.sink = LogManager.getInstance().withTag(tag);
        }
    }

}
