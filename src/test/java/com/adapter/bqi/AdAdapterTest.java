/*
 * Robolectric test of AdAdapter: after init on a started activity, a banner load request must fail
 * through its callback. The request is built from a string map keyed by AdRequest's key constants.
 * Its callback records error messages so the test can count them, and onLoaded does nothing.
 */
package com.adapter.bqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ad.view.AdCallback;
import ads.bridge.AdRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdAdapterTest {

    @Test
    public void aLoadOfATypeTheUnionSlotsDoNotServeFailsThroughItsCallback() {
        AdAdapter adapter = new AdAdapter();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init reports success on a live activity before any load is made.
        assertTrue(adapter.init(activity));

        HashMap<String, String> json = new HashMap<>();
        // The id is not what the test varies; the failure comes from the type.
        json.put(AdRequest.KEY_ID, "5");
        json.put(AdRequest.KEY_TYPE, "banner");
        AdRequest request = new AdRequest(json);
        final List<String> errors = new ArrayList<>();
        request.setCallback(new AdRequest.LoadCallback() {
            @Override
            public void onLoaded(AdCallback ad) {
            }

            @Override
            public void onError(String code, String message) {
                // Only the message is recorded; the code is not checked.
                errors.add(message);
            }
        });

        // the served types are hidden texts: a plain type name is not one of them
        adapter.loadAD(request);
        // The failure shows both in the request's own state and as exactly one onError call.
        assertEquals(AdRequest.STATE_FAILED, request.getState());
        assertEquals(1, errors.size());
    }
}
