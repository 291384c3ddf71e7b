/*
 * Activity subclass of DefaultActivity whose only addition is an empty insertion-ordered map.
 */
package com.obnelia.ext;

import com.lorrinor.app.DefaultActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SettingsStore extends DefaultActivity {

    /**
     * Raw LinkedHashMap keeps entries in insertion order.
     */
    private final Map<String, Object> mIdToScreen = new LinkedHashMap();
}
