/*
 * Shows a toast in the owning view's context. The first message appears only when the operation
 * succeeded and the result matches a fixed string; any failure or other result shows the second.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.view;

import com.O.O.OOO.Oooo;
import com.bytedance.sdk.component.utils.ToastUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

public class ToastRunnable implements Runnable {
    private final ResultCallback task;
    private final boolean success;
    private final String result;

    public ToastRunnable(ResultCallback task, boolean success, String result) {
        this.task = task;
        this.success = success;
        this.result = result;
    }

    @Override
    public void run() {
        // The constant is the receiver of equals, so a null result falls through to the second
        // message without throwing.
        if (success && Oooo.ii1ILL1ILI(new byte[]{}, 135).equals(result)) {
            ToastUtils.show(task.view.context, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 253), 0);
        } else {
            ToastUtils.show(task.view.context, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 43), 0);
        }
    }
}
