/*
 * Hides the soft keyboard using the window token of the given view, or of the activity's focused
 * view when none is given; with neither, nothing happens.
 */
package app.reader

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    fun hideKeyboard(activity: Activity, view: View? = null) {
        val viewToCheck = view ?: activity.currentFocus

        viewToCheck?.let {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
