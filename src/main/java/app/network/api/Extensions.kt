package app.network.api

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

// View, format and dialog helpers, written once here: callers import them from app.network.api.

// region core
fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}
// endregion

// region hr

// endregion

// region biz

// endregion

// region org
fun View.disableToolbarButton() {
    isEnabled = false
    alpha = 0.4f
}

fun View.enableToolbarButton() {
    isEnabled = true
    alpha = 1f
}

fun View.styleDisabledToolbarButton() = disableToolbarButton()

fun contextColor(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)

fun showToastMessage(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
// endregion

// region crmkpi

// endregion
