package ads.bridge;

public interface ResultCallback {
    void onResult(boolean result, String msg);
}
