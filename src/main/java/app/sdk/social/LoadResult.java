package app.sdk.social;

public interface LoadResult {
    void onSuccess(String key, int type, String status, String message);
    void onFailure(int type, String key, String message);
}
