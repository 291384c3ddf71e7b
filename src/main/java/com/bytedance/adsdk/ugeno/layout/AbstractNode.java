/*
 * Implements one link in a chain of ActionListener handlers: dispatch lets the subclass render a
 * request when this node is available and otherwise passes it unchanged to the next listener,
 * while forwardTo always passes widget actions on. The setters must supply a versionKey and JSON
 * before dispatch, or every request is forwarded.
 */
package com.bytedance.adsdk.ugeno.layout;

import com.bytedance.adsdk.ugeno.action.ActionSpec;
import com.bytedance.adsdk.ugeno.model.ActionListener;
import com.bytedance.adsdk.ugeno.model.AnimationItem;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public abstract class AbstractNode implements ActionListener {
    
    public boolean enabled = true;
    public boolean pending = false;
    /**
     * Null ends the chain, and both forwarding paths then drop the call silently.
     */
    public ActionListener next;
    public String versionKey;
    public JSONObject json;

    public AbstractNode(ActionListener next) {
        this.next = next;
    }
    
    public void setPending(boolean pending) {
        this.pending = pending;
    }
    
    public void setJson(JSONObject json) {
        this.json = json;
    }
    
    public void forwardRequest(AnimationItem ctx, Request dir, Response cb) {
        if (next == null) {
            return;
        }
        next.dispatch(ctx, dir, cb);
    }
    
    public void setVersionKey(String key) {
        this.versionKey = key;
    }

    public void setEnabled(boolean on) {
        this.enabled = on;
    }

    public boolean isAvailable() {
        // Needs enabled, a non-null json, and a non-null versionKey that sorts at or after the
        // decodeString result under String.compareTo; pending plays no part in this check.
        return enabled && versionKey != null && DecryptStringKt.decodeString(new byte[]{}, 233).compareTo(versionKey) <= 0 && json != null;
    }

    public abstract void render(AnimationItem ctx, Request dir, Response cb);

    @Override
    public void dispatch(AnimationItem ctx, Request dir, Response cb) {
        if (isAvailable()) {
            render(ctx, dir, cb);
        } else {
            forwardRequest(ctx, dir, cb);
        }
    }

    @Override
    public void forwardTo(BaseWidget target, String trigger, ActionSpec.Info msg) {
        if (next == null) {
            return;
        }
        next.forwardTo(target, trigger, msg);
    }
}
