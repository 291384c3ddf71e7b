/*
 * Finds the first TextView in an activity's content view whose content description equals a fixed
 * marker, and reports its top edge as a screen y coordinate. getMarkedViewTop drives the search:
 * it checks the activity, walks the view tree depth-first with findMarkedView, tests each leaf
 * with isMarkedView and converts the match with getViewScreenY. Every miss returns -1.
 */
package com.kwad.components.ad.reward.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.codec.DecryptStringKt;

public final class MarkedTextViewLocator {
    @SuppressLint({"InternalInsetResource"})
    private static int getViewScreenY(TextView textView) {
        if (textView == null) {
            return -1;
        }
        // getLocationOnScreen fills x then y, so index 1 is the top edge in screen pixels.
        int[] iArr = new int[2];
        textView.getLocationOnScreen(iArr);
        return iArr[1];
    }

    // Depth-first search for the first TextView whose content description matches the marker
    private static TextView findMarkedView(ViewGroup viewGroup) {
        TextView markedView;
        if (viewGroup == null) {
            return null;
        }
        int childCount = viewGroup.getChildCount();
        // Children are visited in index order, and a ViewGroup's whole subtree is searched before
        // its later siblings, so the first match in that order wins.
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = viewGroup.getChildAt(i3);
            if (childAt instanceof ViewGroup) {
                markedView = findMarkedView((ViewGroup) childAt);
                if (markedView != null) {
                    return markedView;
                }
            } else if (childAt instanceof TextView) {
                markedView = (TextView) childAt;
                if (isMarkedView(markedView)) {
                    return markedView;
                }
            }
        }
        return null;
    }

    private static boolean isMarkedView(TextView textView) {
        if (textView != null) {
            CharSequence contentDescription = textView.getContentDescription();
            // String.equals matches only a String description with equal content; a null
            // description, or a non-String CharSequence, never matches.
            if (DecryptStringKt.decrypt(new byte[]{}, 74).equals(contentDescription)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static int getMarkedViewTop(Activity activity) {
        // A finishing activity is treated like a missing one and yields -1.
        if (activity != null && !activity.isFinishing()) {
            View findViewById = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (findViewById instanceof ViewGroup) {
                TextView markedView = findMarkedView((ViewGroup) findViewById);
                if (markedView != null) {
                    return getViewScreenY(markedView);
                }
                return -1;
            }
            return -1;
        }
        return -1;
    }
}
