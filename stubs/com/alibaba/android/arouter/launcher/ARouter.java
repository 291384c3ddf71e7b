// Stand-in for ARouter (com.alibaba:arouter-api): its route tables are generated at build time and none is in the tree, so every path leads nowhere (null), as ARouter answers a missing route.
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {
    private static final ARouter instance = new ARouter();

    public static ARouter getInstance() {
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }
}
