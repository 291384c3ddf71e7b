/*
 * Shows short toasts, either centered with a custom layout or with the platform default look.
 */
package app.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.dlsj.phonehelper.R;

public class ToastUtils {

    public static Toast showCenterToast(Activity context, String msg) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);

        LayoutInflater inflate = context.getLayoutInflater();
        // The layout's root must be a TextView or this cast throws; with a null parent, the root's
        // layout parameters are not applied.
        TextView tv = (TextView) inflate.inflate(R.layout.t5c, null);
        tv.setText(msg);
        toast.setView(tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Returned so the caller can cancel the toast before it expires.
        return toast;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
