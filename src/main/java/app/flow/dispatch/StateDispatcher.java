/*
 * Passes lifecycle events to the AdRequest supplied with each call and logs each step. It also
 * keeps a sparse map of per-request objects keyed by request id. prepare clears any stored object
 * for the id and attaches the parameter. handleResult stores a non-null result under the id,
 * getChildView reads it, and finish fires completion and drops it. A started flag set by start and
 * the type from the latest load are shared across all requests handled by one instance.
 */
package app.flow.dispatch;

import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;

import ad.view.NativeAdData;
import app.ads.core.bridge.AdParam;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

public class StateDispatcher {

    private String logTag;
    /**
     * Set by start. finish reads it for one request type, and getChildView clears it when adType
     * matches.
     */
    private boolean isHaveStart;
    /**
     * Type of the request last passed to load, empty until then; one value for the whole instance,
     * not per id.
     */
    private String adType;
    /**
     * Objects keyed by request id, filled through putChild and emptied per id by prepare, finish
     * and removeChild.
     */
    private SparseArray<Object> childs;

    public StateDispatcher() {
        this.logTag = StateDispatcher.class.getSimpleName();
        this.isHaveStart = false;
        this.adType = "";
        this.childs = new SparseArray<>();
    }

    public void prepare(AdRequest param, AdParam adParam) {
        if (param == null) {
            return;
        }
        // Drops any object left under this id first, so getChildView cannot return a leftover
        // object from an earlier run with the same id.
        removeChild(param.getId());
        param.setParam(adParam);
    }

    public void start(AdRequest param) {
        if (param == null) {
            return;
        }
        LogUtil.logWithStackTrace(logTag, getClass().getSimpleName() + NativeStringDecoder.decodeString(new byte[]{}, 232));
        param.onStart();
        // The flag is set only after the request has been notified, and it stays set until
        // getChildView clears it.
        isHaveStart = true;
    }

    public void handleData(NativeAdData data) {
        // data must be non-null, since it is dereferenced before the null check on its request.
        AdRequest param = data.getAdParam();
        if (param == null) {
            return;
        }
        LogUtil.logWithStackTrace(logTag, getClass().getSimpleName() + DecryptStringKt.decodeString(new byte[]{}, 10));
        param.onAdData(data);
    }

    public void load(AdRequest param) {
        if (param == null) {
            return;
        }
        // A later load of another request overwrites this, which changes how getChildView treats
        // the started flag.
        this.adType = param.getType();
        LogUtil.logWithStackTrace(logTag, getClass().getSimpleName() + DecryptStringKt.decodeString(new byte[]{}, 151));
        param.onLoad();
    }

    public void putChild(int key, Object obj) {
        // Replaces any object already stored under the same key; the log shows the key and the new
        // map size.
        childs.put(key, obj);
        LogUtil.logWithStackTrace(logTag, getClass().getSimpleName() + NativeStringDecoder.decodeString(new byte[]{}, 105) + key + NativeStringDecoder.decodeString(new byte[]{}, 183) + childs.size());
    }

    public void handleResult(AdRequest param, Object obj) {
        if (param == null) {
            return;
        }
        LogUtil.logWithStackTrace(logTag, getClass().getSimpleName() + NativeStringDecoder.decodeString(new byte[]{}, 95));
        // A null result leaves the map unchanged, so an earlier object for this id, if any, stays
        // readable.
        if (obj != null) {
            putChild(param.getId(), obj);
        }
        // The object is stored before onResult fires, so code reacting to it can already fetch it
        // by id.
        param.onResult();
    }

    public void removeChild(int key) {
        String msg = "" + key;
        // A missing key is not an error; only the log message differs.
        if (childs != null && childs.get(key) != null) {
            childs.remove(key);
            msg = DecryptStringKt.decodeString(new byte[]{}, 67) + key + DecryptStringKt.decodeString(new byte[]{}, 133) + childs.size();
        } else {
            msg = DecryptStringKt.decodeString(new byte[]{}, 131) + msg;
        }
        LogUtil.logWithStackTrace(logTag,
                getClass().getSimpleName() + msg);

    }

    public void finish(AdRequest param) {
        if (param == null) {
            return;
        }
        LogUtil.logWithStackTrace(logTag, getClass().getSimpleName() + NativeStringDecoder.decodeString(new byte[]{}, 77));
        String type = param.getType();
        // For one request type, onStart is not fired here and a message is sent only if start
        // never ran. Every other type gets onStart here, even if start already fired it.
        if (DecryptStringKt.decodeString(new byte[]{}, 183).equals(type)) {
            if (!isHaveStart) {
                param.onMessage(DecryptStringKt.decodeString(new byte[]{}, 247), NativeStringDecoder.decodeString(new byte[]{}, 42));
            }
        } else {
            param.onStart();
        }
        // Completion fires before the stored object is removed, so onComplete handlers can still
        // read it.
        param.onComplete();
        removeChild(param.getId());
    }

    public void close(AdRequest param) {
        if (param == null) {
            return;
        }
        LogUtil.logWithStackTrace(logTag, getClass().getSimpleName() + NativeStringDecoder.decodeString(new byte[]{}, 46));
        param.onClose();
    }

    public Object getChildView(int key) {
        // Reading a child while the matching ad type is set clears the started flag.
        if (adType.equals(DecryptStringKt.decodeString(new byte[]{}, 111))) {
            isHaveStart = false;
        }
        // Returns null when nothing is stored under the key.
        return childs != null ? childs.get(key) : null;
    }

    public void dispatchSlot(AdRequest param, AdParam data) {
        if (param == null) {
            return;
        }
        // data must be non-null; unlike prepare, this leaves any stored object for the id in
        // place.
        LogUtil.logWithStackTrace(logTag,
                getClass().getSimpleName() + DecryptStringKt.decodeString(new byte[]{}, 182)
                        + data.getName()
                        + DecryptStringKt.decodeString(new byte[]{}, 224) + data.getSize());
        param.setParam(data);
        param.onSlot(data.getSlot(), data.count);
    }

    public void reset(AdRequest param) {
        if (param == null) {
            return;
        }
        LogUtil.logWithStackTrace(logTag, getClass().getSimpleName() + NativeStringDecoder.decodeString(new byte[]{}, 161));
        param.onReset();
    }
}
