// Stand-in for ARouter (com.alibaba:arouter-api): its generated route tables can't be had here, so routes come from the @Route classes the program holds (see core/RouteTable).
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {
    private static final ARouter instance = new ARouter();

    /**
     * Needs no init call, unlike ARouter, which throws until initialised.
     */
    public static ARouter getInstance() {
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Fills @Autowired fields; the program declares none, so there is nothing to fill. */
    public void inject(Object target) {
    }
}
