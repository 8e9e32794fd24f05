package app.network.api

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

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

// region home
/** Glide's request manager for this context. */
fun Context.getPresenter(): RequestManager = Glide.with(this)

/** A server date ("yyyy-MM-dd", with or without a time) written out long, e.g. "5 March 2021". */
fun String.formatDateLong(): String {
    for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
        try {
            val date = SimpleDateFormat(pattern, Locale.US).parse(this) ?: continue
            return SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(date)
        } catch (e: ParseException) {
        }
    }
    return this
}
// endregion

// region crmkpi

// endregion
