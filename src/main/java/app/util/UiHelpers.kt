package app.util

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import app.network.api.formatUnixTimeUtc
import co.evnero.bosscompany.R
import unnamed.DialogButtonListener

/** Dialogs the buy screens show. */
object UiHelpers {
    /** Yes runs the callback's action (onDismissed), no its onConfirmed. */
    @JvmStatic
    fun showDialogWithListener(activity: Activity, titleRes: Int, messageRes: Int, callback: DialogCallback) {
        AlertDialog.Builder(activity)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setCancelable(true)
            .setPositiveButton(R.string.yes, DialogButtonListener(0, titleRes, activity, null, callback))
            .setNegativeButton(R.string.no, DialogButtonListener(1, titleRes, activity, null, callback))
            .show()
    }

    /** Hides the loading layout of a call that came back; the call's error text, or null. */
    @JvmStatic
    fun getTextFromUnit(layout: android.widget.RelativeLayout?, name: String, target: android.widget.RelativeLayout?, resource: app.network.api.Resource<*>): String? {
        target?.let { app.network.api.setGone(it) }
        return resource.getErrorMessage()
    }

    /** Shows a buy screen's message with one button. */
    @JvmStatic
    fun showBuyEmpPackageDialog(activity: Activity, buttonRes: Int, builder: AlertDialog.Builder, listener: DialogInterface.OnClickListener?) {
        builder.setPositiveButton(activity.getString(buttonRes), listener).show()
    }

    @JvmStatic
    fun showBuyKpiPackageDialog(activity: Activity, buttonRes: Int, builder: AlertDialog.Builder, listener: DialogInterface.OnClickListener?) =
        showBuyEmpPackageDialog(activity, buttonRes, builder, listener)

    // The lead form's text fields: the text without surrounding spaces (the messages name the field).
    @JvmStatic
    fun isTrimmedEditBlank(editText: com.xw.repo.XEditText, viewMessage: String, textMessage: String): Boolean =
        editText.textTrimmed.isBlank()

    @JvmStatic
    fun getTrimmedEditText(editText: com.xw.repo.XEditText, viewMessage: String, textMessage: String): String =
        editText.textTrimmed

    @JvmStatic
    fun appendTrimmedEditText(editText: com.xw.repo.XEditText, message: String, builder: StringBuilder): String =
        builder.append(editText.textTrimmed).toString()

    @JvmStatic
    fun setNegativeButtonAndShow(builder: AlertDialog.Builder, text: String, listener: DialogInterface.OnClickListener?) {
        builder.setNegativeButton(text, listener).show()
    }

    /** A message with one button. */
    @JvmStatic
    fun showContextButtonDialog(context: android.content.Context, titleRes: Int, message: String, buttonRes: Int, listener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context).setTitle(titleRes).setMessage(message).setPositiveButton(buttonRes, listener).show()
    }

    /** Yes runs the callback's action (onDismissed), no its onConfirmed, as the CRM's confirmations do. */
    @JvmStatic
    fun showConfirmDialogWithListener(context: android.content.Context, titleRes: Int, messageRes: Int, callback: DialogCallback) {
        AlertDialog.Builder(context)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setCancelable(false)
            .setPositiveButton(R.string.yes, unnamed.ConfirmDialogClickListener(0, titleRes, messageRes, context, callback))
            .setNegativeButton(R.string.no, unnamed.ConfirmDialogClickListener(1, titleRes, messageRes, context, callback))
            .show()
    }

    @JvmStatic
    fun showBuyCrmPackageDialog(activity: Activity, buttonRes: Int, builder: AlertDialog.Builder, listener: DialogInterface.OnClickListener?) =
        showBuyEmpPackageDialog(activity, buttonRes, builder, listener)
    @JvmStatic
    fun showInvoiceButtonDialog(activity: Activity, buttonRes: Int, builder: AlertDialog.Builder, listener: DialogInterface.OnClickListener?) =
        showBuyEmpPackageDialog(activity, buttonRes, builder, listener)

    @JvmStatic
    fun showInvoiceManageButtonDialog(activity: Activity, buttonRes: Int, builder: AlertDialog.Builder, listener: DialogInterface.OnClickListener?) =
        showBuyEmpPackageDialog(activity, buttonRes, builder, listener)

    @JvmStatic
    fun newBuilderWithString(text: String) = StringBuilder(text)

    /** The builder's text with this month ("yyyy-MM") after it. */
    @JvmStatic
    fun appendAppVersion(builder: StringBuilder) = builder.append(app.core.ui.ExportUtils.currentYearMonth()).toString()

    /** The loading view of a call that came back is hidden; the call's error text, or null. */
    @JvmStatic
    fun <V : android.widget.RelativeLayout?, R : app.network.api.Resource<*>> getTextFromUnit(layout: V, resource: R): String? =
        getTextFromUnit(layout, "", layout, resource)

    @JvmStatic
    fun showDialogWithItemE(builder: AlertDialog.Builder, text: String, listener: DialogInterface.OnClickListener) {
        builder.setPositiveButton(text, listener).show()
    }

    /** The list helpers of the trip history, as [app.network.api] has them. */
    @JvmStatic
    fun contextColor(context: android.content.Context, colorRes: Int): Int = app.network.api.contextColor(context, colorRes)

    @JvmStatic
    fun formatDateLong(date: String): String = app.network.api.formatDateLong(date)

    @JvmStatic
    fun formatUnixTimeUtc(seconds: Long): String = seconds.formatUnixTimeUtc()
}
