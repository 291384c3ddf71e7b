/*
 * Loads the image over the network through the client from engine.qv(). The call takes
 * request.s(), g(), d() and the callback as arguments. A 200 response hands its body bytes to s
 * for type-based handling and may store them in two caches. Any other status, or any throwable,
 * goes to ei.
 */
package com.bytedance.sdk.component.x.qv;

import com.bytedance.sdk.component.x.m.m_2;
import com.bytedance.sdk.component.x.qv_2;
import com.bytedance.sdk.component.x.s_2;

import static com.app.text.crypt.StringCipher.decrypt;

/**
 * 通过网络加载
 */

public class fc extends vf {

    @Override
    public void vf(m_2 request) {
        com.bytedance.sdk.component.x.m.x engine = request.tt();
        qv_2 client = engine.qv();
        request.vf(false);
        try {
            com.bytedance.sdk.component.x.x response = client.call(new com.bytedance.sdk.component.x.s.m(request.s(),
                    request.g(), request.d(), request.if__3()));
            int code = response.s();
            // The response's vf() value is stored on the request for every status, before the
            // status check.
            request.vf(response.vf());
            // For a non-200 status, engine.ei() is called; response.m() becomes the cause only
            // when it is a Throwable, and the message comes from response.qv().
            if (response.s() != 200) {
                engine.ei();
                String.valueOf(response);
                Object t = response.m();
                Throwable throwable = null;
                if (t instanceof Throwable) {
                    throwable = (Throwable) t;
                }
                vf(code, response.qv(), throwable, request);
            } else {
                // For a 200 response m() is cast to byte[]; any other type throws
                // ClassCastException and ends in the catch with code 1004.
                final byte[] bytes = (byte[]) response.m();
                // The next step is handed over before either cache write, and the write to the
                // cache from engine.m(...) runs later on the executor from engine.x().
                request.vf(new s(bytes, response));
                final String key = request.x();
                final s_2 config = request.bz();
                if (config.uv()) {
                    engine.s(request.bz()).vf(key, bytes);
                }
                // The task captures key, bytes and config as finals and writes only when bz().qv()
                // is set.
                engine.x().submit(new Runnable() {
                    @Override
                    public void run() {
                        if (config.qv()) {
                            engine.m(request.bz()).vf(key, bytes);
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            // Network and cast failures are reported as code 1004 together with the caught
            // throwable.
            vf(1004, decrypt(new byte[]{}, 175), throwable, request);
        }

    }

    private void vf(int code, String msg, Throwable throwable, m_2 request) {
        request.vf(new ei(code, msg, throwable));
    }

    @Override
    public String vf() {
        return decrypt(new byte[]{}, 234);
    }
}
