/*
 * Supplies a new DefaultService on each createService call and ignores the given Context.
 */
package app.service.provider.impl;

import android.content.Context;

import app.module.service.impl.DefaultService;
import app.service.provider.api.ServiceCreator;

public class ServiceFactory implements ServiceCreator {

    @Override
    public Object createService(Context context) {
        return new DefaultService();
    }
}
