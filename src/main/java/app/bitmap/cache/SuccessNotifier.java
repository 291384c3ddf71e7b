/*
 * Runnable that LoadTask posts to hand a decoded bitmap to its callback on the handler thread;
 * anything the callback throws is printed, not rethrown.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;

public class SuccessNotifier implements Runnable{
    private final LoadTask owner;
    private final Bitmap bitmap;
    public SuccessNotifier(LoadTask owner, Bitmap bitmap){
        this.owner=owner;
        this.bitmap=bitmap;
    }

    public void run() {
        try {
            owner.callback.onLoadSuccess(owner.path, bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
