/*
 * Declares the contract that a router-registered service implements, so other modules can drive
 * wallpaper selection without depending on that service's class.
 */
package app.databinding.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import kotlin.Pair;

public interface WallpaperBridge extends IProvider {
    boolean isReady();

    void registerListener(StateListener listener);

    void setItems(List<Pair<Integer, String>> list, int index);

    void reset();
}
