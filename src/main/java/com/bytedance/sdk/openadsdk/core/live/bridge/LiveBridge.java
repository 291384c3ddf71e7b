/*
 * Routes calls arriving from a live-streaming plugin as SparseArray messages to a
 * LivePreloadManager and back. apply and handleCall wrap the message in a PluginValueSet and
 * branch on the int stored at key -99999987. Type 0 goes through dispatch, which picks a handler
 * by the action string in slot 0 and reads its parameters from slot 1. Type 1 sends a report
 * through reportEvent, and types 2 and 3 push state changes into the delegate. Only dispatch can
 * return a non-null value; every other path returns null.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdModelJson;
import com.bytedance.sdk.openadsdk.core.report.ReportInfo;
import com.bytedance.sdk.openadsdk.core.live.LiveAdManager;
import com.bytedance.sdk.openadsdk.core.live.ad.LivePreloadManager;
import com.bytedance.sdk.openadsdk.report2.JsonCallback;

import app.plugin.proto.values.builder.impl.ValueSetBuilder;
import app.util.codec.DecryptStringKt;

import java.util.Map;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveBridge implements Function<SparseArray<Object>, Object> {
    /**
     * Receives every forwarded event, callback, request and state change; it is set once by the
     * constructor.
     */
    public final LivePreloadManager delegate;

    /**
     * Resolves a slot number through readStatusCode and returns what SdkContext.fetchAd gives for
     * AdModelJson.createSlot of that number. Any Throwable, including a cast or number-format
     * error raised while reading the number, is logged with its message and becomes null.
     */
    private Object getValue(PluginValueSet pluginValueSet) {
        try {
            Integer n = readStatusCode(pluginValueSet);
            if (n == null) {
                return null;
            }
            return SdkContext.getInstance().fetchAd(AdModelJson.createSlot(n));
        } catch (Throwable e) {
            Logger2.warn(NativeStringDecoder.decode(new byte[]{}, 167),
                    NativeStringDecoder.decode(new byte[]{}, 39) + e.getMessage());
            return null;
        }
    }

    /**
     * The layout of slot 1 depends on the installed plugin version. After removing what the
     * decoded pattern matches from the version, a version with the decoded prefix sends an Object
     * array whose first element is the Integer. Any other version sends a String map whose decoded
     * key holds the number as text. The method returns null when the version is unknown or the
     * container is null or empty.
     */
    private Integer readStatusCode(PluginValueSet pluginValueSet) {
        String n = LiveAdManager.getInstance().getPluginVersion();
        if (n == null) {
            return null;
        }
        String nPureVersion = n.replaceAll(NativeStringDecoder.decode(new byte[]{}, 145), "");
        if (nPureVersion.startsWith(NativeStringDecoder.decode(new byte[]{}, 207))) {
            Object[] arrays = pluginValueSet.arrayValue(1, Object[].class);
            if (arrays == null || arrays.length == 0) {
                return null;
            }
            // A non-Integer first element throws ClassCastException, which getValue catches.
            return (Integer) arrays[0];
        } else {
            Map<String, String> maps = pluginValueSet.objectValue(1, Map.class);
            if (maps == null || maps.size() == 0) {
                return null;
            }
            String sValue = maps.get(NativeStringDecoder.decode(new byte[]{}, 168));
            // A missing entry (null) or non-numeric text makes Integer.valueOf throw
            // NumberFormatException, which getValue turns into null.
            return Integer.valueOf(sValue);
        }
    }

    /**
     * Hands the slot-1 map unchanged to forwardEvent; a failure is logged, not rethrown.
     */
    private void handleEvent(PluginValueSet pluginValueSet) {
        try {
            Map<String, Object> params = pluginValueSet.objectValue(1, Map.class);
            delegate.forwardEvent(params);
        } catch (Exception e) {
            Logger2.warn(DecryptStringKt.decode(new byte[]{}, 2), e);
        }
    }

    private void handleUpdate(PluginValueSet pluginValueSet) {
        try {
            Map<String, Object> params = pluginValueSet.objectValue(1, Map.class);
            delegate.handleCallback(params);
        } catch (Exception e) {
            Logger2.warn(DecryptStringKt.decode(new byte[]{}, 1), e);
        }
    }

    /**
     * Passes setState a code, a message and true as the third argument. The code is 2 when the
     * decoded result entry parses as true and -3 otherwise. A false or unparsable text gives -3
     * with a fixed decoded message, and a missing entry gives -3 with a null message. An
     * exception, such as a null map, gives -3 with the exception's message.
     */
    private void handleResult(PluginValueSet pluginValueSet) {
        int errorCode = -3;
        String errorMsg = null;
        try {
            Map<String, Object> params = pluginValueSet.objectValue(1, Map.class);
            String result = (String) params.get(DecryptStringKt.decode(new byte[]{}, 35));
            if (result != null) {
                boolean ret = Boolean.parseBoolean(result);
                if (ret) {
                    errorCode = 2;
                } else {
                    errorMsg = NativeStringDecoder.decode(new byte[]{}, 42);
                }
            }
        } catch (Exception e) {
            Logger2.warn(NativeStringDecoder.decode(new byte[]{}, 22), e);
            errorMsg = e.getMessage();
        }
        delegate.setState(errorCode, errorMsg, true);
    }

    /**
     * Any nonzero status counts as success: "0" gives false and "3" gives true, and the result
     * goes with the decoded detail entry to onFinish. A missing or non-numeric status throws and
     * is only logged, so onFinish is not called.
     */
    private void handleToggle(PluginValueSet pluginValueSet) {
        try {
            Map<String, Object> params = pluginValueSet.objectValue(1, Map.class);
            String resultStatus = (String)params.get(NativeStringDecoder.decode(new byte[]{}, 59));
            String detail = (String)params.get(DecryptStringKt.decode(new byte[]{}, 134));
            boolean success = Integer.valueOf(resultStatus) != 0;
            delegate.onFinish(success, detail);
        } catch (Exception e) {
            Logger2.warn(DecryptStringKt.decode(new byte[]{}, 244), e);
        }
    }

    /**
     * Compares the slot-0 action against decoded names in order. An empty, missing or unmatched
     * action returns null. Only two branches yield a value: the fetched ad from getValue and the
     * fixed number 7010.
     */
    private Object dispatch(PluginValueSet pluginValueSet) {
        String action = pluginValueSet.stringValue(0);
        if (TextUtils.isEmpty(action)) {
            return null;
        }

        if (action.equals(DecryptStringKt.decode(new byte[]{}, 244))) {
            return getValue(pluginValueSet);
        } else if (action.equals(DecryptStringKt.decode(new byte[]{}, 4))) {
            return 7010;
        } else if (action.equals(NativeStringDecoder.decode(new byte[]{}, 7))) {
            handleToggle(pluginValueSet);
        } else if (action.equals(DecryptStringKt.decode(new byte[]{}, 105))) {
            handleLog(pluginValueSet);
        } else if (action.equals(DecryptStringKt.decode(new byte[]{}, 56))) {
            handleUpdate(pluginValueSet);
        } else if (action.equals(NativeStringDecoder.decode(new byte[]{}, 71))) {
            handleEvent(pluginValueSet);
        } else if (action.equals(NativeStringDecoder.decode(new byte[]{}, 74))) {
            handleResult(pluginValueSet);
        }
        return null;
    }

    /**
     * Copies the extra map into a JSONObject and sends a ReportInfo built from the tag, the label,
     * a decoded type and two values looked up in that object. Any exception while building or
     * sending is logged.
     */
    public void reportEvent(boolean type, String tag, String label, Map<String, String> extra) {
        final JSONObject jsonObject = new JSONObject();
        try {
            if (extra != null && !extra.isEmpty()) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    if (!jsonObject.has(entry.getKey())) {
                        // putOpt drops an entry whose key or value is null.
                        jsonObject.putOpt(entry.getKey(), entry.getValue());
                    }
                }
            }
            // optString returns an empty string for a missing key, so the value and extra passed
            // here are never null.
            new ReportInfo.Builder().setTag(tag).setLabel(label).setType(NativeStringDecoder.decode(new byte[]{}, 192))
                    .setValue(jsonObject.optString(DecryptStringKt.decode(new byte[]{}, 7))).
                    setExtra(jsonObject.optString(DecryptStringKt.decode(new byte[]{}, 38)))
                    .send(new JsonCallback() {
                        @Override
                        public void fill(JSONObject obj) throws JSONException {
                            // Each field is copied only when its tested entry is non-empty,
                            // leaving obj unchanged otherwise.
                            if (!TextUtils.isEmpty(jsonObject.optString(NativeStringDecoder.decode(new byte[]{}, 239)))) {
                                obj.put(DecryptStringKt.decode(new byte[]{}, 156), jsonObject.optString(NativeStringDecoder.decode(new byte[]{}, 187)));
                            }
                            if (!TextUtils.isEmpty(jsonObject.optString(NativeStringDecoder.decode(new byte[]{}, 227)))) {
                                obj.put(DecryptStringKt.decode(new byte[]{}, 66), jsonObject.optString(NativeStringDecoder.decode(new byte[]{}, 133)));
                            }
                            // Adds the default entry only when obj lacks the decoded key, so a
                            // value already present is not replaced.
                            if (!obj.has(DecryptStringKt.decode(new byte[]{}, 172))) {
                                obj.putOpt(NativeStringDecoder.decode(new byte[]{}, 192), NativeStringDecoder.decode(new byte[]{}, 247));
                            }
                        }
                    });
        } catch (Exception e) {
            Logger2.log(e);
        }
    }


    /**
     * Passes the slot-1 map to handleRequest and skips a null map. It has no try block, so an
     * exception here propagates through dispatch and handleCall to the caller.
     */
    private void handleLog(PluginValueSet pluginValueSet) {
        Map<String, Object> map = pluginValueSet.objectValue(1, Map.class);
        if (null == map) {
            return;
        }
        delegate.handleRequest(map);
    }

    public LiveBridge(LivePreloadManager manager) {
        this.delegate = manager;
    }

    /**
     * Returns true only when the map at the given slot contains the decoded key and the value
     * under the second decoded key reads as "true", ignoring case. A missing map, a missing key, a
     * null value (which becomes "null") or any Throwable gives false.
     */
    private boolean hasFlag(PluginValueSet pluginValueSet, int extendParam) {
        try {
            Map<String, Object> extendEventMap = pluginValueSet.objectValue(extendParam, Map.class);
            if (null != extendEventMap && extendEventMap.containsKey(NativeStringDecoder.decode(new byte[]{}, 181))) {
                String value = String.valueOf(extendEventMap.get(NativeStringDecoder.decode(new byte[]{}, 66)));
                return Boolean.parseBoolean(value);
            }
        } catch (Throwable throwable) {
            // ignore
        }
        return false;
    }

    @Override
    public Object apply(SparseArray<Object> sparseArray) {
        return handleCall(sparseArray);
    }

    /**
     * A null message returns null before anything is built, and unknown call types fall through to
     * null.
     */
    public Object handleCall(SparseArray<Object> message) {
        if (message == null) {
            return null;
        }
        PluginValueSet inValue = ValueSetBuilder.from(message).build();
        // 调用类型
        int codeType = inValue.intValue(-99999987);
        switch (codeType) {
            case 0: {
                return dispatch(inValue);
            }
            case 1: {
                // Slots 0 to 3 carry the flag, tag, label and extra map for reportEvent.
                boolean status = inValue.booleanValue(0);
                String tag = inValue.stringValue(1);
                String label = inValue.stringValue(2);
                Map<String, String> extra = inValue.objectValue(3, Map.class);
                reportEvent(status, tag, label, extra);
                break;
            }
            case 2: {
                // Code and message from slots 0 and 1 go straight to setState, with the third
                // argument read from the map at slot 2.
                delegate.setState(inValue.intValue(0), inValue.stringValue(1), hasFlag(inValue, 2));
                break;
            }
            case 3: {
                // Status 1000 becomes state 5 with no message, and notifyDone follows only when
                // the slot-4 flag is false. Status 1001 becomes -2 with the message from slot 1,
                // and any other status changes nothing. For example, 1000 with the flag false
                // calls setState(5, null, false) and then notifyDone().
                int status = inValue.intValue(0);
                boolean isPending = hasFlag(inValue, 4);
                if (1000 == status) {
                    delegate.setState(5, null, isPending);
                    if (!isPending) {
                        delegate.notifyDone();
                    }
                } else if (1001 == status) {
                    String errMsg = inValue.stringValue(1);
                    delegate.setState(-2, errMsg, isPending);
                }
                break;
            }
            default:// ignore
                break;
        }
        return null;
    }
}
