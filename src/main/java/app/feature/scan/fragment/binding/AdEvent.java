package app.feature.scan.fragment.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AdEvent extends ViewDataBinding {
  @NonNull
  public final TextView app;

  @NonNull
  public final ProgressBar progressBar;

  protected AdEvent(Object _bindingComponent, View _root, int _localFieldCount, TextView app,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.app = app;
    this.progressBar = progressBar;
  }
}
