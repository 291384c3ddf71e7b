package app.main.feature.prompt;

public class RetryRunnable implements Runnable {
    public final StatusCallback statusCallback;

    public RetryRunnable(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void run() {
        statusCallback.dialogManager.showPrompt(statusCallback.prompt);
    }
}
