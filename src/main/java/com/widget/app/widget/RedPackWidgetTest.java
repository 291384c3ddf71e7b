/*
 * Widget variant on BaseWidget that supplies the zfj layout, RouteForwardActivity as its click
 * target and qpi as its preview drawable.
 */
package com.widget.app.widget;

import sdk.ntp.Logger;
import sdk.widget.core.base.BaseWidget;

import android.content.Context;
import android.widget.RemoteViews;

import com.dlsj.phonehelper.R;
import com.pelvono.route.forward.RouteForwardActivity;

public class RedPackWidgetTest extends BaseWidget {


    @Override
    public void createRemoteViews(Context context) {
        // remoteViews is inherited, so the layout is built only while that field is still null.
        if(remoteViews == null) {
            Logger.log(logTag, "createRemoteViews");
            remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.zfj);
        }
    }

    @Override
    public Class getWidgetActivity() {
        return RouteForwardActivity.class;
    }

    @Override
    public int getPreviewDrawable() {
        return R.drawable.qpi;
    }

}
