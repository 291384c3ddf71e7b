// Stand-in for ARouter's IProvider (com.alibaba:arouter-api): a service that the router hands out by path.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
