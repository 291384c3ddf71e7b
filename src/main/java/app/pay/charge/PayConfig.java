/*
 * Holds one payment entry's settings as typed fields and converts them to and from a string map.
 * The map constructor matches each key against strings produced at runtime by two decoder calls
 * and parses numeric values. Keys that match no field are stored in a shared extras map. toMap
 * writes the fields under decoded keys and then copies the extras. setStatus can overwrite
 * message, so the order of setter calls affects the final message.
 */
package app.pay.charge;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PayConfig {
    /**
     * Defaults apply when the constructor map has no key for the field: mode 1, status -4, offset
     * 1.0, and empty strings for text fields.
     */
    private int mode = 1;
    private int payType = 0;
    /**
     * No branch in the map constructor sets this; only applyPayInfo changes it from -1.
     */
    private int payAttribute = -1;
    private String title = "";
    private int index = 0;
    private String hint = "";
    private String imageUrl = "";
    private int status = -4;
    private String description = "";
    private String message = "";
    private String detail = "";
    private int rank = 0;

    private float scale = 0;
    private float offset = 1.0f;
    private String tag = "";
    private String body = "";
    /**
     * Holds map entries whose keys matched no field branch. The getter returns this same instance,
     * not a copy.
     */
    private HashMap<String, String> extras = new HashMap<String, String>();

    public PayConfig() {
    }

    /**
     * Null keys and null values are skipped. Numeric fields use Integer.parseInt or
     * Float.parseFloat, so a non-numeric value such as "abc" throws NumberFormatException and
     * stops construction.
     */
    public PayConfig(HashMap<String, String> payConfig) {
        Set<Map.Entry<String, String>> set = payConfig.entrySet();
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Because null values never reach the setters, their null-to-empty guards do not come
            // into play here.
            if (key == null || value == null) continue;

            // Keys that match no known field are kept as extras.
            boolean extra = false;
            // Each comparison decodes its key again on every entry, and the first branch that
            // matches wins.
            if (key.equals(NativeStringDecoder.decode(new byte[]{}, 165))) {
                setMode(Integer.parseInt(value));
            } else if (key.equals(NativeStringDecoder.decode(new byte[]{}, 113))) {
                setPayType(Integer.parseInt(value));
            } else if (key.equals(NativeStringDecoder.decode(new byte[]{}, 3))) {
                setTitle(value);
            } else if (key.equals(DecryptStringKt.decrypt(new byte[]{}, 155))) {
                setIndex(Integer.parseInt(value));
            } else if (key.equals(NativeStringDecoder.decode(new byte[]{}, 106))) {
                setHint(value);
            } else if (key.equals(NativeStringDecoder.decode(new byte[]{}, 35))) {
                setImageUrl(value);
            } else if (key.equals(NativeStringDecoder.decode(new byte[]{}, 130))) {
                // setStatus may replace message. HashMap iteration order decides the result: if
                // the message key comes after the status key, the map's message is kept; if it
                // comes before, a status of -1 to -3 overwrites it.
                setStatus(Integer.parseInt(value));
            } else if (key.equals(DecryptStringKt.decrypt(new byte[]{}, 200))) {
                setDescription(value);
            } else if (key.equals(DecryptStringKt.decrypt(new byte[]{}, 36))) {
                setMessage(value);
            } else if (key.equals(DecryptStringKt.decrypt(new byte[]{}, 153))) {
                setDetail(value);
            } else if (key.equals(DecryptStringKt.decrypt(new byte[]{}, 3))) {
                setRank(Integer.parseInt(value));
            } else if (key.equals(NativeStringDecoder.decode(new byte[]{}, 224))) {
                setScale(Float.parseFloat(value));
            } else if (key.equals(DecryptStringKt.decrypt(new byte[]{}, 180))) {
                setOffset(Float.parseFloat(value));
            } else if (key.equals(NativeStringDecoder.decode(new byte[]{}, 94))) {
                setTag(value);
            } else if (key.equals(DecryptStringKt.decrypt(new byte[]{}, 113))) {
                setBody(value);
            } else {
                // A key that matches no branch lands here and is stored unchanged in extras.
                extra = true;
            }
            if (extra)
                addExtra(key, value);
        }
    }

    /**
     * Builds the map in an anonymous HashMap subclass whose initializer captures the final
     * payConfig parameter. Fixed keys are written first and extras after, so an extra whose key
     * equals a fixed key replaces that field's value.
     */
    public static HashMap<String, String> toMap(final PayConfig payConfig) {
        HashMap<String, String> payConfigMap = new HashMap<String, String>() {
            {
                put(DecryptStringKt.decrypt(new byte[]{}, 81), String.valueOf(payConfig.getMode()));
                put(DecryptStringKt.decrypt(new byte[]{}, 235), String.valueOf(payConfig.getPayType()));
                // payAttribute is written out here even though the constructor has no branch that
                // reads it back.
                put(DecryptStringKt.decrypt(new byte[]{}, 85), String.valueOf(payConfig.getPayAttribute()));
                // String.valueOf on a null String reference yields "null". Lines that pass the
                // getter directly, such as imageUrl, store a real null value instead.
                put(NativeStringDecoder.decode(new byte[]{}, 134), String.valueOf(payConfig.getTitle()));
                put(DecryptStringKt.decrypt(new byte[]{}, 39), String.valueOf(payConfig.getIndex()));
                put(NativeStringDecoder.decode(new byte[]{}, 31), String.valueOf(payConfig.getHint()));
                put(NativeStringDecoder.decode(new byte[]{}, 109), payConfig.getImageUrl());
                put(NativeStringDecoder.decode(new byte[]{}, 123), String.valueOf(payConfig.getStatus()));
                put(NativeStringDecoder.decode(new byte[]{}, 216), payConfig.getDescription());
                put(NativeStringDecoder.decode(new byte[]{}, 1), String.valueOf(payConfig.getMessage()));
                put(NativeStringDecoder.decode(new byte[]{}, 224), payConfig.getDetail());
                put(NativeStringDecoder.decode(new byte[]{}, 33), String.valueOf(payConfig.getRank()));
                put(NativeStringDecoder.decode(new byte[]{}, 157), String.valueOf(payConfig.getScale()));
                put(DecryptStringKt.decrypt(new byte[]{}, 176), String.valueOf(payConfig.getOffset()));
                put(NativeStringDecoder.decode(new byte[]{}, 111), payConfig.getTag());
                put(DecryptStringKt.decrypt(new byte[]{}, 208), payConfig.getBody());
            }
        };
        Set<Map.Entry<String, String>> extraEntrySet = payConfig.getExtras().entrySet();
        Iterator<Map.Entry<String, String>> it = extraEntrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Extras with a null or empty key, or a null value, are left out of the result.
            if (key == null || key.equals("")) continue;
            if (value == null) continue;
            payConfigMap.put(key, value);
        }

        return payConfigMap;
    }

    /**
     * Returns the live map, so a caller's changes show up in later toMap calls.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void addExtra(String key, String value) {
        this.extras.put(key, value);
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Copies both the pay type and the pay attribute from the provider. This is the only place
     * payAttribute is assigned.
     */
    public void applyPayInfo(PayProvider product) {
        this.payType = product.getPayType();
        this.payAttribute = product.getPayAttribute();
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The status is always stored first. Message is replaced only for statuses -1, -2 and -3; for
     * example, setStatus(0) leaves message as it was.
     */
    public void setStatus(int status) {
        this.status = status;

        // Statuses -1, -2 and -3 also replace the message with a matching text.
        switch (status) {
            case -1: {
                this.message = NativeStringDecoder.decode(new byte[]{}, 9);
                break;
            }
            case -2 : {
                this.message = DecryptStringKt.decrypt(new byte[]{}, 23);
                break;
            }
            case -3 : {
                this.message = DecryptStringKt.decrypt(new byte[]{}, 24);
                break;
            }
        }
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null becomes "" here and in setMessage and setDetail, so these getters never return null.
     */
    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail == null ? "" : detail;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getOffset() {
        return offset;
    }

    /**
     * A plain assignment with no range check.
     */
    public void setOffset(float offset) {
        this.offset = offset;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Unlike setDescription, this setter and setBody store null unchanged.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
