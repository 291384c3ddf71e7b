/*
 * Gives typed access to the content loader page's five views: an outer container, the frame a
 * child page is placed in, and the loading, empty and message views. inflate always uses the
 * default binding component and returns the binding the library registers for
 * R.layout.content_loader. The constructor only stores the views in the order ContentBindingImpl
 * passes them.
 */
package app.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

/** Binding of the content loader page (layout content_loader): the child page's frame, its loading and message views. */
public abstract class ContentBinding extends ViewDataBinding {
  @NonNull
  public final View rootContainer;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final View loadingView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView messageView;

  protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootContainer, FrameLayout contentContainer, View loadingView, View emptyView,
      TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.contentContainer = contentContainer;
    this.loadingView = loadingView;
    this.emptyView = emptyView;
    this.messageView = messageView;
  }

  @NonNull
  public static ContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The explicit type argument gives inflateInternal's result the right type without a cast.
    return ViewDataBinding.<ContentBinding>inflateInternal(inflater, R.layout.content_loader, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
