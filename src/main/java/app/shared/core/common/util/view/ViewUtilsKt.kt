package app.shared.core.common.util.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.RecyclerView

import com.O.O.OOO.Oooo

/**
 * Removes this view from its parent [ViewGroup].
 * Returns true if the view was removed.
  */
fun View.removeFromParent() = (parent as? ViewGroup)?.let {
    it.removeView(this)
}!= null

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.updateLayoutParams(block: ViewGroup.LayoutParams.()->ViewGroup.LayoutParams) = layoutParams?.let {
    val params = block(it)
    layoutParams = params
    requestLayout()
    params
}

fun RecyclerView.ViewHolder.invokeWithPosition(block: (Int) -> Unit) = adapterPosition.also {
    if(it != RecyclerView.NO_POSITION) block(it)
}


/**
 * Scrolls this view so that the focused input stays above the soft keyboard,
 * and scrolls back when the keyboard is hidden.
  */
fun View.onKeyboardVisibilityChanged(focusedEditTextbox: View, onKeyboardShown: (()->Unit)? = null, onKeyboardHidden: (()->Unit)? = null) {
    viewTreeObserver.addOnGlobalLayoutListener {
        val rect = Rect()
        getWindowVisibleDisplayFrame(rect)
        val screenHeight = rootView.height

        val keyboardHeight = rootView.height - rect.bottom

        if (keyboardHeight > screenHeight / 4) {
            val location = IntArray(2)
            focusedEditTextbox.getLocationInWindow(location)
            scrollTo(0, location[1] + focusedEditTextbox.height - rect.bottom)
            onKeyboardShown?.invoke()
        }else {
            onKeyboardHidden?.invoke()
            scrollTo(0, 0)
        }
    }
}

/**
 *   Hides the soft keyboard for this view's window.
  */
fun View.hideKeyboard() {
    val imm: InputMethodManager = context.getSystemService(Oooo.ii1ILL1ILI(byteArrayOf(), 197)) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    val imm: InputMethodManager = context.getSystemService(Oooo.ii1ILL1ILI(byteArrayOf(), 241)) as InputMethodManager
    imm.showSoftInput(this, 0)
}
