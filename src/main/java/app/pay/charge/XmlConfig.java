/*
 * Loads an XML document and splits it into two views: a map from each plain tag to its trimmed
 * text, and a list of ConfigEntry objects built from entry elements and their child fields. The
 * document comes from app-private storage, or else from assets. load calls readText, keeps the raw
 * text, then walks it once with a pull parser. The lookup methods afterwards only read the values
 * map and the entries list that load filled. Nothing is cleared between loads, so a second call
 * appends entries and overwrites matching keys.
 */
package app.pay.charge;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlConfig {
    /**
     * Maps a tag name to the trimmed text that directly follows its start tag; a repeated tag
     * keeps only its last text.
     */
    public HashMap<String, String> values = new HashMap<>();
    /**
     * Entries in document order; only entries that received at least one text field are added.
     */
    public List<ConfigEntry> entries = new ArrayList<>();
    /**
     * Stays null until load reads the file successfully.
     */
    public String rawXml = null;

    /**
     * Fields of one entry element; any field absent from the XML keeps its default, and name stays
     * null.
     */
    public static class ConfigEntry {
        public String name;
        public int order;
        public String value = "";
        public float weight = 0.0f;
        public String category = "";

        public void setName(String name) { this.name = name; }
        public void setOrder(int order) { this.order = order; }
        public void setValue(String value) { this.value = value; }
        public void setWeight(float weight) { this.weight = weight; }
        public void setCategory(String category) { this.category = category; }

        public String getName() { return name; }
        public String getValue() { return value; }
        public String getCategory() { return category; }
        public int getOrder() { return order; }

        /**
         * Concatenates decoded strings between name, order, category, value and weight, in that
         * order.
         */
        public String describe() {
            return NativeStringDecoder.decodeString(new byte[0], 230) + 
                   name + 
                   NativeStringDecoder.decodeString(new byte[0], 224) + 
                   order + 
                   DecryptStringKt.decodeString(new byte[0], 75) + 
                   category +
                   DecryptStringKt.decodeString(new byte[0], 2) + 
                   value + 
                   DecryptStringKt.decodeString(new byte[0], 61) + 
                   weight + 
                   DecryptStringKt.decodeString(new byte[0], 5);
        }
    }

    /**
     * Tries the app's private files first and, on an IOException, the asset of the same name;
     * returns null only when both fail. Each buffer is sized from available() and filled with a
     * single read, and the bytes become a String in the default charset.
     */
    private String readText(Context context, String filename) {
        try {
            FileInputStream fis = context.openFileInput(filename);
            byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            return new String(data);
        } catch (IOException e) {
            try {
                android.content.res.AssetManager assets = context.getAssets();
                InputStream is = assets.open(filename);
                byte[] data = new byte[is.available()];
                is.read(data);
                is.close();
                return new String(data);
            } catch (IOException e2) {
                e2.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Errors never propagate: any exception, such as a NumberFormatException from an order or
     * weight field, is logged and ends parsing, leaving whatever values and entries were already
     * stored.
     */
    public void load(Context context, String filename) {
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            String rawText = readText(context, filename);
            // A file that cannot be read leaves rawXml and both collections untouched.
            if (rawText == null) return;
            rawXml = rawText;
            byte[] xmlBytes = rawXml.getBytes(StandardCharsets.UTF_8);
            pullParser.setInput(new ByteArrayInputStream(xmlBytes), StandardCharsets.UTF_8.name());
            int event = pullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event != XmlPullParser.START_TAG) {
                    event = pullParser.next();
                    continue;
                }
                String tagName = pullParser.getName();
                // The parser advances before the tag is classified, so event now refers to what
                // follows the start tag: text, a child or an end tag.
                event = pullParser.next();
                // This tag is passed over as a wrapper: its start is skipped and its children are
                // handled by the outer loop as if they were top level.
                if (DecryptStringKt.decodeString(new byte[0], 164).equals(tagName)) {
                    continue;
                }
                // Entry start tag: the inner loop consumes events up to the closing tag matched by
                // decodeString(..., 211), so an entry's fields never reach the values map.
                if (DecryptStringKt.decodeString(new byte[0], 246).equals(tagName)) {
                    // Collect the child elements of this entry until its closing tag
                    ConfigEntry currentEntry = null;
                    while (event != XmlPullParser.END_DOCUMENT) {
                        if (event == XmlPullParser.START_TAG) {
                            String fieldName = pullParser.getName();
                            // Only a field whose very next event is TEXT is read; an empty element
                            // such as <x/> yields END_TAG and is ignored. The event variable is
                            // not updated here, so the next() at the bottom of the loop moves past
                            // the text.
                            if (pullParser.next() == XmlPullParser.TEXT) {
                                String fieldText = pullParser.getText();
                                if (fieldText != null) {
                                    fieldText = fieldText.trim();
                                    if (currentEntry == null) {
                                        // Created lazily on the first text field, so an entry
                                        // whose children all lack text is never added, while an
                                        // unrecognized field name with text still creates one.
                                        currentEntry = new ConfigEntry();
                                    }
                                    if (NativeStringDecoder.decodeString(new byte[0], 88).equals(fieldName)) {
                                        currentEntry.setName(fieldText);
                                    } else if (NativeStringDecoder.decodeString(new byte[0], 253).equals(fieldName)) {
                                        // Integer.parseInt throws on non-numeric text such as
                                        // "2a", which aborts the whole load through the outer
                                        // catch.
                                        currentEntry.setOrder(Integer.parseInt(fieldText));
                                    } else if (NativeStringDecoder.decodeString(new byte[0], 238).equals(fieldName)) {
                                        currentEntry.setCategory(fieldText);
                                    } else if (NativeStringDecoder.decodeString(new byte[0], 166).equals(fieldName)) {
                                        currentEntry.setValue(fieldText);
                                    } else if (DecryptStringKt.decodeString(new byte[0], 129).equals(fieldName)) {
                                        currentEntry.setWeight(Float.parseFloat(fieldText));
                                    }
                                }
                            }
                        } else if (event == XmlPullParser.END_TAG
                                && DecryptStringKt.decodeString(new byte[0], 211).equals(pullParser.getName())) {
                            if (currentEntry != null) {
                                entries.add(currentEntry);
                            }
                            // Leaves event on the closing tag; the outer loop sees a non-start
                            // event and advances past it.
                            break;
                        }
                        event = pullParser.next();
                    }
                    continue;
                }
                // Reached for any other start tag: its text is stored under the tag name.
                // Whitespace before a child element is also TEXT, so a container tag maps to an
                // empty string after trim.
                if (event == XmlPullParser.TEXT) {
                    String textContent = pullParser.getText();
                    if (textContent != null) {
                        textContent = textContent.trim();
                        values.put(tagName, textContent);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(NativeStringDecoder.decodeString(new byte[0], 79), e.toString());
            e.printStackTrace();
        }
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public List<ConfigEntry> getEntries() {
        return entries;
    }

    public String getRawXml() {
        return rawXml;
    }

    /**
     * Returns the first entry in document order whose name equals the argument, or null. name must
     * be non-null because equals is called on it, and entries with a null name never match.
     */
    public ConfigEntry findFirstByName(String name) {
        ConfigEntry found = null;
        for (ConfigEntry entry : entries) {
            if (entry != null && name.equals(entry.getName())) {
                found = entry;
                break;
            }
        }
        return found;
    }

    /**
     * Returns null, not an empty list, when nothing matches; otherwise a new list holding the
     * matches in document order.
     */
    public List<ConfigEntry> findAllByName(String name) {
        List<ConfigEntry> results = null;
        for (ConfigEntry entry : entries) {
            if (entry != null && name.equals(entry.getName())) {
                if (results == null) {
                    results = new ArrayList<>();
                }
                results.add(entry);
            }
        }
        return results;
    }

    /**
     * Both the name and the order field must match; the first such entry wins.
     */
    public ConfigEntry findByNameAndType(String name, int order) {
        ConfigEntry result = null;
        for (ConfigEntry entry : entries) {
            if (entry != null && name.equals(entry.getName()) && entry.getOrder() == order) {
                result = entry;
                break;
            }
        }
        return result;
    }

    /**
     * Looks up a plain-tag value under a fixed decoded key; null when that tag was absent or load
     * stopped before reaching it. The three getters below work the same way with their own keys.
     */
    public String getPrimaryValue() {
        return getValue(NativeStringDecoder.decodeString(new byte[0], 41));
    }

    public String getSecondaryValue() {
        return getValue(DecryptStringKt.decodeString(new byte[0], 92));
    }

    public String getTertiaryValue() {
        return getValue(NativeStringDecoder.decodeString(new byte[0], 139));
    }

    public String getQuaternaryValue() {
        return getValue(NativeStringDecoder.decodeString(new byte[0], 123));
    }

    /**
     * Counts stored entries only, not the values map.
     */
    public int getEntryCount() {
        return entries.size();
    }
}
