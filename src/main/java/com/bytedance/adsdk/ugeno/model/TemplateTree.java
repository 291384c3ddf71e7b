/*
 * Builds a tree of TemplateNode objects from a JSON template description. The constructor reads a
 * root object and an optional map of named children from the first argument, and keeps the second
 * argument as data for resolving child keys. It also sets the tree's type, id and dynamic flag.
 * getRootNode walks the root JSON recursively through parseNode, which copies each node's
 * attributes, tags it with the tree's type and id, and orders its parsed children. In dynamic mode
 * buildRootNode wraps the parsed root in a generated node whose attributes come from fixed
 * entries, setSize and the data JSON, so setSize must be called before getRootNode.
 */
package com.bytedance.adsdk.ugeno.model;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.template.TemplateResolver;
import com.bytedance.adsdk.ugeno.util.JsonArrayMerger;
import com.bytedance.sdk.component.utils.ErrorLogger;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateTree {
    /**
     * Parsed by getRootNode; the constructor reads it under one of two keys, preferring the first
     * when present.
     */
    private JSONObject rootJson;
    /**
     * Named child templates: parseNode looks entries up by resolved key, and getChildNodes parses
     * every entry.
     */
    private JSONObject childrenJson;
    /**
     * Passed to TemplateResolver for child keys; buildRootNode reads it without a null check, so a
     * dynamic tree needs non-null data.
     */
    private JSONObject dataJson;
    private String type;
    private String id;
    /**
     * True only when the constructor finds one of two marker keys; it switches on the wrapper root
     * and name suffixing.
     */
    private boolean dynamic;
    /**
     * Width and height stay 0 until setSize; buildRootNode writes only positive values.
     */
    private float width;
    private float height;
    /**
     * Optional third constructor argument; mergeTemplate looks up JSON strings in it by a node
     * attribute.
     */
    private JSONObject templateMap;

    /**
     * Passes no template map, so mergeTemplate returns at once for trees built this way.
     */
    public TemplateTree(JSONObject jSONObject, JSONObject jSONObject2) {
        this(jSONObject, jSONObject2, null);
    }

    /**
     * Read only when buildRootNode builds the dynamic wrapper, so calls after getRootNode do not
     * affect trees already built.
     */
    public void setSize(float f, float f2) {
        this.width = f;
        this.height = f2;
    }

    /**
     * With a null first argument every field keeps its default, including the data and template
     * map even if given, so getRootNode returns null.
     */
    public TemplateTree(JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3) {
        if (jSONObject != null) {
            if (jSONObject.has(NativeStringDecoder.decodeString(new byte[]{}, 77))) {
                this.rootJson = jSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 121));
            } else {
                this.rootJson = jSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 203));
            }
            this.childrenJson = jSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 216));
            // The node-info object is chosen the same way as the root: one key if present,
            // otherwise a fallback key.
            JSONObject jSONObject4 = jSONObject.has(DecryptStringKt.decodeString(new byte[]{}, 126)) ? jSONObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 26)) : jSONObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 138));
            if (jSONObject4 != null) {
                // A marker key makes the tree dynamic, and an empty type string is replaced by a
                // fixed default.
                if (jSONObject.has(DecryptStringKt.decodeString(new byte[]{}, 232))) {
                    this.dynamic = true;
                    String optString = jSONObject4.optString(DecryptStringKt.decodeString(new byte[]{}, 17));
                    this.type = optString;
                    if (TextUtils.isEmpty(optString)) {
                        this.type = NativeStringDecoder.decodeString(new byte[]{}, 43);
                    }
                } else {
                    this.type = jSONObject4.optString(DecryptStringKt.decodeString(new byte[]{}, 6));
                }
                // The id is set only when present; otherwise it stays null and every node built
                // gets a null id.
                if (jSONObject4.has(NativeStringDecoder.decodeString(new byte[]{}, 59))) {
                    this.id = jSONObject4.optString(DecryptStringKt.decodeString(new byte[]{}, 105));
                }
            } else if (jSONObject.has(NativeStringDecoder.decodeString(new byte[]{}, 115))) {
                this.type = NativeStringDecoder.decodeString(new byte[]{}, 189);
                this.dynamic = true;
            }
            this.dataJson = jSONObject2;
            this.templateMap = jSONObject3;
        }
    }

    /**
     * True only when the node and its attributes are non-null and one attribute equals a fixed
     * value; parseNode moves such children to the end.
     */
    public boolean isContainer(TemplateNode templateNode) {
        JSONObject attributesOf;
        return (templateNode == null || (attributesOf = templateNode.getAttributes()) == null || !TextUtils.equals(attributesOf.optString(DecryptStringKt.decodeString(new byte[]{}, 139)), DecryptStringKt.decodeString(new byte[]{}, 214))) ? false : true;
    }

    /**
     * Same check on another attribute; parseNode stores the result through setExpanded.
     */
    public boolean isSlot(TemplateNode templateNode) {
        JSONObject attributesOf;
        return (templateNode == null || (attributesOf = templateNode.getAttributes()) == null || !TextUtils.equals(attributesOf.optString(DecryptStringKt.decodeString(new byte[]{}, 84)), NativeStringDecoder.decodeString(new byte[]{}, 113))) ? false : true;
    }

    /**
     * Same check again; parseNode stores the result through setEnabled.
     */
    public boolean isTextNode(TemplateNode templateNode) {
        JSONObject attributesOf;
        return templateNode != null && (attributesOf = templateNode.getAttributes()) != null && TextUtils.equals(attributesOf.optString(DecryptStringKt.decodeString(new byte[]{}, 243)), NativeStringDecoder.decodeString(new byte[]{}, 125));
    }

    /**
     * Recursive: returns null for null input, otherwise a new node whose children are parsed with
     * this node as parent.
     */
    private TemplateNode parseNode(JSONObject jSONObject, TemplateNode templateNode) {
        String optString;
        if (jSONObject == null) {
            return null;
        }
        if (jSONObject.has(DecryptStringKt.decodeString(new byte[]{}, 54))) {
            optString = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 59));
        } else {
            optString = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 147));
        }
        String optString2 = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 185));
        // A shallow copy of every key but one, so nested objects and arrays stay shared with the
        // source JSON.
        JSONObject jSONObject2 = new JSONObject();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            if (!TextUtils.equals(next, NativeStringDecoder.decodeString(new byte[]{}, 44))) {
                try {
                    jSONObject2.put(next, jSONObject.opt(next));
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        TemplateNode templateNode2 = new TemplateNode();
        TemplateNode.removeTypeName(templateNode2, optString2);
        // In dynamic mode a node whose name equals a fixed value gets a fixed suffix appended.
        if (this.dynamic && TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 146), optString)) {
            TemplateNode.setName(templateNode2, optString + DecryptStringKt.decodeString(new byte[]{}, 227));
        } else {
            TemplateNode.setName(templateNode2, optString);
        }
        TemplateNode.setAttributes(templateNode2, jSONObject2);
        TemplateNode.setParent(templateNode2, templateNode);
        TemplateNode.removeType(templateNode2, this.type);
        TemplateNode.removeId(templateNode2, this.id);
        // The extra JSON is read from the copied attributes, so it is the same nested object as in
        // the source.
        if (jSONObject2.has(DecryptStringKt.decodeString(new byte[]{}, 199))) {
            TemplateNode.setExtraJson(templateNode2, jSONObject2.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 103)));
        }
        // mergeTemplate runs before the child loop reads jSONObject, so any change it makes to
        // that object comes before the read.
        if (TextUtils.equals(optString, DecryptStringKt.decodeString(new byte[]{}, 181))) {
            mergeTemplate(jSONObject, TemplateNode.getAttributesOf(templateNode2));
        }
        JSONArray optJSONArray = jSONObject.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 236));
        if (optJSONArray != null && optJSONArray.length() > 0) {
            // counts children moved to the end or skipped, so the others keep their relative positions
            int i = 0;
            // Every element of the array must be a JSON object, since optJSONObject's result is
            // dereferenced without a check.
            for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                // The mode is read from the parent jSONObject, not the child, so every child of
                // one parent is handled the same way.
                String optString3 = jSONObject.has(DecryptStringKt.decodeString(new byte[]{}, 139)) ? jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 215)) : jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 83));
                String resolvedKey = TemplateResolver.resolveTemplate(optJSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 28)), this.dataJson);
                TemplateNode parseNode;
                // In reference mode the child is looked up in childrenJson by the resolved key; a
                // missing map or key gives null, which is skipped.
                if (TextUtils.equals(optString3, DecryptStringKt.decodeString(new byte[]{}, 49))) {
                    parseNode = this.childrenJson == null ? null : parseNode(this.childrenJson.optJSONObject(resolvedKey), templateNode2);
                } else {
                    parseNode = parseNode(optJSONObject, templateNode2);
                }
                if (parseNode != null) {
                    parseNode.setEnabled(isTextNode(parseNode));
                    parseNode.setExpanded(isSlot(parseNode));
                }
                // Example with children A (normal), B (container), C (normal), D (null): A goes to
                // index 0, B is appended, C goes to index 2-1=1, and D only raises i, giving [A,
                // C, B].
                if (isContainer(parseNode)) {
                    i++;
                    templateNode2.appendChild(parseNode);
                } else if (parseNode != null) {
                    templateNode2.insertChild(i2 - i, parseNode);
                } else {
                    i++;
                }
            }
        }
        return templateNode2;
    }

    /**
     * Looks up a template string in templateMap by one attribute and parses it as JSON. Entries of
     * a nested attribute object override the template's entries, except one key, whose array is
     * merged through JsonArrayMerger. The result is added to an array of the source node. A parse
     * failure is logged and nothing is added.
     */
    private void mergeTemplate(JSONObject jSONObject, JSONObject jSONObject2) {
        if (this.templateMap == null || jSONObject2 == null) {
            return;
        }
        String optString = jSONObject2.optString(DecryptStringKt.decodeString(new byte[]{}, 131));
        try {
            String optString2 = this.templateMap.optString(optString);
            // A missing or empty template string leaves the node unchanged.
            if (TextUtils.isEmpty(optString2)) {
                return;
            }
            JSONObject jSONObject3 = new JSONObject(optString2);
            JSONObject optJSONObject = jSONObject2.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 249));
            // Without the nested object the parsed template is dropped, not added.
            if (optJSONObject != null) {
                Iterator<String> keys = optJSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    Object opt = optJSONObject.opt(next);
                    String decodeString = NativeStringDecoder.decodeString(new byte[]{}, 142);
                    if (TextUtils.equals(next, decodeString) && jSONObject3.has(NativeStringDecoder.decodeString(new byte[]{}, 144))) {
                        if (opt instanceof JSONArray) {
                            JsonArrayMerger.merge(jSONObject3.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 163)), (JSONArray) opt);
                        }
                    } else {
                        jSONObject3.put(next, opt);
                    }
                }
                // When the source already has this array, the put below changes it in place; a new
                // array is created otherwise.
                JSONArray optJSONArray = jSONObject.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 86));
                if (optJSONArray == null) {
                    optJSONArray = new JSONArray();
                }
                optJSONArray.put(jSONObject3);
                // Storing the array back is skipped when the source has a certain key, so a newly
                // created array is then lost.
                if (jSONObject.has(NativeStringDecoder.decodeString(new byte[]{}, 62))) {
                    return;
                }
                jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 56), optJSONArray);
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Each call parses the JSON again and returns a new tree; nothing is cached.
     */
    public TemplateNode getRootNode() {
        return buildRootNode();
    }

    /**
     * Non-dynamic trees return the parsed root directly, which is null when the constructor found
     * no root.
     */
    private TemplateNode buildRootNode() {
        if (!isDynamic()) {
            return parseNode(this.rootJson, null);
        }
        // dynamic templates are wrapped in a generated root node
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 60), DecryptStringKt.decodeString(new byte[]{}, 191));
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 114), NativeStringDecoder.decodeString(new byte[]{}, 152));
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 164), DecryptStringKt.decodeString(new byte[]{}, 86));
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 67), false);
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 121), DecryptStringKt.decodeString(new byte[]{}, 114));
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 242), DecryptStringKt.decodeString(new byte[]{}, 185));
            // Example: after setSize(0, 300) only the height entry is written, because width is
            // not positive.
            float f = this.width;
            if (f > 0.0f) {
                jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 182), f);
            }
            float f2 = this.height;
            if (f2 > 0.0f) {
                jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 245), f2);
            }
            // The data string is parsed as JSON, and two integer entries are copied only when
            // positive.
            String optString = this.dataJson.optString(DecryptStringKt.decodeString(new byte[]{}, 6));
            if (!TextUtils.isEmpty(optString)) {
                JSONObject jSONObject2 = new JSONObject(optString);
                if (jSONObject2.optInt(NativeStringDecoder.decodeString(new byte[]{}, 29)) > 0) {
                    jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 116), jSONObject2.optInt(NativeStringDecoder.decodeString(new byte[]{}, 187)));
                }
                if (jSONObject2.optInt(NativeStringDecoder.decodeString(new byte[]{}, 25)) > 0) {
                    jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 215), jSONObject2.optInt(NativeStringDecoder.decodeString(new byte[]{}, 51)));
                }
            }
        } catch (JSONException unused) {
        }
        TemplateNode templateNode = new TemplateNode();
        TemplateNode.setName(templateNode, NativeStringDecoder.decodeString(new byte[]{}, 178));
        TemplateNode.removeTypeName(templateNode, DecryptStringKt.decodeString(new byte[]{}, 1));
        TemplateNode.setAttributes(templateNode, jSONObject);
        TemplateNode.setParent(templateNode, null);
        TemplateNode.removeType(templateNode, this.type);
        TemplateNode.removeId(templateNode, this.id);
        // parseNode returns null without a root, and addChild still adds it, so the wrapper can
        // hold a single null child.
        templateNode.addChild(parseNode(this.rootJson, templateNode));
        return templateNode;
    }

    /**
     * Returns null without a children map; otherwise each entry is parsed as a parentless root in
     * key-iteration order, and entries that are not objects are skipped.
     */
    public List<TemplateNode> getChildNodes() {
        if (this.childrenJson == null) {
            return null;
        }
        List<TemplateNode> arrayList = new ArrayList<>();
        Iterator<String> keys = this.childrenJson.keys();
        while (keys.hasNext()) {
            TemplateNode parseNode = parseNode(this.childrenJson.optJSONObject(keys.next()), null);
            if (parseNode != null) {
                arrayList.add(parseNode);
            }
        }
        return arrayList;
    }

    public String getType() {
        return this.type;
    }

    public boolean isDynamic() {
        return this.dynamic;
    }

    /**
     * Uses the static accessor, so it matches getAttributes for any non-null node.
     */
    public static boolean hasAttributes(TemplateNode templateNode) {
        return templateNode != null && TemplateNode.getAttributesOf(templateNode) != null;
    }

    /**
     * Filled by the static setters from TemplateTree; the child list is created lazily, so
     * getChildren returns null for a node never given a child.
     */
    public static class TemplateNode {
        private JSONObject attributes;
        private LinkedList<TemplateNode> children;
        private JSONObject extraJson;
        private String id;
        private String name;
        private TemplateNode parent;
        private String tagName;
        private String typeName;
        /**
         * Both flags are set by parseNode from isTextNode and isSlot, and only for children of
         * parsed nodes.
         */
        private boolean enabled;
        private boolean expanded;

        /**
         * Like the other static setters here, it returns the value it stores.
         */
        public static String removeType(TemplateNode templateNode, String str) {
            templateNode.typeName = str;
            return str;
        }

        public static String removeId(TemplateNode templateNode, String str) {
            templateNode.id = str;
            return str;
        }

        public static String removeTypeName(TemplateNode templateNode, String str) {
            templateNode.tagName = str;
            return str;
        }

        public static TemplateNode setParent(TemplateNode templateNode, TemplateNode templateNode2) {
            templateNode.parent = templateNode2;
            return templateNode2;
        }

        public List<TemplateNode> getChildren() {
            return this.children;
        }

        @Override
        public String toString() {
            // Includes only tagName and name.
            return new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 97)).append(this.tagName).append('\'').append(DecryptStringKt.decodeString(new byte[]{}, 75)).append(this.name).append('\'').append('}').toString();
        }

        public JSONObject getExtraJson() {
            return this.extraJson;
        }

        public static JSONObject getAttributesOf(TemplateNode templateNode) {
            return templateNode.attributes;
        }

        public static JSONObject setExtraJson(TemplateNode templateNode, JSONObject jSONObject) {
            templateNode.extraJson = jSONObject;
            return jSONObject;
        }

        public static String setName(TemplateNode templateNode, String str) {
            templateNode.name = str;
            return str;
        }

        public JSONObject getAttributes() {
            return this.attributes;
        }

        public static JSONObject setAttributes(TemplateNode templateNode, JSONObject jSONObject) {
            templateNode.attributes = jSONObject;
            return jSONObject;
        }

        public String getName() {
            return this.name;
        }

        public String getType() {
            return this.typeName;
        }

        public void setEnabled(boolean z) {
            this.enabled = z;
        }

        public String getTagName() {
            return this.tagName;
        }

        /**
         * Both appendChild and addChild add to the end of the list.
         */
        public void appendChild(TemplateNode templateNode) {
            if (this.children == null) {
                this.children = new LinkedList<>();
            }
            this.children.addLast(templateNode);
        }

        public void setName(String str) {
            this.name = str;
        }

        public void setExpanded(boolean z) {
            this.expanded = z;
        }

        public void addChild(TemplateNode templateNode) {
            if (this.children == null) {
                this.children = new LinkedList<>();
            }
            this.children.add(templateNode);
        }

        /**
         * The index must lie between 0 and the list size; parseNode's counter keeps it there,
         * because it equals the number of non-container children already inserted.
         */
        public void insertChild(int i, TemplateNode templateNode) {
            if (this.children == null) {
                this.children = new LinkedList<>();
            }
            this.children.add(i, templateNode);
        }
    }
}
