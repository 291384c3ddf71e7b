package com.qq.e.ads.nativ;


import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the GDT ad SDK's MediaView (the SDK is served by no registry; an ad service is not rebuilt): the view a native video plays in. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
