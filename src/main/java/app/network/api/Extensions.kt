@file:JvmName("UtilsKt")

package app.network.api

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Locale
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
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
// endregion

// region hr

// endregion

// region biz

// endregion

// region history
/** Glide's request manager bound to this fragment's life. */
fun Fragment.getFragmentPresenter(): RequestManager = Glide.with(this)

/**
 * True (after telling the user so) when the module [code] is listed under maintenance; the caller
 * then doesn't open it.
 */
fun checkMaintenance(activity: Activity, modules: List<MaintenanceModule>?, code: String): Boolean {
    val down = modules?.any { it.maintenanceModuleNo == code && it.maintenanceModuleValue == "1" } == true
    if (down) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.maintenance)
            .setMessage(R.string.sorry_we_re_down_for_scheduled_maintenance)
            .setNegativeButton(R.string.close, null)
            .show()
    }
    return down
}

/** A colour resource as an int. */
fun contextColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/** "2026-12-14" as "14 December 2026"; what isn't such a date comes back as it was. */
fun formatDateLong(date: String): String = try {
    SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        .format(SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(date)!!)
} catch (e: Exception) {
    date
}

/** A button that can be pressed. */
fun View.styleEnabledButton() {
    isEnabled = true
    alpha = 1f
}

/** A button that can't be pressed yet. */
fun View.styleDisabledButton() {
    isEnabled = false
    alpha = 0.5f
}
// endregion

// region crmkpi

// endregion
