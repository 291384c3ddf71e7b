/*
 * Wraps a lambda in a JDK dynamic proxy for CallService through
 * InstanceProvider.CallbackInvocationHandler, and checks that call reaches the lambda, that
 * toString and hashCode match the lambda's, and that the proxy equals itself.
 */
package app.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class CallbackProxyTest {

    @Test
    public void proxiedCallbackCanBeLoggedHashedAndCompared() {
        CallService.Callback1 callback = p -> p;
        CallService proxy = (CallService) Proxy.newProxyInstance(CallService.class.getClassLoader(),
                new Class[]{CallService.class}, new InstanceProvider.CallbackInvocationHandler(callback));

        assertEquals("x", proxy.call("x"));
        assertEquals(callback.toString(), proxy.toString());
        assertEquals(callback.hashCode(), proxy.hashCode());
        assertTrue(proxy.equals(proxy));
    }
}
