package analytics.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.AppLifecycleListener;

@ServiceImpl
public class LifecycleServiceImpl implements AppLifecycleListener {

    @Override
    public void onResume() {
        EventAgent.getInstance();
    }

    @Override
    public void onCreate(Activity activity) {
        EventAgent.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        EventAgent.getInstance().activityOnPause(activity);
    }

    @Override
    public void attach(Application application, Context context) {
        EventAgent.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onPause(Activity activity) {
        EventAgent.getInstance().activityOnResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        EventAgent.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onAppCreate(Application application) {
        EventAgent.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        EventAgent.getInstance().init();
    }
}
