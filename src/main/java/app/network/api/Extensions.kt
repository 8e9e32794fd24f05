package app.network.api

import android.app.Activity
import android.util.Patterns
import android.view.View
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MaintenanceModule
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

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

// region signup
fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/** Seconds as m:ss, e.g. a countdown. */
fun formatLongValue(seconds: Long): String = String.format("%02d:%02d", seconds / 60, seconds % 60)

fun android.content.Context.contextColor(@androidx.annotation.ColorRes res: Int): Int =
    androidx.core.content.ContextCompat.getColor(this, res)

fun android.content.Context.loadDrawable(@androidx.annotation.DrawableRes res: Int): android.graphics.drawable.Drawable? =
    androidx.core.content.ContextCompat.getDrawable(this, res)

/** Density pixels of this device for a dp value. */
fun Int.dpToPx(): Int = (this * android.content.res.Resources.getSystem().displayMetrics.density).toInt()

fun View.applyMargins(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(left, top, right, bottom)
        layoutParams = it
    }
}
// endregion

// region hr

// endregion

// region biz

// endregion

// region crmkpi

// endregion
