/*
 * Extension helpers for view visibility, the soft keyboard, and dp or sp to pixel conversion.
 * visible and gone are aliases, and the object wraps each helper for callers that pass the view.
 */
package live.cupcake.android.utils.extension

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    visibility = View.GONE
}

fun View.showKeyboard() {
    // The keyboard is requested only when the view actually took focus.
    if(requestFocus()) {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * Uses the system display metrics, not the app's resources; at density 2.0, 16f gives 32f.
 */
fun Float.dpToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/**
 * Also scales by the user's font size setting.
 */
@Suppress("unused")
fun Float.spToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

fun View.visible() = show()

fun View.gone() = hide()

/**
 * The same helpers as plain functions, for callers that pass the view.
 */
object ViewUtils {
    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    fun showKeyboard(view: View) = view.showKeyboard()

    fun hideKeyboard(view: View) = view.hideKeyboard()

    fun dpToPx(value: Float) = value.dpToPx()

    fun spToPx(value: Float) = value.spToPx()
}
