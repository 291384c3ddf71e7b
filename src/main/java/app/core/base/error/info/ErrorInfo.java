/*
 * One shared instance whose getters each return a fixed English text. Nothing is computed or
 * localised, so the wording lives only in these literals.
 */
package app.core.base.error.info;

/** Why a content tab gets no page: the message shown, and the reason of each failed check. */
public final class ErrorInfo {
    public static final ErrorInfo INSTANCE = new ErrorInfo();

    private ErrorInfo() {
    }

    public String getErrorMessage() {
        return "Content is not available";
    }

    public String getErrorSummary() {
        return "unsupported device";
    }

    public String getErrorDetail() {
        return "blocked by settings";
    }

    public String getErrorReason() {
        return "low memory";
    }
}
