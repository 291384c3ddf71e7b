/*
 * An ARouter provider with one entry point that accepts any object as an event to dispatch.
 */
package app.module.common.service.event;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface EventService extends IProvider {
    void dispatch(Object event);
}
