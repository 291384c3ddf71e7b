/*
 * Abstract data binding for a panel layout with an image view and a VideoView, exposed as public
 * final fields. The static inflate methods create it from layout resource stc through the data
 * binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class VideoPanelBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final VideoView videoView;

    public VideoPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView imageView
        , TextView titleText
        , VideoView videoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.videoView = videoView;
    }

    @NonNull
    public static VideoPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component; the deprecated overload below lets a caller supply a
        // specific component instead.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VideoPanelBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding object, typed here as this
        // abstract class.
        return ViewDataBinding.<VideoPanelBinding>inflateInternal(inflater, R.layout.stc, root, attachToRoot, component);
    }
}
