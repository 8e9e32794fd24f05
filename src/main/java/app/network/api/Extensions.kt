package app.network.api

import android.view.View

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

// region crmkpi

// endregion
