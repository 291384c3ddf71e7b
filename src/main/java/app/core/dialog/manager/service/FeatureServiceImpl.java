package app.core.dialog.manager.service;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.VisibilityListener;
import app.main.feature.prompt.DialogManager;

@ServiceImpl
public class FeatureServiceImpl implements VisibilityListener {
    @Override
    public void onPause() {
        if (Build.VERSION.SDK_INT >= 17) {
            DialogManager.getInstance().showDialog();
        }
    }
    @Override
    public void setVisible(boolean visible) {
        DialogManager.getInstance().checkForUpdate(visible);
    }
    @Override
    public void onResume() {
        DialogManager.getInstance().getDialogParams();
    }
}
