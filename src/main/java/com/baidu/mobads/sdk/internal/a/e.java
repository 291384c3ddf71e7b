/*
 * Forwards lifecycle-style calls to a c object, each as a fixed event name with optional arguments
 * such as a Bundle, Context or inflater. The a(IAdInterListener) method creates that object,
 * passing itself as the handler. The getters and setTarget simply delegate to the same object.
 */
package com.baidu.mobads.sdk.internal.a;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.baidu.mobads.sdk.api.IAdInterListener;

import app.util.codec.DecryptStringKt;

import java.util.Map;

public class e implements a {
    /**
     * Stays null until a(IAdInterListener) receives a non-null listener.
     */
    private c a;

    /**
     * Must run with a non-null listener before any other method, since every other method
     * dereferences the field. A null listener leaves the field as it was.
     */
    public void a(IAdInterListener listener) {
        if (listener != null) {
            this.a = c.a(listener, this);
        }

    }

    /**
     * Sends the bundle under a different event name from the one a(Bundle) uses.
     */
    public void b(@Nullable Bundle bundle) {
        this.a.a(DecryptStringKt.decodeString(new byte[]{}, 22), bundle);
    }

    public void c() {
        this.a.a(DecryptStringKt.decodeString(new byte[]{}, 113));
    }

    public void d() {
        this.a.a(DecryptStringKt.decodeString(new byte[]{}, 74));
    }

    public void e() {
        this.a.a(DecryptStringKt.decodeString(new byte[]{}, 84));
    }

    public void f() {
        this.a.a(NativeStringDecoder.decodeString(new byte[]{}, 168));
    }

    public void g() {
        this.a.a(NativeStringDecoder.decodeString(new byte[]{}, 233));
    }

    /**
     * The status and event getters below read straight from the wrapped object, with no local
     * state.
     */
    @Override
    public int getCode() {
        return this.a.getCode();
    }

    @Override
    public Map<String, Object> getData() {
        return this.a.getData();
    }

    @NonNull
    @Override
    public IAdInterListener getDelegator() {
        return this.a.getDelegator();
    }

    @Override
    public String getMessage() {
        return this.a.getMessage();
    }

    @Override
    public Object getTarget() {
        return this.a.getTarget();
    }

    @Override
    public String getType() {
        return this.a.getType();
    }

    /**
     * Always returns null, so events routed here get no result.
     */
    @Override
    public Object handleEvent(String name, String action, Object[] args) {
        return null;
    }

    @Override
    public void setTarget(Object target) {
        this.a.setTarget(target);
    }

    public void a(Context context) {
        this.a.a(DecryptStringKt.decodeString(new byte[]{}, 247), context);
    }

    public void b() {
        this.a.a(NativeStringDecoder.decodeString(new byte[]{}, 193));
    }

    public void a(@Nullable Bundle bundle) {
        this.a.a(NativeStringDecoder.decodeString(new byte[]{}, 35), bundle);
    }

    @Nullable
    public View a(LayoutInflater inflater, @Nullable ViewGroup container, Bundle bundle) {
        // Only a View result is returned; null or any other object gives null.
        Object view = this.a.a(DecryptStringKt.decodeString(new byte[]{}, 9), inflater, container, bundle);
        return view instanceof View ? (View) view : null;
    }

    public void a() {
        this.a.a(DecryptStringKt.decodeString(new byte[]{}, 73));
    }
}
