/*
 * Shows and hides the soft keyboard through an InputMethodManager taken from the context held by
 * AppContextHolder. Showing a view focuses it, requests the keyboard for it and also toggles the
 * keyboard forced on. A result receiver toggles again if the system reports the keyboard stayed or
 * became hidden. Hiding needs a window token from a focused view, so a window with nothing focused
 * gets a hidden EditText added to its decor view to take focus.
 */
package app.util

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.base.common.utils.AppContextHolder
import app.strings.StringCipher
import com.mt.t.StringDecoder

object KeyboardHelper {
    
    // Custom ResultReceiver for keyboard visibility changes
    private class KeyboardResultReceiver(handler: Handler?) : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || 
                resultCode == InputMethodManager.RESULT_HIDDEN) {
                // Reached only for the two hidden result codes, and it calls forceHideKeyboard,
                // which toggles rather than hiding directly.
                forceHideKeyboard()
            }
        }
    }

    fun getInputMethodManager(): InputMethodManager {
        // The service name is decoded at runtime, and the cast assumes that the returned service
        // is an InputMethodManager.
        val serviceName = StringDecoder.decode(byteArrayOf(), 92)
        return AppContextHolder.getContext().getSystemService(serviceName) as InputMethodManager
    }

    fun showKeyboard(view: View) {
        showKeyboardWithFlags(view, 0)
    }

    fun hideKeyboard(view: View) {
        getInputMethodManager().hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun forceShowKeyboard() {
        val imm = getInputMethodManager()
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
    }

    fun forceHideKeyboard() {
        val imm = getInputMethodManager()
        imm.toggleSoftInput(0, 0)
    }

    fun showKeyboardWithFlags(view: View, flags: Int) {
        val imm = getInputMethodManager()
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        imm.showSoftInput(view, flags, KeyboardResultReceiver(Handler()))
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
    }

    fun hideKeyboardForWindow(window: Window) {
        var focusedView: View? = window.currentFocus
        
        if (focusedView == null) {
            val decorView = window.decorView
            // Looks up a previously added view by a decoded tag, and a new hidden EditText is
            // added only when none is found.
            var fakeView = decorView.findViewWithTag<View?>(StringDecoder.decode(byteArrayOf(), 84))
            
            if (fakeView == null) {
                // no focused view yet: attach a hidden EditText to take the focus
                fakeView = EditText(window.context)
                fakeView.tag = StringCipher.decode(byteArrayOf(), 39)
                (decorView as ViewGroup).addView(fakeView, 0, 0)
            }
            
            // Focusing the hidden view gives hideKeyboard a view attached to this window whose
            // token it can pass.
            fakeView.requestFocus()
            focusedView = fakeView
        }
        
        hideKeyboard(focusedView)
    }

    fun hideKeyboardForActivity(activity: Activity) {
        hideKeyboardForWindow(activity.window)
    }
}
