/*
 * Handler contract: it tests whether it can handle a view, handles that view within a
 * FragmentActivity, and attaches to an Activity.
 */
package app.module.databinding.main.view;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public interface ViewActionHandler {

    boolean canHandleView(android.view.View view);

    void handleFragment(FragmentActivity it, android.view.View view);

    void attachToActivity(Activity activity);
}
