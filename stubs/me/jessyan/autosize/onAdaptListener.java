// Stand-in for AndroidAutoSize's adapt listener (the library is served by no registry this build reaches).
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
