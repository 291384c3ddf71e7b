/*
 * Abstract binding that keeps an image button and a preview image from its layout as final fields.
 * Instances come from either inflate overload, which share one path into the library's
 * inflateInternal for a single layout resource; the shorter overload supplies the default binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class ImageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageButton;

  @NonNull
  public final ImageView previewImage;

  public ImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageButton, ImageView previewImage, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both references are assigned once here, so subclasses must pass the looked-up views to this
    // constructor.
    this.imageButton = imageButton;
    this.previewImage = previewImage;
  }

  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the library-created binding for this layout, typed as this class.
    return ViewDataBinding.<ImageBinding>inflateInternal(inflater, R.layout.fhh, root, attachToRoot, component);
  }

}
