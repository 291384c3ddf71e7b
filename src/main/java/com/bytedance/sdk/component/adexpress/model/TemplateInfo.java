/*
 * Models a template as a key, version and name, with a list of downloadable resources, an optional
 * extra block of type, value and string pairs, and child templates keyed by string. fromJson and
 * parse build the tree recursively from JSON, and toJson writes it back the same way. isValid is
 * the gate on both paths: fromJson and toJsonString return null for a template lacking any of key,
 * version or name. The nested TemplateExtra and TemplateResource are plain holders, and resources
 * compare equal by name and URL.
 */
package com.bytedance.sdk.component.adexpress.model;

import android.text.TextUtils;
import android.util.Pair;

import app.util.codec.StringDecoder;

import shield.runtime.strings.table.data.StringTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateInfo {
    private String key;
    private String version;
    private List<TemplateResource> resources;
    private String name;
    private TemplateExtra extra;
    /**
     * ConcurrentHashMap rejects null keys and values, so only non-null children are put into it.
     */
    private Map<String,TemplateInfo> children = new ConcurrentHashMap<>();

    public TemplateExtra getExtra() {
        return extra;
    }

    /**
     * Returns null when the template is invalid or when toJson fails.
     */
    public String toJsonString() {
        if (isValid()) {
            JSONObject tmp = toJson();
            if (tmp != null) {
                return tmp.toString();
            }
        }
        return null;
    }

    /**
     * Creates the list lazily so callers never receive null.
     */
    public List<TemplateResource> getResources() {
        if (resources == null) {
            resources = new ArrayList<>();
        }
        return resources;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    /**
     * Any exception while building makes the method return null instead of a partial object.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.putOpt(StringTable.decode(new byte[]{}, 27), getKey());
            json.putOpt(StringDecoder.decode(new byte[]{}, 183), getVersion());
            json.putOpt(StringTable.decode(new byte[]{}, 41), getName());
            // The resources array is always written, and is empty when there are no resources.
            JSONArray resArr = new JSONArray();
            if (getResources() != null) {
                for (TemplateResource r : getResources()) {
                    JSONObject jsonRes = new JSONObject();
                    jsonRes.putOpt(StringTable.decode(new byte[]{}, 181), r.getName());
                    jsonRes.putOpt(StringDecoder.decode(new byte[]{}, 57), r.getUrl());
                    jsonRes.putOpt(StringTable.decode(new byte[]{}, 166), r.getIndex());
                    resArr.put(jsonRes);
                }
            }
            json.putOpt(StringTable.decode(new byte[]{}, 36), resArr);
            // Each child is serialized recursively. The children object is left out when the map
            // is empty or holds no non-null entry.
            if (!children.isEmpty()) {
                boolean validChild = false;
                JSONObject childJson = new JSONObject();
                for (String key : children.keySet()) {

                    TemplateInfo child = children.get(key);
                    if (child != null) {
                        validChild = true;
                        childJson.put(key, child.toJson());
                    }
                }
                if (validChild) {
                    json.put(StringDecoder.decode(new byte[]{}, 185), childJson);
                }
            }

            TemplateExtra mExtra = getExtra();
            if (mExtra != null) {
                JSONObject tmpJson = new JSONObject();
                tmpJson.put(StringDecoder.decode(new byte[]{}, 132), TemplateExtra.typeOf(mExtra));
                tmpJson.put(StringDecoder.decode(new byte[]{}, 99), TemplateExtra.valueOf(mExtra));
                JSONObject paris = new JSONObject();
                // Pairs are flattened into one JSON object, so when two pairs share a first value
                // the later one overwrites the earlier; for example (a,1),(a,2) is written as a:2.
                List<Pair<String, String>> listPair = mExtra.getPairs();
                if (listPair != null) {
                    for (Pair<String, String> p : listPair) {
                        paris.put(p.first, p.second);
                    }
                }
                tmpJson.put(StringDecoder.decode(new byte[]{}, 25), paris);
                json.putOpt(StringDecoder.decode(new byte[]{}, 0), tmpJson);
            }

            return json;
        } catch (Throwable ignore) {
        }
        return null;
    }

    public Map<String, TemplateInfo> getChildren() {
        return children;
    }

    /**
     * All three of name, version and key must be non-empty; for example, a template with a name
     * and key but an empty version is invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getName()) && !TextUtils.isEmpty(getVersion()) && !TextUtils.isEmpty(getKey());
    }

    /**
     * Null input and malformed JSON both yield null, as does any template that fromJson rejects.
     */
    public static TemplateInfo parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject jb = new JSONObject(json);
            return TemplateInfo.fromJson(jb);
        } catch (Exception ignored) {
        }
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setExtra(TemplateExtra extra) {
        this.extra = extra;
    }

    public void setResources(List<TemplateResource> resources) {
        // Null is replaced by an empty list, so getResources never has to create one after this
        // call.
        this.resources = resources == null ? new ArrayList<TemplateResource>() : resources;
    }

    public static TemplateInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        TemplateInfo ti = new TemplateInfo();

        // optString yields an empty string for a missing key, which makes isValid fail at the end
        // and the whole result null.
        ti.setKey(json.optString(StringDecoder.decode(new byte[]{}, 226)));
        ti.setVersion(json.optString(StringDecoder.decode(new byte[]{}, 1)));
        ti.setName(json.optString(StringTable.decode(new byte[]{}, 158)));
        JSONArray arj = json.optJSONArray(StringDecoder.decode(new byte[]{}, 20));

        List<TemplateResource> resources = new ArrayList<>();
        // Each array element becomes one resource, and a missing index reads as 0 through optInt.
        if (arj != null && arj.length() > 0) {
            for (int i = 0; i < arj.length(); i++) {
                JSONObject jb = arj.optJSONObject(i);
                TemplateResource r = new TemplateResource();
                r.setName(jb.optString(StringTable.decode(new byte[]{}, 54)));
                r.setUrl(jb.optString(StringTable.decode(new byte[]{}, 179)));
                r.setIndex(jb.optInt(StringDecoder.decode(new byte[]{}, 178)));
                resources.add(r);
            }
        }

        ti.setResources(resources);

        try {
            // Children are parsed recursively, and invalid children come back null and are
            // skipped. An exception stops the loop but keeps the children already added.
            JSONObject childrenJson = json.optJSONObject(StringTable.decode(new byte[]{}, 27));

            if (childrenJson != null) {
                for (Iterator<String> it = childrenJson.keys(); it.hasNext(); ) {
                    String key = it.next();
                    TemplateInfo child = TemplateInfo.fromJson(childrenJson.optJSONObject(key));
                    if (child != null) {
                        ti.getChildren().put(key, child);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // The extra block is read only when its key exists and holds an object. Pairs keep the
        // order that the JSON object's key iterator returns.
        if (json.has(StringTable.decode(new byte[]{}, 13))) {
            JSONObject extraJson = json.optJSONObject(StringDecoder.decode(new byte[]{}, 159));
            if (extraJson != null) {
                TemplateExtra extra = new TemplateExtra();
                extra.setType(extraJson.optString(StringDecoder.decode(new byte[]{}, 100)));
                extra.setValue(extraJson.optString(StringDecoder.decode(new byte[]{}, 70)));

                JSONObject parisJson = extraJson.optJSONObject(StringDecoder.decode(new byte[]{}, 99));
                if (parisJson != null) {
                    List<Pair<String, String>> pairList = new ArrayList<>();
                    Pair<String, String> tmp;
                    for (Iterator<String> pIt = parisJson.keys(); pIt.hasNext(); ) {
                        String pairKey = pIt.next();
                        String pairValue = parisJson.optString(pairKey);
                        tmp = new Pair<>(pairKey, pairValue);
                        pairList.add(tmp);
                    }
                    extra.setPairs(pairList);
                }
                ti.setExtra(extra);
            }
        }
        // Validity is checked last, after children and extra, so an invalid top level discards
        // everything parsed.
        return ti.isValid() ? ti : null;
    }

    /**
     * Holds a type, a value and an ordered list of string pairs; valueOf and typeOf read the
     * fields of the instance passed in.
     */
    public static class TemplateExtra {
        private String value;
        private List<Pair<String, String>> pairs;
        private String type;

        public static String valueOf(TemplateExtra r) {
            return r.value;
        }

        public static String typeOf(TemplateExtra r) {
            return r.type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public List<Pair<String, String>> getPairs() {
            return pairs;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPairs(List<Pair<String, String>> pairs) {
            this.pairs = pairs;
        }
    }

    /**
     * One downloadable resource: a name, a URL and an integer index.
     */
    public static class TemplateResource {
        private String name;
        private String url;
        private int index;


        /**
         * Two resources are equal only when this one's name and URL are non-null and match the
         * other's, and the index is ignored. For example, (name a, url u, index 1) equals (a, u,
         * 5), while a resource whose own name or URL is null is never equal to any resource. Any
         * other type falls back to identity comparison.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof TemplateResource) {
                return !(name == null ||
                        !name.equals(((TemplateResource) obj).getName()) ||
                        url == null ||
                        !url.equals(((TemplateResource) obj).getUrl()));
            } else {
                return super.equals(obj);
            }
        }

        public int getIndex() {
            return index;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
