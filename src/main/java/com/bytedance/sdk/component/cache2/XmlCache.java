/*
 * Stores a string-keyed map of primitives and string sets as an XML file and reads it back. save
 * first passes the map through CacheCodec.encode. It then writes one element per entry under a
 * root element, with writeValue choosing the element form from the value's runtime type and
 * escapeXml cleaning the text. readMap walks the file with a pull parser, turns each recognised
 * element into a typed value through parseValue and parseStringSet, and hands the collected map to
 * CacheCodec.decode. Both directions give CacheCodec the transformer and encryption flag held by
 * the instance.
 */
package com.bytedance.sdk.component.cache2;

import android.util.Xml;

import com.bytedance.sdk.component.data.transform.CacheSource;
import com.bytedance.sdk.component.store.CacheReader;
import com.bytedance.sdk.component.store.CacheWriter;
import com.bytedance.sdk.component.codec.CacheCodec;
import com.bytedance.sdk.component.utils.Logger2;
import app.util.codec.StringDecoder;

import encoded.text.strings.codec.TextDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class XmlCache implements CacheReader, CacheWriter {
    /**
     * Forwarded to CacheCodec on both save and read; the one-argument constructor sets it to
     * false.
     */
    private final boolean useEncryption;
    /**
     * Used only as the argument passed to CacheCodec.encode and CacheCodec.decode.
     */
    private final CacheSource transformer;

    public XmlCache(CacheSource transformer) {
        this.transformer = transformer;
        this.useEncryption = false;
    }

    public XmlCache(CacheSource transformer,boolean useEncryption) {
        this.transformer = transformer;
        this.useEncryption = useEncryption;
    }

    /**
     * Returns a plain empty map, without calling the codec, when the file is missing or
     * unreadable. If parsing throws, the loop stops and the error is dropped. The entries gathered
     * up to that point are still decoded and returned.
     */
    @Override
    public Map<String, Object> readMap(File cacheFile) {
        Map<String, Object> data = new HashMap<>();
        if (!cacheFile.exists()) return data;
        if (!cacheFile.canRead()) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 193), TextDecoder.decode(new byte[]{}, 122) + cacheFile);
            return data;
        }
        InputStream fis = null;
        try {
            fis = new FileInputStream(cacheFile);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    // Only these six element names become entries. The root and any other tag
                    // produce nothing, though the loop still visits their children.
                    if (TextDecoder.decode(new byte[]{}, 49).equals(tagName)||
                            StringDecoder.decode(new byte[]{}, 157).equals(tagName)||
                            TextDecoder.decode(new byte[]{}, 18).equals(tagName)||
                            TextDecoder.decode(new byte[]{}, 144).equals(tagName)||
                            TextDecoder.decode(new byte[]{}, 30).equals(tagName)||
                            TextDecoder.decode(new byte[]{}, 159).equals(tagName)){
                        // The key attribute is read before parseValue runs, because attributes are
                        // only available on the start tag. nextText and parseStringSet move the
                        // parser past that tag.
                        final String key = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 132));
                        final Object value = parseValue(parser, tagName);
                        // Entries with no key attribute, or whose tag parseValue maps to null, are
                        // dropped. A later element with the same key replaces an earlier one.
                        if (key != null && value != null) data.put(key, value);
                    }
                }
                // After nextText or parseStringSet the parser sits on an end tag, so next() goes
                // on to the following element.
                eventType = parser.next();
            }
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }

        }
        return new CacheCodec().decode(data,transformer,useEncryption);
    }

    /**
     * Builds the value for the element at the current start tag. One form returns the element's
     * text, one builds a string set, and the others parse an attribute as int, long, boolean or
     * float. A missing or malformed numeric attribute throws, which readMap catches, ending the
     * whole read. Boolean.parseBoolean instead yields false for a missing attribute or any text
     * other than "true", ignoring case.
     */
    private Object parseValue(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        // Dispatch on the tag name's hash, then confirm the name with equals
        switch (tagName.hashCode()) {
            // The hash only selects the branch and equals makes the decision. A different name
            // with a colliding hash still returns null, and a renamed tag needs its case constant
            // changed too.
            case -891985903:
                if (tagName.equals(TextDecoder.decode(new byte[]{}, 216))) {
                    return parser.nextText();
                }
                return null;
            case 104431:
                if (tagName.equals(TextDecoder.decode(new byte[]{}, 200))) {
                    return Integer.parseInt(parser.getAttributeValue(null, TextDecoder.decode(new byte[]{}, 185)));
                }
                return null;
            case 113762:
                if (tagName.equals(StringDecoder.decode(new byte[]{}, 53))) {
                    return parseStringSet(parser);
                }
                return null;
            case 3327612:
                if (tagName.equals(StringDecoder.decode(new byte[]{}, 69))) {
                    return Long.parseLong(parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 35)));
                }
                return null;
            case 64711720:
                if (tagName.equals(TextDecoder.decode(new byte[]{}, 41))) {
                    return Boolean.parseBoolean(parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 151)));
                }
                return null;
            case 97526364:
                if (tagName.equals(StringDecoder.decode(new byte[]{}, 152))) {
                    return Float.parseFloat(parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 122)));
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * Starts at the set's own start tag and collects the text of each matching child until the
     * closing end tag is reached. Duplicate texts collapse into one because a HashSet is used, and
     * an element with no children yields an empty set.
     */
    private Set<String> parseStringSet(XmlPullParser parser) throws XmlPullParserException, IOException {
        Set<String> set = new HashSet<>();
        int eventType = parser.getEventType();
        while (!(eventType == XmlPullParser.END_TAG && StringDecoder.decode(new byte[]{}, 250).equals(parser.getName()))) {
            if (eventType == XmlPullParser.START_TAG && StringDecoder.decode(new byte[]{}, 121).equals(parser.getName())) {
                set.add(parser.nextText());
            }
            eventType = parser.next();
        }
        return set;
    }

    /**
     * Writes nothing for null values or for types other than String, Integer, Long, Float, Double,
     * Boolean and Set, so such entries are left out of the file without any error.
     */
    private void writeValue(String key, Object value, XmlSerializer serializer) throws IOException {
        if (value instanceof String) {
            serializer.startTag(null, StringDecoder.decode(new byte[]{}, 156));
            serializer.attribute(null, StringDecoder.decode(new byte[]{}, 148), key);
            serializer.text(escapeXml((String) value));
            serializer.endTag(null, TextDecoder.decode(new byte[]{}, 128));
        }else if (value instanceof Integer){
            writeInt(key, (Integer) value, serializer);
        }else if (value instanceof Long){
            writeLong(key, (Long) value, serializer);
        }
        else if (value instanceof Float){
            writeFloat(key, (Float) value, serializer);
        }
        else if (value instanceof Double){
            writeDouble(key, (Double) value, serializer);
        }
        else if (value instanceof Boolean){
            writeBoolean(key, (Boolean) value, serializer);
        }
        else if (value instanceof Set){
            // The cast is unchecked. writeStringSet iterates the elements as String, so a set
            // holding another type throws ClassCastException there, which save catches and logs.
            writeStringSet(key, (Set<String>) value, serializer);
        }

    }

    /**
     * The number is stored as a decimal attribute rather than as element text.
     */
    private void writeInt(String key, Integer value, XmlSerializer serializer) throws IOException {
        serializer.startTag(null, TextDecoder.decode(new byte[]{}, 75));
        serializer.attribute(null, TextDecoder.decode(new byte[]{}, 184), key);
        serializer.attribute(null, StringDecoder.decode(new byte[]{}, 197), Integer.toString(value));
        serializer.endTag(null, StringDecoder.decode(new byte[]{}, 126));
    }

    private void writeLong(String key, Long value, XmlSerializer serializer) throws IOException {
        serializer.startTag(null, StringDecoder.decode(new byte[]{}, 182));
        serializer.attribute(null, TextDecoder.decode(new byte[]{}, 91), key);
        serializer.attribute(null, StringDecoder.decode(new byte[]{}, 78), Long.toString(value));
        serializer.endTag(null, StringDecoder.decode(new byte[]{}, 103));
    }

    /**
     * Float.toString writes 1.5f as "1.5", which Float.parseFloat reads back exactly.
     */
    private void writeFloat(String key, Float value, XmlSerializer serializer) throws IOException {
        serializer.startTag(null, StringDecoder.decode(new byte[]{}, 84));
        serializer.attribute(null, StringDecoder.decode(new byte[]{}, 54), key);
        serializer.attribute(null, StringDecoder.decode(new byte[]{}, 26), Float.toString(value));
        serializer.endTag(null, StringDecoder.decode(new byte[]{}, 4));
    }

    /**
     * Double.toString writes the shortest decimal that round-trips, so 0.1 is written as "0.1".
     */
    private void writeDouble(String key, Double value, XmlSerializer serializer) throws IOException {
        serializer.startTag(null, StringDecoder.decode(new byte[]{}, 228));
        serializer.attribute(null, StringDecoder.decode(new byte[]{}, 74), key);
        serializer.attribute(null, StringDecoder.decode(new byte[]{}, 250), Double.toString(value));
        serializer.endTag(null, StringDecoder.decode(new byte[]{}, 138));
    }

    private void writeBoolean(String key, Boolean value, XmlSerializer serializer) throws IOException {
        serializer.startTag(null, StringDecoder.decode(new byte[]{}, 206));
        serializer.attribute(null, StringDecoder.decode(new byte[]{}, 119), key);
        serializer.attribute(null, StringDecoder.decode(new byte[]{}, 36), Boolean.toString(value));
        serializer.endTag(null, StringDecoder.decode(new byte[]{}, 181));
    }

    /**
     * Each member becomes its own child element holding escaped text. Members follow the set's
     * iteration order, which for a HashSet is not fixed.
     */
    private void writeStringSet(String key, Set<String> value, XmlSerializer serializer) throws IOException {
        serializer.startTag(null, StringDecoder.decode(new byte[]{}, 60));
        serializer.attribute(null, StringDecoder.decode(new byte[]{}, 118), key);
        for (String s : value) {
            serializer.startTag(null, StringDecoder.decode(new byte[]{}, 68));
            serializer.text(escapeXml(s));
            serializer.endTag(null, TextDecoder.decode(new byte[]{}, 104));
        }
        serializer.endTag(null, TextDecoder.decode(new byte[]{}, 49));
    }


    /**
     * Returns silently on a null file and treats a null map as empty. The file is truncated and
     * rewritten in place. Exceptions raised while serializing are logged, not rethrown.
     */
    @Override
    public void save(Map<String, Object> map, File file) throws IOException {
        if (file == null) {
            return;
        }
        if (map == null) {
            map = new HashMap<>();
        }
        // Results of mkdirs and createNewFile are not checked. Any real problem surfaces when the
        // stream is opened below and is logged there.
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        // The encoded copy, not the caller's map, is what gets written.
        Map<String, Object> tmd = new CacheCodec().encode(map,transformer,useEncryption);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(fos, StringDecoder.decode(new byte[]{}, 101));
            // Declares the document standalone.
            serializer.startDocument(null, Boolean.valueOf(true));
            serializer.setFeature(StringDecoder.decode(new byte[]{}, 62),
                    true);
            serializer.startTag(null, StringDecoder.decode(new byte[]{}, 218));
            // Null keys are skipped because writeValue puts the key into an attribute.
            for (String key : tmd.keySet()) {
                if (key != null) {
                    Object val = tmd.get(key);
                    writeValue(key, val, serializer);
                }
            }
            serializer.endTag(null, StringDecoder.decode(new byte[]{}, 41));
            serializer.endDocument();
        } catch (Exception e) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 223),TextDecoder.decode(new byte[]{}, 102),e);
        } finally {
            try {
                // Runs after both success and a logged failure, so the stream is closed either
                // way.
                if (fos != null) fos.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Replaces characters that are not allowed in XML text before they are passed to
     * {@link org.xmlpull.v1.XmlSerializer#text(String)}.
     */
    private String escapeXml(String string) {
        // The builder is created only when a character is rejected, so an unchanged string is
        // returned as the same instance.
        if (string == null) return null;
        StringBuilder sb = null;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            char ch = string.charAt(i);
            // Keeps tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD. Surrogates and other control
            // characters fall to the else branch.
            if (ch >= 0x20 && ch <= 0xD7FF ||
                    ch >= 0xE000 && ch <= 0xFFFD
                    || ch == 0x9 || ch == 0xA || ch == 0xD
            ) {
                if (sb != null) sb.append(ch);
            } else {
                if (sb == null) {
                    sb = new StringBuilder();
                    if (i > 0) {
                        sb.append(string.substring(0, i));
                    }
                }
                switch (ch) {
                    case '<':
                        sb.append(StringDecoder.decode(new byte[]{}, 100));
                        break;
                    case '>':
                        sb.append(StringDecoder.decode(new byte[]{}, 79));
                        break;
                    case '"':
                        sb.append(TextDecoder.decode(new byte[]{}, 156));
                        break;
                    case '&':
                        sb.append(StringDecoder.decode(new byte[]{}, 235));
                        break;
                    case '\'':
                        sb.append(TextDecoder.decode(new byte[]{}, 243));
                        break;
                    default:
                        // A high surrogate followed by a low surrogate is copied as a pair, and i
                        // skips the low half. One followed by any other char is dropped, and that
                        // next char is handled normally. One at the end of the string falls
                        // through to the numeric form below.
                        if (Character.isHighSurrogate(ch)) {
                            if (i + 1 < length) {
                                char nextCh = string.charAt(i + 1);
                                if (Character.isLowSurrogate(nextCh)) {
                                    sb.append(ch).append(nextCh);
                                    i++;
                                }
                                // a high surrogate without a following low surrogate is dropped
                                break;
                            }
                        }
                        // Any other rejected character, such as 0x1 or a lone low surrogate, is
                        // written as a prefix, its decimal code and a suffix. For 0x1 the middle
                        // part is "1".
                        sb.append(TextDecoder.decode(new byte[]{}, 1)).append((int) ch).append(TextDecoder.decode(new byte[]{}, 40));
                        break;
                }
            }
        }
        // Returns the input itself when no character was rejected.
        return sb != null ? sb.toString() : string;
    }
}
