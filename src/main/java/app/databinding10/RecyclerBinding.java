/*
 * Abstract data-binding base for a layout with an image, three text views and a RecyclerView. Only
 * the text view passed second, kept as header, and the RecyclerView are stored in fields.
 * Inflation runs through ViewDataBinding.inflateInternal with one fixed layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;

public abstract class RecyclerBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Arguments are matched by position, so a subclass must pass the header text view second and the
   * list third. The image and the last two text views are not stored.
   */
  public RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView overlayFrame, TextView instructionText, RecyclerView recyclerView,
      TextView progressText, TextView resultText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = instructionText;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default binding component; the result is the same layout as with the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerBinding>inflateInternal(inflater, R.layout.hav, root, attachToRoot, component);
  }
}
