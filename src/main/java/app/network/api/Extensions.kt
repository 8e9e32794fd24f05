@file:JvmName("UtilsKt")

package app.network.api

import android.app.Activity
import android.util.Patterns
import android.view.View
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MaintenanceModule
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.annotation.StringRes
import app.core.ui.DialogCallback
import app.core.ui.DialogListener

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

// region absence
private fun String.parseAs(pattern: String, format: String, locale: Locale = Locale.US): String? =
    try {
        java.text.SimpleDateFormat(pattern, java.util.Locale.US).parse(this)
            ?.let { java.text.SimpleDateFormat(format, locale).format(it) }
    } catch (e: java.text.ParseException) {
        null
    }

/** "2026-12-14" -> "14 December 2026" (the text itself when it isn't such a date). */
fun String.formatDateLong(): String = parseAs("yyyy-MM-dd", "dd MMMM yyyy") ?: this

/** "2026-12-14" -> "14 Dec 2026". */
fun String.formatDate(): String? = parseAs("yyyy-MM-dd", "dd MMM yyyy") ?: this

/** "2026-12-14 09:30:00" -> "14 Dec 2026 09:30". */
fun String.convertDateTimeFormat(): String = parseAs("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm") ?: this

/** Whole days from this date to [toDate] (both "yyyy-MM-dd"). */
fun String.daysBetweenDates(toDate: String): Int {
    val format = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
    return java.util.concurrent.TimeUnit.MILLISECONDS.toDays(format.parse(toDate)!!.time - format.parse(this)!!.time).toInt()
}

fun android.content.Context.contextColor(colorRes: Int): Int = androidx.core.content.ContextCompat.getColor(this, colorRes)

/** The singular string for 1, the plural one otherwise. */
fun android.content.Context.getPluralString(count: Int, singular: Int, plural: Int): String = getString(if (count == 1) singular else plural)

fun View.styleEnabledToolbarButton() {
    isEnabled = true
    alpha = 1f
}

fun View.styleDisabledToolbarButton() {
    isEnabled = false
    alpha = 0.5f
}

fun android.content.Context.showToastMessage(message: String) =
    android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()

fun imageLoader(context: android.content.Context) = com.bumptech.glide.Glide.with(context)

/** Asks the camera app for a photo through the image picker; its answer (the photo's file) comes back in onActivityResult. */
fun openCamera(activity: android.app.Activity) = com.github.dhaval2404.imagepicker.ImagePicker.start(activity, true, 1)

/** Asks for an image from the gallery through the image picker; its answer (the image's file) comes back in onActivityResult. */
fun openGallery(activity: android.app.Activity) = com.github.dhaval2404.imagepicker.ImagePicker.start(activity, false, 2)

/** Reads this image file, scaled down by powers of two to about [width] x [height]. */
fun java.io.File.decodeSampledBitmap(width: Int, height: Int): android.graphics.Bitmap {
    val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
    android.graphics.BitmapFactory.decodeFile(path, bounds)
    var sample = 1
    while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2
    return android.graphics.BitmapFactory.decodeFile(path, android.graphics.BitmapFactory.Options().apply { inSampleSize = sample })
}
// endregion

// region history
/** Glide's request manager bound to this fragment's life. */
fun Fragment.getFragmentPresenter(): RequestManager = Glide.with(this)

/** Glide for a context's images. */
@JvmName("getPresenterOf")
fun getPresenter(context: Context): RequestManager = Glide.with(context)

/** "2026-12-14" as "Monday, 14 December 2026" in the app's language; else the text as it was. */
fun convertDayDateFormat(date: String, context: Context): String =
    date.parseAs("yyyy-MM-dd", "EEEE, dd MMMM yyyy", context.resources.configuration.locale) ?: date

/** A colour resource as an int. */
@JvmName("contextColorOf")
fun contextColor(context: Context, colorRes: Int): Int = context.contextColor(colorRes)

@JvmName("formatDateLongOf")
fun formatDateLong(date: String): String = date.formatDateLong()
// endregion

// region settings
/** Seconds as a countdown text, " m:ss". */
fun Long.formatLongValue(): String = String.format(Locale.US, " %d:%02d", this / 60, this % 60)

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/** Glide for a context's images. */
val Context.glide: com.bumptech.glide.RequestManager
    get() = Glide.with(this)

/** A message the user closes; the listener hears the close. */
fun showDialogWithMessage(context: Context, @StringRes title: Int, @StringRes message: Int, listener: DialogListener) =
    showSuccessDialog(context, title, context.getString(message), listener)

/** Asks the user to confirm; the callback hears which button was pressed. */
fun showConfirmDialog(context: Context, @StringRes title: Int, @StringRes message: Int, callback: DialogCallback) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.ok) { _, _ -> callback.onConfirmed() }
        .setNegativeButton(R.string.cancel) { _, _ -> callback.onDismissed() }
        .show()
}
// endregion

// region org
fun View.disableToolbarButton() = styleDisabledToolbarButton()

fun View.enableToolbarButton() = styleEnabledToolbarButton()
/**
 * This LiveData without the value it holds now: a screen that starts watching a shared result (the
 * status of the last save, kept by a repository for every screen) sees only the answers to its own
 * calls.
 */
fun <T> androidx.lifecycle.LiveData<T>.newValuesOnly(): androidx.lifecycle.LiveData<T> {
    val earlier = value
    return androidx.lifecycle.MediatorLiveData<T>().also { result ->
        result.addSource(this) { if (it !== earlier) result.value = it }
    }
}

/** [newValuesOnly] for a shared value that a screen also reads as it stands: `value` is this LiveData's own. */
fun <T> androidx.lifecycle.LiveData<T>.newValuesOnlyKeepingValue(): androidx.lifecycle.LiveData<T> {
    val source = this
    return object : androidx.lifecycle.MediatorLiveData<T>() { override fun getValue() = source.value }
        .also { result -> result.addSource(newValuesOnly()) { result.value = it } }
}

fun View.disabledButton() = styleDisabledButton()

fun View.enabledButton() = styleEnabledButton()

/** False, after showing the error, when the call failed; a null resource is no answer yet. */
fun Resource<*>?.isValidResource(activity: Activity): Boolean = this != null && activity.isResponseOk(this)
/** A short message on the screen. */
fun showMessage(context: android.content.Context, message: String) =
    android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
// endregion

// region home
/** Glide's request manager for this context. */
fun Context.getPresenter(): RequestManager = Glide.with(this)

/** Days from today to [date] ("yyyy-MM-dd"): 0 today, negative once passed. */
@JvmName("daysFromTodayOf")
fun daysFromToday(date: String): Long = date.daysFromToday()

/** False, after showing the error, when the call failed; true otherwise. */
fun Activity.isResponseOk(resource: Resource<*>): Boolean {
    showDialogError(this, resource.errorMessage ?: return true)
    return false
}

/** A dialog that asks for data the app needs; its button hands on to [listener]. */
fun showRequiredDataDialog(activity: Activity, @StringRes title: Int, @StringRes message: Int, listener: app.core.ui.DialogListener) =
    showEditTextDialog(activity, activity.getString(title), activity.getString(message), listener)

fun showEditTextDialog(activity: Activity, title: String, message: String, listener: app.core.ui.DialogListener) {
    androidx.appcompat.app.AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok) { _, _ -> listener.onConfirmed() }
        .show()
}

fun dipToPixels(dp: Float, context: Context): Float =
    android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

/** The view of this fragment's layout with [id], or null while the fragment has no view. */
fun <T : View> androidx.fragment.app.Fragment.findViewCached(id: Int): T? = view?.findViewById(id)

// endregion

// region packages
/** Takes [sku]'s details from Play again; [found] gets them when Play has them. */
fun com.android.billingclient.api.BillingClient?.querySku(sku: String, found: (com.android.billingclient.api.SkuDetails) -> Unit) {
    val params = com.android.billingclient.api.SkuDetailsParams.newBuilder()
        .setSkusList(listOf(sku)).setType(com.android.billingclient.api.BillingClient.SkuType.INAPP).build()
    this?.querySkuDetailsAsync(params) { result, list ->
        val details = list?.firstOrNull { it.sku == sku }
        if (result.responseCode == com.android.billingclient.api.BillingClient.BillingResponseCode.OK && details != null) found(details)
    }
}

fun Context.showToast(resId: Int) {
    android.widget.Toast.makeText(this, resId, android.widget.Toast.LENGTH_SHORT).show()
}

@JvmName("showToastIn")
fun showToast(context: Context, resId: Int) = context.showToast(resId)

/** A server date-time ("yyyy-MM-dd HH:mm:ss") as the app shows it. */
@JvmName("convertDateTimeFormatOf")
fun convertDateTimeFormat(dateTime: String): String = dateTime.convertDateTimeFormat()

/** Calendar days from today to this server date-time ("yyyy-MM-dd ..."): 0 today, negative when past. */
fun String.daysFromToday(): Long {
    val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this)!!
    val today = java.util.Calendar.getInstance().apply { set(java.util.Calendar.HOUR_OF_DAY, 12) }
    val day = java.util.Calendar.getInstance().apply { time = date; set(java.util.Calendar.HOUR_OF_DAY, 12) }
    return Math.round((day.timeInMillis - today.timeInMillis) / 86_400_000.0)
}

/** The singular text for a count of 1, else the plural one. */
fun Context.getPluralString(count: Long, singular: Int, plural: Int): String =
    getString(if (count == 1L) singular else plural)

/** Opens a PDF in a viewer app, or says there is none. */
fun Context.startPdfActivity(intent: android.content.Intent) {
    try {
        startActivity(intent)
    } catch (e: android.content.ActivityNotFoundException) {
        android.widget.Toast.makeText(this, e.localizedMessage, android.widget.Toast.LENGTH_SHORT).show()
    }
}

@JvmName("startPdfActivityFrom")
fun startPdfActivity(context: Context, intent: android.content.Intent) = context.startPdfActivity(intent)

/** Where downloaded PDFs go (the device's Documents folder). */
fun documentsDir(): java.io.File =
    java.io.File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DOCUMENTS).apply { mkdirs() }

/** Offers to e-mail a file of the Documents folder (fileName), with a subject naming the company. */
fun Activity.shareByEmail(subject: String, text: String, fileName: String, companyName: String?) {
    val uri = androidx.core.content.FileProvider.getUriForFile(this, "$packageName.provider", java.io.File(documentsDir(), fileName))
    val intent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
        type = "application/pdf"
        putExtra(android.content.Intent.EXTRA_SUBJECT, if (companyName == null) subject else "$subject $companyName")
        putExtra(android.content.Intent.EXTRA_TEXT, text)
        putExtra(android.content.Intent.EXTRA_STREAM, uri)
        addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startActivity(android.content.Intent.createChooser(intent, subject))
}

/** A message that can only be left through its one button, which hands on to the listener. */
fun alertDialog(context: Context, titleRes: Int, messageRes: Int, buttonRes: Int, listener: app.core.ui.DialogListener) {
    AlertDialog.Builder(context)
        .setTitle(titleRes)
        .setMessage(messageRes)
        .setCancelable(false)
        .setPositiveButton(buttonRes, app.core.ui.ResourceDialogListener(context, titleRes, messageRes, listener))
        .show()
}

/** The text typed, without leading or trailing spaces. */
val android.widget.EditText.textTrimmed: String
    get() = text.toString().trim()
// endregion

// region crm
/** The server's or the call's error, in a dialog the user closes. */
fun showDialogError(context: Context, message: String) {
    AlertDialog.Builder(context)
        .setTitle(R.string.request_error)
        .setMessage(message)
        .setCancelable(true)
        .setPositiveButton(R.string.close, null)
        .show()
}

@JvmName("convertDisplayDateToIsoOf")
fun convertDisplayDateToIso(date: String): String = date.convertDisplayDateToIso()

/** The error text of a reply that failed. */
fun Context.getRequiredUnitString(resource: Resource<*>): String = resource.getErrorMessage() ?: ""

/** Shows the builder's dialog with one button of the given text. */
fun Context.showContextButtonDialog(@StringRes button: Int, builder: AlertDialog.Builder, listener: android.content.DialogInterface.OnClickListener? = null) {
    builder.setPositiveButton(button, listener).show()
}

@JvmName("showContextButtonDialogOf")
fun showContextButtonDialog(context: Context, @StringRes button: Int, builder: AlertDialog.Builder, listener: android.content.DialogInterface.OnClickListener?) =
    context.showContextButtonDialog(button, builder, listener)
// crm: crmstats
@JvmName("formatMonthOf")
fun formatMonth(date: String): String = date.formatMonth()
// endregion

// region kpi
/** "12.50" -> "12.5", "10.00" -> "10" (the text itself when it isn't a number; "" for null). */
fun String?.formatDecimal(): String =
    this?.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: this.orEmpty()

@JvmName("formatDecimalOf")
fun formatDecimal(value: String?): String = value.formatDecimal()

/** A score rounded to two decimals, without trailing zeros. */
fun formatBigDecimal(value: java.math.BigDecimal): String =
    value.setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

/** "2026-12-14" -> "14 December 2026"; "-" when there is no date. */
fun String?.formatDateOrDash(): String = if (isNullOrEmpty()) "-" else formatDateLong()

@JvmName("formatDateOrDashOf")
fun formatDateOrDash(date: String?): String = date.formatDateOrDash()

/** "2026-12-14 08:00:00" -> "14 Dec 2026 08:00"; "-" when there is no date. */
fun formatDateOrEmptyDash(dateTime: String?): String = if (dateTime.isNullOrEmpty()) "-" else dateTime.convertDateTimeFormat()

/** The error text of a failed call, as the KPI screens show it. */
fun Resource<*>.getUnitStringChecked(context: Context): String = errorMessage ?: context.getString(co.evnero.bosscompany.R.string.request_error)

/** A message dialog with one button that closes it. */
fun showContextButtonDialog(context: Context, buttonLabelRes: Int, title: Int, message: String, cancelable: Boolean) {
    androidx.appcompat.app.AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(buttonLabelRes, null)
        .show()
}

/** The error of a failed call (or the server's error text) in a dialog with one closing button. */
fun Resource<*>.showContextButtonDialog(context: Context, title: Int, buttonLabelRes: Int) =
    showContextButtonDialog(context, buttonLabelRes, title, getUnitStringChecked(context), true)

fun String?.showContextButtonDialog(context: Context, title: Int, buttonLabelRes: Int) =
    showContextButtonDialog(context, buttonLabelRes, title, orEmpty(), true)
/** A failed request's text, one closing button that runs the listener's action. */
fun showErrorDialog(context: Context, message: String, listener: DialogListener) {
    AlertDialog.Builder(context)
        .setTitle(R.string.request_error)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.close) { _, _ -> listener.onAction() }
        .show()
}

/** A done message, one closing button that runs the listener's action. */
fun showSuccessDialog(context: Context, message: String, listener: DialogListener) {
    AlertDialog.Builder(context)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.close) { _, _ -> listener.onAction() }
        .show()
}

/** A confirmation: the positive button runs the callback's action (onDismissed), "no" its onConfirmed. */
fun showDialogWithListener(context: Context, message: Int, title: Int, cancelable: Boolean, positiveTextRes: Int, callback: DialogCallback) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(positiveTextRes) { _, _ -> callback.onDismissed() }
        .setNegativeButton(R.string.no) { _, _ -> callback.onConfirmed() }
        .show()
}
// endregion

// region cashflow
/** "2026-12-14" as "Mon, 14 Dec 2026" in the app's language (the cash-flow lists' dates). */
fun String.convertShortDayDate(context: Context): String =
    parseAs("yyyy-MM-dd", "E, dd MMM yyyy", context.resources.configuration.locale) ?: this

@JvmName("convertShortDayDateOf")
fun convertShortDayDate(date: String, context: Context): String = date.convertShortDayDate(context)

/** "2026-12" (a period number of the monthly statistics) as "December 2026". */
fun String.convertToMonthYear(): String = parseAs("yyyy-MM", "MMMM yyyy") ?: this

/** "2026-12-14" as "14 Dec". */
fun String.convertDateToDayMonth(): String = parseAs("yyyy-MM-dd", "dd MMM") ?: this

/** An amount as "1,500,000.5"; null as "". */
fun java.math.BigDecimal?.formatDecimal(): String =
    this?.let { java.text.DecimalFormat("#,##0.##", java.text.DecimalFormatSymbols(Locale.US)).format(it) } ?: ""

/** A whole amount as "1,500,000". */
fun Number.formatInteger(): String = java.text.DecimalFormat("#,##0", java.text.DecimalFormatSymbols(Locale.US)).format(this)

/** True when the call came back without an error; else shows the error and gives false. */
@OptIn(kotlin.contracts.ExperimentalContracts::class)
fun Resource<*>?.unWrap(context: Context): Boolean {
    kotlin.contracts.contract { returns(true) implies (this@unWrap != null) }
    if (this == null || (data == null && message == null)) return false
    showDialogError(context, getErrorMessage() ?: return true)
    return false
}

/** A plain message with a close button. */
fun Context.alert(@StringRes message: Int, @StringRes title: Int) {
    AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(true)
        .setPositiveButton(R.string.close, null).show()
}
// endregion

// region tasks
/** Shows the server's or the call's error under the request-error title. */
fun showContextButtonDialog(context: Context, message: String) = showDialogError(context, message)

/** True when the call came back without an error; an error is shown in a dialog. */
fun checkRequest(resource: Resource<*>?, context: Context): Boolean {
    if (resource == null || (resource.data == null && resource.message == null)) return false
    val error = resource.errorMessage ?: return true
    showContextButtonDialog(context, error)
    return false
}

/** A success message; the listener hears its close button. */
fun showSuccessDialog(context: Context, @StringRes title: Int, message: String, listener: DialogListener) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.close) { _, _ -> listener.onConfirmed() }
        .show()
}

/** Asks yes or no: yes runs the callback's action (onDismissed), no its onConfirmed. */
fun Activity.showDialog(@StringRes title: Int, @StringRes message: Int, callback: DialogCallback) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.yes) { _, _ -> callback.onDismissed() }
        .setNegativeButton(R.string.no) { _, _ -> callback.onConfirmed() }
        .show()
}

/** "08:30:00" as "08:30". */
fun String.convertTimeOnly(): String = parseAs("HH:mm:ss", "HH:mm") ?: this

/** Seconds from this time of day ("HH:mm") to [other]; negative when [other] is earlier. */
fun String.secondsBetweenTimes(other: String): Long {
    val format = SimpleDateFormat("HH:mm", Locale.US)
    val from = runCatching { format.parse(this) }.getOrNull() ?: return 0
    val to = runCatching { format.parse(other) }.getOrNull() ?: return 0
    return (to.time - from.time) / 1000
}
// endregion

// region budget
/** The view helpers of the budget screens, under the names they call them. */
fun View.gone() = setGone()

fun View.visible() = makeVisible()

fun showLoading(view: View) = view.makeVisible()

fun String.changeFormat(): String = formatDateLong()

fun formatDateTime(dateTime: String): String = dateTime.convertDateTimeFormat()

fun getCompatColor(context: Context, colorRes: Int): Int = context.contextColor(colorRes)

fun Context.formatAmount(amount: String): String = app.core.ui.ExportUtils.formatAmount(this, amount)

fun showErrorMessageDialog(activity: Activity, message: String) = showDialogError(activity, message)
// endregion

// region news
/** True when the call went through; else the error is shown (see [isResponseOk]) and it is false. */
fun Resource<*>?.isSuccessfull(activity: Activity): Boolean = this != null && activity.isResponseOk(this)

/** "14 Dec 2026" -> "2026-12-14" (the text itself when it isn't such a date). */
fun String.convertDisplayDateToIso(): String = parseAs("dd MMM yyyy", "yyyy-MM-dd") ?: this

@JvmName("styleEnabledToolbarButtonOf")
fun styleEnabledToolbarButton(view: View) = view.styleEnabledToolbarButton()

@JvmName("styleDisabledToolbarButtonOf")
fun styleDisabledToolbarButton(view: View) = view.styleDisabledToolbarButton()

@JvmName("showToastMessageOf")
fun showToastMessage(context: Context, message: String) = context.showToastMessage(message)

@JvmName("makeVisibleOf")
fun makeVisible(view: View) = view.makeVisible()

fun glideWith(context: Context): RequestManager = Glide.with(context)

@JvmName("openCameraFrom")
fun Activity.openCamera() = openCamera(this)

@JvmName("openGalleryFrom")
fun Activity.openGallery() = openGallery(this)
// endregion

// region invoice
/** dp to pixels on this screen, for a value in dp. */
@JvmName("dipToPixelsOf")
fun Float.dipToPixels(context: Context): Float = dipToPixels(this, context)

/** Opens (shows) a collapsible section. */
fun View.slideDown() = makeVisible()

/** Closes (hides) a collapsible section. */
fun View.slideUp() = setGone()

/** An amount as money, the way the app shows amounts (see ExportUtils.formatAmount). */
fun String.formatCurrency(context: Context): String = app.core.ui.ExportUtils.formatAmount(context, this)


/** "2026-12-15" -> "15" (the text itself when it isn't such a date). */
fun String.formatDay(): String = parseAs("yyyy-MM-dd", "dd") ?: this

/** "2026-12-15" -> "Dec" (the text itself when it isn't such a date). */
fun String.formatMonth(): String = parseAs("yyyy-MM-dd", "MMM") ?: this

/** A button that can't act yet (nothing typed). */
fun View.styleInactiveButton() = styleDisabledButton()

/** Hides the loading view of a call that came back; the call's error text, or null. */
fun Resource<*>.showError(loading: View): String? {
    loading.setGone()
    return getErrorMessage()
}

/** A status label: its text in [colorRes], on a background tinted [tintHex] ("#AARRGGBB"). */
fun android.widget.TextView.setTextColorAndTint(context: Context, colorRes: Int, tintHex: String) {
    setTextColor(context.contextColor(colorRes))
    backgroundTintList = android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor(tintHex))
}

/** "2026-12-15 10:00:00" -> "Dec" (the text itself when it isn't such a date). */
fun String.convertToMonthName(): String = take(10).formatMonth()

/** "2026-12-15 10:00:00" -> "15" (the text itself when it isn't such a date). */
fun String.convertToDayOfMonth(): String = take(10).formatDay()

/** Today in this format. */
fun java.text.SimpleDateFormat.formatCurrentDate(): String = format(java.util.Date())

/** The show/hide helpers under the name the invoice pickers call them by. */
object ViewHelper {
    fun makeVisible(view: View) = view.makeVisible()
    fun setGone(view: View) = view.setGone()
}

/** [amount] as money (see [String.formatCurrency]). */
@JvmName("formatCurrencyOf")
fun formatCurrency(amount: String, context: Context): String = amount.formatCurrency(context)

/** An amount as a plain number ("240000", "12.5"): the form the invoice form computes with and parses again. */
fun java.math.BigDecimal?.plainDecimal(): String = (this ?: java.math.BigDecimal.ZERO).stripTrailingZeros().toPlainString()

@JvmName("plainDecimalOf")
fun plainDecimal(value: java.math.BigDecimal?): String = value.plainDecimal()
// endregion

// region trips
/** [dp] in pixels on the screen of [context]. */
fun dpToPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

/** A message the user closes; the listener hears the close. */
fun showDialog(context: Context, title: String, message: String, listener: app.core.ui.DialogListener) {
    AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
        .setPositiveButton(R.string.close) { _, _ -> listener.onConfirmed() }.show()
}

/** A span of seconds as the clock reads it in UTC, "HH:mm:ss" (a trip's duration). */
fun Long.formatUnixTimeUtc(): String = java.text.SimpleDateFormat("HH:mm:ss", Locale.US)
    .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date(this * 1000))

/** The text's side pictures drawn in a colour resource (a status in its colour). */
fun tintCompoundDrawables(view: android.widget.TextView, colorRes: Int) {
    androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(
        view, android.content.res.ColorStateList.valueOf(view.context.contextColor(colorRes)))
}
// endregion

// region files
@JvmName("glideOf")
fun Context.getGlide(): RequestManager = Glide.with(this)

fun Fragment.glide(): RequestManager = Glide.with(this)

/** The file lists' icon look: the whole icon inside its view. */
fun <T> com.bumptech.glide.RequestBuilder<T>.withDefaultOptions(): com.bumptech.glide.RequestBuilder<T> = fitCenter()

/** True when the call came back without an error; an error is shown in a dialog. */
fun checkApiResponse(resource: Resource<*>?, context: Context): Boolean = checkRequest(resource, context)
// endregion
