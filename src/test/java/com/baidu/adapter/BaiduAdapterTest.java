/*
 * Checks that BaiduAdapter, once initialised on a Robolectric activity, accepts a splash load
 * request without changing its state at once, and marks it failed after the main looper has run
 * 600 ms, because no ad is available.
 */
package com.baidu.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.bridge.AdRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduAdapterTest {

    @Test
    public void aSplashLoadWithNoAdFailsOnItsRequest() {
        BaiduAdapter adapter = new BaiduAdapter();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(adapter.init(activity));

        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, "3");
        // the splash type is a hidden text: the code compares with what its decoder returns
        json.put(AdRequest.KEY_TYPE, NativeStringDecoder.decode(new byte[]{}, 65));
        AdRequest request = new AdRequest(json);

        adapter.loadAD(request);
        // Right after loadAD the request is still idle, so the failure is reported through the
        // main looper and not inside the call itself.
        assertEquals(AdRequest.STATE_IDLE, request.getState());
        // Any failure the adapter posts later than 600 ms would leave the state idle and fail the
        // next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(AdRequest.STATE_FAILED, request.getState());
    }
}
