/*
 * Abstract data-binding base for a profile layout containing an image, two text views and an icon
 * view. It exposes the two text views and the icon view as fields. It creates the concrete binding
 * through ViewDataBinding.inflateInternal with one fixed layout.
 */
package app.databinding10;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView bioView;

  /**
   * The first view argument, a ShapeableImageView, is accepted but not kept. The remaining three
   * are stored by position as nameView, iconView and bioView, so a caller must pass them in that
   * order.
   */
  public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatarImage, TextView profileName, AppCompatImageView editButton,
      TextView profileBio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = profileName;
    this.iconView = editButton;
    this.bioView = profileBio;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Both overloads inflate the same layout; this one supplies DataBindingUtil's default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileBinding>inflateInternal(inflater, R.layout.z_k, root, attachToRoot, component);
  }
}
