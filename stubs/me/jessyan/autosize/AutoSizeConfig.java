// Stand-in for AndroidAutoSize's settings (the library is served by no registry this build reaches): the screen
// and design sizes, the listener and the pages left as they are; init hooks AutoSize into the activities' start.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import me.jessyan.autosize.external.ExternalAdaptManager;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    private onAdaptListener onAdaptListener;
    private int screenWidth;
    private int screenHeight;
    private int designWidthInDp;
    private int designHeightInDp;
    private Application application;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike AndroidAutoSize, init reads no design size from the manifest and does not measure the
     * screen, so activities stay as they are until setScreenWidth and setDesignWidthInDp give
     * values above 0.
     */
    public synchronized AutoSizeConfig init(Application application) {
        if (this.application != application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    AutoSize.autoConvertDensityOfGlobal(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }
}
