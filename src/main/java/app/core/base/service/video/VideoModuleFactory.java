/*
 * ARouter provider that builds a VideoModule from a Context and a ConfigItem.
 */
package app.core.base.service.video;

import android.content.Context;

import app.config.data.ConfigItem;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface VideoModuleFactory extends IProvider {

    VideoModule createVideoModule(Context context, ConfigItem configItem);

}
