/*
 * Collects device and runtime details and hands each set to a background reporting queue as a JSON
 * string under a type label. The details are USB accessories, class loader path entries, which
 * configured class names can be loaded, Build fields paired with externally looked-up values, and
 * device info. The entry point vf() runs ei() and qv() first, then runs cy(), m(), uv() and b() in
 * that order, but only when the settings flag db() is true. Other methods wrap calls into an
 * external component so that failures become null, a status code or a Base64 error record.
 * vf(String) checks timestamped signed strings against the static status codes, and vf(int,int)
 * registers one shared listener whose results flow into both s(JSONObject) and vf(JSONObject).
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.component.panglearmor.SoftDecTool;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.bj.vf_2;
import com.bytedance.sdk.openadsdk.core.settings.ni;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.mp_2;
import com.bytedance.sdk.openadsdk.core.tt_2;
import com.bytedance.sdk.openadsdk.core.pitaya.m_2;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class if_ {
    /**
     * Listener shared by every vf(int,int) call; it stays null until the first call that passes
     * all gates. It is volatile so an assignment made on one thread is visible to others.
     */
    private static volatile com.bytedance.sdk.component.panglearmor.s.qv.vf cy_3;
    /**
     * Status returned by vf(String) for empty or malformed input, a failed signature check, or an
     * exception during the check.
     */
    public static int m_3 = 2;
    /**
     * Largest allowed absolute difference between the two numeric parts checked in vf(String); a
     * difference of 300 still passes and 301 fails.
     */
    private static int qv_3 = 300;
    /**
     * Status returned by vf(String) when the signature passes but the difference exceeds qv_3.
     */
    public static int s_3 = 1;
    /**
     * Status returned by vf(String) when both checks pass; it defaults to 0, and like the other
     * codes it is public and mutable.
     */
    public static int vf_4;

    /**
     * Callback attached to the builder in vf(Context). One overload reports cost and success under
     * code 10001, and the other forwards non-empty data to the reporting queue.
     */
    public static class vf implements com.bytedance.sdk.component.panglearmor.ei {
        @Override
        public void vf(long costMs, boolean success) {
            com.bytedance.sdk.openadsdk.core.tt.g.vf().vf(10001, costMs, success, null);
        }

        @Override
        public void vf(String type, JSONObject data) {
            // Skips an empty type and skips data that is null or has no keys, so an empty record
            // is never queued.
            if (!TextUtils.isEmpty(type) && data != null && data.length() > 0) {
                if_.vf(data.toString(), type);
            }
        }
    }

    /**
     * Builds one record from two lookups through ia.s.vf, one value from bj.vf.cy.vf() and the
     * monitor status, then queues it. Because the report call sits inside the try, any throwable
     * drops the whole record silently.
     */
    public static void b() {
        Context context = if__2.getContext();
        // Without a context, nothing is collected or reported.
        if (context != null) {
            JSONObject json = new JSONObject();
            com.bytedance.sdk.openadsdk.core.bj.vf.m monitor = com.bytedance.sdk.openadsdk.core.bj.vf.m.vf(context);
            try {
                json.put(DecryptStringKt.decodeString(new byte[]{}, 107), com.bytedance.sdk.openadsdk.core.ia.s.vf(context, DecryptStringKt.decodeString(new byte[]{}, 163)));
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 109), com.bytedance.sdk.openadsdk.core.ia.s.vf(context, DecryptStringKt.decodeString(new byte[]{}, 4)));
                json.put(DecryptStringKt.decodeString(new byte[]{}, 3), com.bytedance.sdk.openadsdk.core.bj.vf.cy.vf());

                int status = monitor.vf();
                json.put(DecryptStringKt.decodeString(new byte[]{}, 230), status);
                // Reached only after all four puts have succeeded.
                vf(json.toString(), NativeStringDecoder.decodeString(new byte[]{}, 49));
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Keeps only the configured class names that Class.forName can load in this process, and
     * reports that list only when it is non-empty. A null or empty configuration does nothing.
     */
    public static void cy() {
        String[] classNames = if__2.s().ln();
        if (classNames != null && classNames.length > 0) {
            List<String> list = new ArrayList<>();
            for (String className : classNames) {
                try {
                    // Class.forName with one argument also initializes the class it finds.
                    Class.forName(className);
                    list.add(className);
                } catch (ClassNotFoundException e) {
                }
            }
            if (list.size() > 0) {
                vf(list);
            }
        }
    }

    /**
     * Fetches device info through v() and passes it, possibly null, to hs.vf.vf().vf. It returns
     * the info's text, or null when the info is null or its text is empty.
     */
    public static String ei() {
        ni deviceInfo = v();
        com.bytedance.sdk.openadsdk.core.hs.vf.vf().vf(deviceInfo);
        if (deviceInfo != null) {
            String text = deviceInfo.toString();
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return null;
    }

    public static String fc() {
        return com.bytedance.sdk.component.panglearmor.x.m();
    }

    /**
     * Combines the USB accessory list and class loader details into one record, and reports it
     * only if either part added a key.
     */
    public static void m() {
        JSONObject json = new JSONObject();
        try {
            JSONArray usbAccessories = s();
            // Attached only when at least one accessory was found.
            if (usbAccessories.length() > 0) {
                json.put(DecryptStringKt.decodeString(new byte[]{}, 144), usbAccessories);
            }
            JSONObject loaderInfo = new JSONObject();
            // Class.forName throws if the named class is absent. The catch below then skips
            // loaderInfo and leaves only the accessories.
            ClassLoader classLoader = Class.forName(DecryptStringKt.decodeString(new byte[]{}, 160)).getClassLoader();
            // getClassLoader returns null for classes loaded by the bootstrap loader, and in that
            // case loaderInfo stays empty.
            if (classLoader != null) {
                loaderInfo.put(NativeStringDecoder.decodeString(new byte[]{}, 109), classLoader.getClass().getName());
                // Walk up the loader hierarchy until the matching base class is found
                for (Class superclass = classLoader.getClass().getSuperclass(); superclass != null && !superclass.getName().equals(NativeStringDecoder.decodeString(new byte[]{}, 110)); superclass = superclass.getSuperclass()) {
                    // getDeclaredField only sees fields declared on the exact class, so the helper
                    // needs the matching superclass rather than the loader's own class. The walk
                    // stops at another named class or when the hierarchy runs out.
                    if (superclass.getName().equals(DecryptStringKt.decodeString(new byte[]{}, 210))) {
                        vf(classLoader, superclass, loaderInfo);
                        break;
                    }
                }
            }
            // Added even when empty, provided no exception occurred earlier in the try.
            json.put(DecryptStringKt.decodeString(new byte[]{}, 95), loaderInfo);
        } catch (Throwable e) {
        }
        // An empty record means every step failed or found nothing, so nothing is queued.
        if (json.length() > 0) {
            vf(json.toString(), DecryptStringKt.decodeString(new byte[]{}, 180));
        }
    }


    /**
     * When b_2.kk().p() is false, it first calls SoftDecTool.setBlt(false) and then returns the
     * external result. On any throwable it logs the error and returns the Base64 error record
     * instead, so a failure still yields a string.
     */
    public static String qv() {
        try {
            if (!b_2.kk().p()) {
                SoftDecTool.setBlt(false);
            }
            return com.bytedance.sdk.component.panglearmor.x.s();
        } catch (Throwable e) {
            com.bytedance.sdk.component.utils.n.vf(e);
            return vf(e);
        }
    }

    /**
     * Returns one JSON object per non-null accessory with four fields. A JSONException drops only
     * that accessory, and if the context or service is null the call throws, which m() catches.
     */
    public static JSONArray s() {
        UsbManager usbManager = (UsbManager) if__2.getContext().getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 199));
        UsbAccessory[] accessoryList = usbManager.getAccessoryList();
        JSONArray jsonArray = new JSONArray();
        // getAccessoryList returns null when no accessory is attached, which leaves the array
        // empty.
        if (accessoryList != null) {
            for (UsbAccessory usbAccessory : accessoryList) {
                if (usbAccessory != null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put(NativeStringDecoder.decodeString(new byte[]{ 79, 46, 66, 58, 84, 11, 122, -91, -16, -18, -71, 82}, 177), usbAccessory.getManufacturer());
                        json.put(NativeStringDecoder.decodeString(new byte[]{}, 173), usbAccessory.getModel());
                        json.put(DecryptStringKt.decodeString(new byte[]{}, 199), usbAccessory.getDescription());
                        json.put(NativeStringDecoder.decodeString(new byte[]{}, 76), usbAccessory.getUri());
                        jsonArray.put(json);
                    } catch (JSONException e) {
                        com.bytedance.sdk.component.utils.n.vf(e);
                    }
                }
            }
        }
        return jsonArray;
    }

    /**
     * Queues a task that, when it runs, pairs six Build fields with values from x.vf, joining each
     * pair with a separator, and sends the result under its own type.
     */
    public static void uv() {
        com.bytedance.sdk.openadsdk.core.tt.g.vf().s(new com.bytedance.sdk.openadsdk.n.vf.vf() {

            @Override
            public com.bytedance.sdk.openadsdk.core.tt.vf.vf vf() throws Exception {
                JSONObject json = new JSONObject();
                json.put(DecryptStringKt.decodeString(new byte[]{}, 52), Build.BOARD + NativeStringDecoder.decodeString(new byte[]{}, 240) + com.bytedance.sdk.component.panglearmor.x.vf(NativeStringDecoder.decodeString(new byte[]{}, 120), NativeStringDecoder.decodeString(new byte[]{}, 50)));
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 177), Build.MODEL + NativeStringDecoder.decodeString(new byte[]{}, 236) + com.bytedance.sdk.component.panglearmor.x.vf(NativeStringDecoder.decodeString(new byte[]{}, 118), DecryptStringKt.decodeString(new byte[]{}, 109)));
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 82), Build.VERSION.RELEASE + NativeStringDecoder.decodeString(new byte[]{}, 150) + com.bytedance.sdk.component.panglearmor.x.vf(DecryptStringKt.decodeString(new byte[]{}, 64), DecryptStringKt.decodeString(new byte[]{}, 81)));
                json.put(DecryptStringKt.decodeString(new byte[]{}, 180), Build.MANUFACTURER + NativeStringDecoder.decodeString(new byte[]{}, 31) + com.bytedance.sdk.component.panglearmor.x.vf(DecryptStringKt.decodeString(new byte[]{}, 26), NativeStringDecoder.decodeString(new byte[]{}, 168)));
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 240), Build.DISPLAY + NativeStringDecoder.decodeString(new byte[]{}, 145) + com.bytedance.sdk.component.panglearmor.x.vf(DecryptStringKt.decodeString(new byte[]{}, 81), DecryptStringKt.decodeString(new byte[]{}, 85)));
                // Build.TIME is in milliseconds, so the looked-up value is multiplied by 1000
                // before being appended. For example, 1600000000 becomes 1600000000000. A
                // non-numeric value makes parseLong throw, and the exception leaves the task's
                // vf(), which declares throws Exception.
                json.put(DecryptStringKt.decodeString(new byte[]{}, 157), Build.TIME + DecryptStringKt.decodeString(new byte[]{}, 169) + Long.parseLong(com.bytedance.sdk.component.panglearmor.x.vf(NativeStringDecoder.decodeString(new byte[]{}, 76), DecryptStringKt.decodeString(new byte[]{}, 144))) * 1000L);
                return com.bytedance.sdk.openadsdk.core.tt.vf.s.s().vf(DecryptStringKt.decodeString(new byte[]{}, 122)).s(json.toString());
            }
        }, NativeStringDecoder.decodeString(new byte[]{}, 83));
    }

    /**
     * Returns device info only when the ka() flag is set and the fetch returns non-null. Any
     * throwable is swallowed and yields null.
     */
    public static ni v() {
        try {
            if (if__2.s().ka()) {
                ni deviceInfo = vf_2.vf(if__2.getContext()).vf();
                if (deviceInfo != null) {
                    return deviceInfo;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * ei() and qv() always run, while the four collectors depend on db(); each collector handles
     * its own failures.
     */
    public static void vf() {
        ei();
        qv();
        if (if__2.s().db()) {
            cy();
            m();
            uv();
            b();
        }
    }

    /**
     * Validates the configured string through qv.vf, treating any throwable as invalid after
     * logging it.
     */
    public static boolean x() {
        String config = if__2.s().fc();
        boolean valid;
        try {
            valid = com.bytedance.sdk.component.panglearmor.qv.vf(config);
        } catch (Throwable e) {
            com.bytedance.sdk.component.utils.n.vf(e);
            valid = false;
        }
        return valid;
    }

    /**
     * Builds the configuration from the context, mp_2.vf(context) and a fixed string, enables it
     * with vf(true), attaches the callback class, and passes the built object to x.vf.
     */
    public static void vf(Context context) {
        com.bytedance.sdk.component.panglearmor.uv.vf builder = new com.bytedance.sdk.component.panglearmor.uv.vf(context, mp_2.vf(context), NativeStringDecoder.decodeString(new byte[]{}, 73)).vf(true);
        builder.vf(new vf());
        com.bytedance.sdk.component.panglearmor.x.vf(builder.vf());
    }

    /**
     * Sends the record through the service found by AutoService. Nothing happens when json is
     * null, when if__2.vf(10003) is null, or when the service is missing or its qv() is false.
     */
    public static void s(final JSONObject json) {
        if (json == null) {
            return;
        }
        if (if__2.vf(10003) == null) {
            return;
        }

        m_2 service = AutoService.vf(m_2.class);

        if (service != null && service.qv()) {
            // Called on the service before each send.
            service.m();
            service.vf(NativeStringDecoder.decodeString(new byte[]{}, 196), json, new com.bytedance.sdk.openadsdk.core.yq.uv() {
                @Override
                public PluginValueSet vf(int code, com.bytedance.sdk.openadsdk.core.yq.ei event) {
                    com.bytedance.sdk.openadsdk.kk.vf_2 response = event.m();
                    if (response != null) {
                        PluginValueSet valueSet = response.qv();
                        if (response.vf()) {
                            if (valueSet != null) {
                                JSONObject result = valueSet.objectValue(2, JSONObject.class);
                                if (result != null) {
                                    NativeStringDecoder.decodeString(new byte[]{}, 217);
                                    try {

                                            // getJSONArray throws when the key is missing, and the
                                            // catch below swallows that so the value set is still
                                            // returned.
                                            JSONArray jsonArray = result.getJSONArray(DecryptStringKt.decodeString(new byte[]{}, 195));
                                            // Only an array of exactly one element is used; its
                                            // first number is passed to SoftDecTool.ua together
                                            // with the current time.
                                            if (jsonArray.length() == 1) {
                                                SoftDecTool.ua(jsonArray.optDouble(0), System.currentTimeMillis());
                                                DecryptStringKt.decodeString(new byte[]{}, 103);
                                                double acs = SoftDecTool.acs;
                                            }

                                    } catch (JSONException e) {
                                    }
                                }
                                return valueSet;
                            }
                            return null;
                        }
                        return null;
                    }
                    return null;
                }
            });
        }
    }

    // Reads the path elements of the loader via reflection and records them
    private static void vf(ClassLoader classLoader, Class<?> cls, JSONObject json) throws Exception {
        // The field is read from the given superclass, but the second field is looked up on the
        // runtime class of the stored object, whose value is expected to be an Object[]. The count
        // covers every element, while the text keeps only paths without the excluded prefix, each
        // followed by a separator. For example, with three elements where one is filtered, the
        // count is 3 and the text holds two entries. Exceptions propagate to m().
        Field pathListField = cls.getDeclaredField(DecryptStringKt.decodeString(new byte[]{}, 77));
        pathListField.setAccessible(true);
        Object pathList = pathListField.get(classLoader);
        if (pathList != null) {
            Field elementsField = pathList.getClass().getDeclaredField(NativeStringDecoder.decodeString(new byte[]{}, 39));
            elementsField.setAccessible(true);
            Object[] elements = (Object[]) elementsField.get(pathList);
            if (elements != null) {
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 1), elements.length);
                StringBuilder sb = new StringBuilder();
                for (Object element : elements) {
                    Field pathField = element.getClass().getDeclaredField(NativeStringDecoder.decodeString(new byte[]{}, 92));
                    pathField.setAccessible(true);
                    Object path = pathField.get(element);
                    if (path != null && !path.toString().startsWith(NativeStringDecoder.decodeString(new byte[]{}, 15))) {
                        sb.append(path);
                        sb.append(DecryptStringKt.decodeString(new byte[]{}, 231));
                    }
                }
                json.put(DecryptStringKt.decodeString(new byte[]{}, 66), sb);
            }
        }
    }

    /**
     * The task captures type and data, so serialization and sending happen later on the queue.
     * type serves both as the record's label and as the queue's task name.
     */
    public static void vf(final String data, final String type) {
        com.bytedance.sdk.openadsdk.core.tt.g.vf().s(new com.bytedance.sdk.openadsdk.n.vf.vf() {

            @Override
            public com.bytedance.sdk.openadsdk.core.tt.vf.vf vf() {
                return com.bytedance.sdk.openadsdk.core.tt.vf.s.s().vf(type).s(data);
            }
        }, type);
    }

    /**
     * Swallows every throwable so that passing along a touch event can never fail for the caller.
     */
    public static void vf(MotionEvent motionEvent) {
        try {
            com.bytedance.sdk.component.panglearmor.x.vf(motionEvent);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns null on any failure instead of propagating it.
     */
    public static String vf(String value, long time, int code, boolean flag) {
        try {
            return com.bytedance.sdk.component.panglearmor.x.vf(value, time, code, flag);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void vf(long time, int code) {
        try {
            com.bytedance.sdk.component.panglearmor.x.vf(time, code);
        } catch (Throwable e) {
        }
    }

    // Splits the value into three separated parts, checks the signature and the time difference
    public static int vf(String result) {
        // Expects the form first, separator, second, separator, signature. A separator at index 0
        // or one that is missing returns m_3, so both numeric parts must be non-empty, and both
        // must parse as long values.
        int valid = vf_4;
        if (result == null || result.isEmpty()) {
            return m_3;
        }
        int indexOf = result.indexOf(NativeStringDecoder.decodeString(new byte[]{}, 225));
        if (indexOf <= 0) {
            return m_3;
        }
        String firstPart = result.substring(0, indexOf);
        String remainder = result.substring(indexOf + 1);
        int indexOf2 = remainder.indexOf(DecryptStringKt.decodeString(new byte[]{}, 239));
        if (indexOf2 <= 0) {
            return m_3;
        }
        String secondPart = remainder.substring(0, indexOf2);
        String signature = remainder.substring(indexOf2 + 1);
        long difference = Long.valueOf(firstPart) - Long.valueOf(secondPart);
        int status;
        try {
            // The signature is checked over the second part, a fixed separator and tt_2.m(). If it
            // fails the result is m_3; otherwise, for example, first 1500 and second 1200 give a
            // difference of 300, which returns vf_4, while first 1501 gives 301, which returns
            // s_3.
            status = !com.bytedance.sdk.component.panglearmor.qv.vf(secondPart + DecryptStringKt.decodeString(new byte[]{}, 220) + tt_2.m(), signature) ? m_3
                    : Math.abs(difference) > qv_3 ? s_3 : valid;
        } catch (Throwable e) {
            status = if_.m_3;
        }
        return status;
    }

    /**
     * Builds an error record with the fixed value 3, the throwable text, its stack trace and its
     * cause. String.valueOf turns a missing cause into the text "null". Flag 0 is Base64.DEFAULT,
     * which wraps output lines, and any failure returns a fixed fallback string.
     */
    public static String vf(Throwable throwable) {
        try {
            JSONObject json = new JSONObject();
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 184), 3);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 84), throwable.toString());
            json.put(DecryptStringKt.decodeString(new byte[]{}, 138), Arrays.toString(throwable.getStackTrace()));
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 4), String.valueOf(throwable.getCause()));
            return Base64.encodeToString(json.toString().getBytes(NativeStringDecoder.decodeString(new byte[]{}, 85)), 0);
        } catch (Throwable e) {
            com.bytedance.sdk.component.utils.n.vf(e);

            return DecryptStringKt.decodeString(new byte[]{}, 19);
        }
    }

    /**
     * Queues the names as a single list text such as "[a, b]"; a null or empty list is ignored.
     */
    private static void vf(final List<String> classes) {
        if (classes != null && classes.size() > 0) {
            com.bytedance.sdk.openadsdk.core.tt.g.vf().s(new com.bytedance.sdk.openadsdk.n.vf.vf() {

                @Override
                public com.bytedance.sdk.openadsdk.core.tt.vf.vf vf() throws Exception {
                    JSONObject json = new JSONObject();
                    json.put(DecryptStringKt.decodeString(new byte[]{}, 142), classes.toString());
                    return com.bytedance.sdk.openadsdk.core.tt.vf.s.s().vf(NativeStringDecoder.decodeString(new byte[]{}, 163)).s(json.toString());
                }
            }, DecryptStringKt.decodeString(new byte[]{}, 75));
        }
    }

    /**
     * The object is serialized when the task runs, not when this method is called, so changes made
     * before then are included.
     */
    public static void vf(final JSONObject json) {
        if (json == null) {
            return;
        }
        com.bytedance.sdk.openadsdk.core.tt.g.vf().s(new com.bytedance.sdk.openadsdk.n.vf.vf() {

            @Override
            public com.bytedance.sdk.openadsdk.core.tt.vf.vf vf() throws Exception {
                return com.bytedance.sdk.openadsdk.core.tt.vf.s.s().vf(NativeStringDecoder.decodeString(new byte[]{}, 96)).s(json.toString());
            }
        }, DecryptStringKt.decodeString(new byte[]{}, 246));
    }

    /**
     * Starts a background collection run only when the external handle exists, b_2.kk().cy() is
     * true, sampling allows it, collection is enabled, enough time has passed and no run is
     * already active.
     */
    public static void vf(int code, final int index) {

        if (com.bytedance.sdk.component.panglearmor.x.qv() == null) {
            return;
        }
        if (!b_2.kk().cy()) {
            return;
        }

        long now = System.currentTimeMillis();
        boolean enabled = com.bytedance.sdk.component.panglearmor.s.cy.vf().s();
        // Samples by sequence number; for example, with a divisor of 5, codes 1, 6 and 11 pass.
        boolean sampleHit = ((code - 1) % com.bytedance.sdk.component.panglearmor.s.cy.vf().cy() == 0L);

        // Requires the time since the collector's recorded time to exceed the configured interval.
        boolean timeEnough = (now - com.bytedance.sdk.component.panglearmor.s.qv.vf().qv()) > com.bytedance.sdk.component.panglearmor.s.cy.vf().qv();
        boolean running = com.bytedance.sdk.component.panglearmor.s.qv.vf().m();

        com.bytedance.sdk.component.panglearmor.s.cy.vf();
        com.bytedance.sdk.component.panglearmor.s.cy.vf();
        com.bytedance.sdk.component.panglearmor.s.cy.vf();
        com.bytedance.sdk.component.panglearmor.s.cy.vf();
        double acs = SoftDecTool.acs;
        long act = SoftDecTool.act;

        if (!sampleHit || !timeEnough || !enabled || running) {
            return;
        }
        // The listener is created only once, so the index captured by the first successful call is
        // used for every later result. Each result is tagged, then sent both through the service
        // and through the queue.
        if (cy_3 == null) {
            cy_3 = new com.bytedance.sdk.component.panglearmor.s.qv.vf() {
                @Override
                public void vf(JSONObject data) {
                    if (data != null) {
                        try {
                            data.put(DecryptStringKt.decodeString(new byte[]{}, 104), index);
                        } catch (JSONException e) {
                        }
                        if_.s(data);
                        if_.vf(data);
                    }
                }
            };
            com.bytedance.sdk.component.panglearmor.s.qv.vf().vf(cy_3);
        }
        // Starts the collection run on a background task so that the caller does not block.
        com.bytedance.sdk.component.b.uv.s(new com.bytedance.sdk.component.b.v(DecryptStringKt.decodeString(new byte[]{}, 40)) {
            @Override
            public void run() {
                com.bytedance.sdk.component.panglearmor.s.qv.vf().s();
            }
        });
    }
}
