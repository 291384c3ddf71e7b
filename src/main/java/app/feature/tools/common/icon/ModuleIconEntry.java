package app.feature.tools.common.icon;

import app.util.codec.DecryptStringKt;
import com.dlsj.phonehelper.R;

public final class ModuleIconEntry extends PendingActivityProvider {

    @Override
    public String getLabel() {
        return DecryptStringKt.decodeString(new byte[]{}, 80);
    }

    @Override
    public int getIconRes() {
        return R.drawable.hgj;
    }
}
