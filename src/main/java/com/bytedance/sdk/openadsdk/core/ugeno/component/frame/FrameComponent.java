/*
 * Frame container widget whose view is a fresh UGFrameLayout bound back to this widget, and which
 * can make other widgets visible at given times. triggerByTime reads the animation entry stored
 * under key 12 and walks the JSON event list inside it. For each event whose time matches the
 * given time exactly and whose type equals one decoded value, it looks up the event's target id
 * from getRootWidget(this) and shows that widget.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.frame;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.model.AnimationItem;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.bytedance.adsdk.ugeno.widget.container.BaseFrameWidget;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrameComponent extends BaseFrameWidget {

    public FrameComponent(Context context) {
        super(context);
    }

    /**
     * Links the layout to this widget before returning it; createView calls this, so every call
     * builds a new layout.
     */
    public UGFrameLayout loadCustomData() {
        UGFrameLayout layout = new UGFrameLayout(context);
        layout.setWidget(this);
        return layout;
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public View createView() {
        return loadCustomData();
    }

    /**
     * shouldSetVolTime must equal an event's converted time exactly to fire it; setVolTotalTime
     * caps every event time before the comparison.
     */
    public void triggerByTime(long shouldSetVolTime, long setVolTotalTime) {
        if (!hasAnimation(12)) {
            return;
        }
        AnimationItem firstItem = animationMap.get(12);
        if (firstItem == null) {
            return;
        }
        JSONObject json = firstItem.getJson();
        if (json == null) {
            return;
        }
        json.optString(DecryptStringKt.decodeString(new byte[0], 197));

        JSONArray eventsArray = json.optJSONArray(NativeStringDecoder.decodeString(new byte[0], 65));
        if (eventsArray != null && eventsArray.length() > 0) {
            for (int i2 = 0; i2 < eventsArray.length(); i2++) {
                JSONObject jsonItem = eventsArray.optJSONObject(i2);
                if (jsonItem != null) {
                    String type = jsonItem.optString(DecryptStringKt.decodeString(new byte[0], 132));
                    // The event value is scaled by 1000 and capped at the total. For example, a
                    // value of 5 with a total of 3000 gives 5000, which is capped to 3000, so the
                    // event fires only when shouldSetVolTime is 3000. A missing value gives 0.
                    int triggerTime = jsonItem.optInt(NativeStringDecoder.decodeString(new byte[0], 104)) * 1000;
                    if (triggerTime > setVolTotalTime) {
                        triggerTime = (int) setVolTotalTime;
                    }
                    if (shouldSetVolTime == triggerTime && TextUtils.equals(type, NativeStringDecoder.decodeString(new byte[0], 234))) {
                        BaseWidget baseWidget = getRootWidget(this);
                        String targetId = jsonItem.optString(DecryptStringKt.decodeString(new byte[0], 110));
                        if (baseWidget != null) {
                            // 0 is View.VISIBLE.
                            baseWidget.findWidgetById(targetId).setVisibility(0);
                        }
                    }
                }

            }
        }

    }
}
