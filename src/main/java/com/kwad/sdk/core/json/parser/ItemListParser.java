/*
 * Reads and writes an ItemList model, whose items field is a list of NamedItem entries kept under
 * a JSON array key. Both public entry points cast the generic model to ItemList, so passing
 * another JsonModel type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.report.event.ItemList;
import com.kwad.sdk.report.event.NamedItem;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemListParser implements JsonConverter {
    @Override
    public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
        parseItemList((ItemList) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildItemList((ItemList) jsonModel, json);
    }

    private static void parseItemList(ItemList itemList, JSONObject json) {
        if (json == null) {
            return;
        }
        // The list is replaced with a fresh empty one on every non-null parse, so a missing or
        // non-array key leaves items empty rather than null or stale.
        itemList.items = new ArrayList();
        JSONArray array = json.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 28));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                NamedItem namedItem = new NamedItem();
                // optJSONObject returns null for elements that are not objects, and that null is
                // handed to parseJson as is.
                namedItem.parseJson(array.optJSONObject(i));
                itemList.items.add(namedItem);
            }
        }
    }

    private static JSONObject buildItemList(ItemList itemList, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 219), itemList.items);
        return result;
    }
}
