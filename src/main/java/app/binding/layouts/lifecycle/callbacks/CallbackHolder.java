/*
 * Holder interface whose only member is Callback2, a listener with cancel and complete hooks.
 */
package app.binding.layouts.lifecycle.callbacks;

public interface CallbackHolder {
    interface Callback2 {
        void onCancel();

        void onComplete();
    }
}
