package callback;

public  interface ResultCallback {
    void onResult(boolean success,String message);
}
