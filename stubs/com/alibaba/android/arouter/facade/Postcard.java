// Stand-in for ARouter's Postcard (com.alibaba:arouter-api): a request for the target of one path.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Object navigation() {
        // no route table holds this path
        return null;
    }
}
