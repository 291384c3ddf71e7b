package app.sdk.social;

public interface ActivityLauncher {
    void onEvent(AdEvent event);
}
