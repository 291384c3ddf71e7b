// Stand-in for androidx.viewbinding (part of the data-binding runtime, which no registry serves): a binding that has a root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
