/*
 * Implements ActivityLifecycleHandler by passing application and activity callbacks to the
 * ExtensionManager singleton, which is fetched through getInstance() on each call.
 * onActivityPaused does nothing, and onBackground only touches the singleton. The other callbacks
 * each pass their Activity or Application to one ExtensionManager method.
 */
package app.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.plugin.ext.ExtensionManager;

import app.callback.ActivityLifecycleHandler;

@ServiceImpl
public class LifecycleServiceImpl implements ActivityLifecycleHandler {
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public  void  onActivityResumed(Activity activity){
        ExtensionManager.getInstance().activityOnPause(activity);
    }

    @Override
    public  void  onAttach(Application app, Context context){
        ExtensionManager.getInstance().applicationAttachBaseContext(app);
    }

    @Override
    public  void  onActivityDestroyed(Activity activity){
        ExtensionManager.getInstance().activityOnResume(activity);
    }

    @Override
    public  void  onBackground(){
        // Only makes sure the singleton has been created.
        ExtensionManager.getInstance();
    }

    @Override
    public  void  onActivityStopped(Activity activity){
        ExtensionManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public  void  onApplicationCreate(Application app){
        ExtensionManager.getInstance().applicationOnCreate(app);
    }


    @Override
    public void init(Context context) {
        ExtensionManager.getInstance().init();
    }


}
