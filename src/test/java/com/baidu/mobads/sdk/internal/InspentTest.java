/*
 * Checks that Inspent keeps one value per ad record and reports the right one when that record is
 * shown. After emSong has its JSON config, tjEvent stores 10 for record 1 and 20 for record 2.
 * tjShowEvent for record 1 must then report 10, not the last stored 20, through the AdManager
 * tracker.
 */
package com.baidu.mobads.sdk.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.bridge.AdRequest;
import app.base.common.utils.AppContextHolder;
import app.core.runtime.services.analytics.AdManager;
import app.util.codec.DecryptStringKt;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InspentTest {

    @After
    public void tearDown() {
        // tracker is static; clearing it keeps this test's lambda from collecting reports in later
        // tests.
        AdManager.tracker = null;
    }

    @Test
    public void eachRecordsShowReportCarriesItsOwnValue() throws Exception {
        // Null while setting up, so nothing from the tjEvent calls reaches the list below.
        AdManager.tracker = null;
        AppContextHolder.setContext(ApplicationProvider.<Application>getApplicationContext());
        // the fields sit under hidden names: the code reads what its decoder returns
        Inspent.emSong(new JSONObject().put(DecryptStringKt.decodeString(new byte[]{}, 65), "slot"));
        Inspent.tjEvent(record("1"), "10");
        Inspent.tjEvent(record("2"), "20");

        List<HashMap> reports = new ArrayList<>();
        // Installed only now, so reports holds just what tjShowEvent sends.
        AdManager.tracker = (context, eventName, params) -> reports.add(params);
        Inspent.tjShowEvent(record("1"));

        // Only the first report is read, under the key the decoder yields for index 215.
        assertEquals("10", reports.get(0).get(NativeStringDecoder.decodeString(new byte[]{}, 215)));
    }

    /**
     * A request carrying only its id, enough for Inspent to tell records 1 and 2 apart.
     */
    private static AdRequest record(String id) {
        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, id);
        return new AdRequest(json);
    }
}
