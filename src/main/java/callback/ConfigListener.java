package callback;

import model.AdEvent;
import model.ConfigItem;

public interface ConfigListener {
    void onConfigChanged(ConfigItem config,  AdEvent mainAdEvent);
}
