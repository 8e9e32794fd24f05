package app.network.api

import android.app.Activity
import android.content.Context
import android.util.Patterns
import android.view.View
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MaintenanceModule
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

@JvmName("setGoneView")
fun setGone(view: View) = view.setGone()

fun setVisible(view: View) = view.makeVisible()

/** A button that can be pressed: enabled and drawn in full. */
@JvmName("styleEnabledButtonExt")
fun View.styleEnabledButton() {
    isEnabled = true
    alpha = 1f
}

/** A button that can't be pressed yet: disabled and drawn faded. */
@JvmName("styleDisabledButtonExt")
fun View.styleDisabledButton() {
    isEnabled = false
    alpha = 0.5f
}

fun styleEnabledButton(view: View) = view.styleEnabledButton()

fun styleDisabledButton(view: View) = view.styleDisabledButton()

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** Glide for an activity's images. */
fun getPresenterFromActivity(activity: Activity): RequestManager = Glide.with(activity)

/**
 * True when the server lists the module [code] as under maintenance; then the user is told so in a
 * dialog and the caller stops.
 */
fun checkMaintenance(activity: Activity, modules: List<MaintenanceModule>?, code: String): Boolean {
    if (modules.orEmpty().none { it.maintenanceModuleNo == code }) return false
    AlertDialog.Builder(activity)
        .setTitle(R.string.maintenance)
        .setMessage(R.string.feature_under_maintenance)
        .setCancelable(true)
        .setPositiveButton(R.string.close, null)
        .create()
        .show()
    return true
}

@JvmName("checkMaintenanceExt")
fun Activity.checkMaintenance(modules: List<MaintenanceModule>?, code: String): Boolean =
    checkMaintenance(this, modules, code)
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
