/*
 * Decides from the view in qv_3 whether an event is handled: vf(extras, params) returns 0 when
 * s(view) is true and 1 otherwise. A view with a tag under a fixed key is judged by that tag
 * alone; otherwise its id is looked up in the id list from m_3, and the ad info's zg() or yr()
 * value together with m_3.cy() settles the result. A recursive helper tests whether a screen point
 * lies inside a listed child view.
 */
package com.bytedance.sdk.openadsdk.core.s.vf;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.if__2;

import app.util.codec.DecryptStringKt;

import java.util.List;
import java.util.Map;

public class s_2 extends vf_2 {
    @Override
    public int vf(Map<String, Object> extras, m_2 params) {
        View view = qv_3;
        boolean shouldBlock = s(view);
        return shouldBlock ? 0 : 1;
    }

    public s_2() {
    }

    public s_2(yr adInfo, Context context) {
        this.vf_4 = adInfo;
        this.s = context;
    }

    /**
     * No view or no ad info gives true. An untagged view gives false only when the matching
     * setting equals 1 and m_3.cy() is false, e.g. a listed id with zg() of 1 and cy() false.
     */
    public boolean s(View view) {
        if (view == null || vf_4 == null) {
            return true;
        }
        String tag = String.valueOf(view.getTag(2097610717));
        // String.valueOf turns a missing tag into the text "null", so the separate null check is
        // what sends untagged views on to the id lookup.
        if (view.getTag(2097610717) != null && !TextUtils.isEmpty(tag)) {
            if (DecryptStringKt.decodeString(new byte[]{}, 92).equals(tag)) {
                return m_3.cy();
            }
            return true;
        }

        return vf(view, s != null ? s : if__2.getContext()) ?
                vf_4.zg() != 1 || m_3.cy() :
                vf_4.yr() != 1 || m_3.cy();
    }

    /**
     * An empty list is seeded with seven default ids in place, so they stay for later calls; a
     * null list matches no id.
     */
    public boolean vf(View view, Context context) {
        int id = view.getId();
        List<Integer> viewIds = m_3.fc();
        // 首次使用时填入默认的 view id
        if (viewIds != null && viewIds.size() == 0) {
            viewIds.add(2114387836);
            viewIds.add(2114387870);
            viewIds.add(2114387639);

            viewIds.add(2114387472);
            viewIds.add(2114387474);
            viewIds.add(2114387962);
            viewIds.add(2114387631);
        }
        return viewIds != null && viewIds.contains(id);
    }

    /**
     * Depth-first: the first listed child decides by its on-screen bounds, edges inclusive, and
     * later siblings are not examined; unlisted children are searched recursively.
     */
    public boolean vf(View view, Point point) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (vf(child, s != null ? s : if__2.getContext())) {
                    int[] location = new int[2];
                    child.getLocationOnScreen(location);
                    return point.x >= location[0] && point.x <= location[0] + child.getWidth() &&
                            point.y >= location[1] && point.y <= location[1] + child.getHeight();
                }
                if (vf(child, point)) {
                    return true;
                }
            }
        }
        return false;
    }
}
