package callback;

import model.ContactInfo;
import model.ConfigItem;

public interface ConfigListener {
    void onConfigChanged(ConfigItem config,  ContactInfo mainAdEvent);
}
