package app.dashboard.home

import android.content.Intent
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import app.util.AppLogger
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CrmPackage
//STAGE import co.evnero.bosscompany.module.crm.CrmActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CrmPackageObserver<T>(val fragment: ToolsFragment) : Observer<Resource<*>> {


    override fun onChanged(data: Resource<*>?) {
        with( fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl)) { this.setGone() }
        val context = fragment.requireActivity()
        data?.run {
            if ( this.data != null || this.message != null ) {
                if ( this.errorMessage == null ) {
                    @Suppress("UNCHECKED_CAST")
                    val crmPackage = this.data as List<CrmPackage>?
                    if ( crmPackage.isNullOrEmpty() ) {
                                val dialogListener = CrmDialogListener(this@CrmPackageObserver)
                                if ( fragment.viewModel.hasAccess() )  {
                                    AlertDialog.Builder(context)
                                        .setTitle(context.getText(R.string.access_denied))
                                        .setMessage(context.getText(R.string.boss_pintar_crm_is_not_available_for_your_company))
                                        .setCancelable(true)
                                        .setPositiveButton(context.getString(R.string.close), null)
                                        .show()
                                } else {
                                    AlertDialog.Builder(context)
                                        .setTitle(context.getString(R.string.activate_crm_free_trial))
                                        .setMessage(context.getString(R.string.grow_your_business_with_boss_pintar_crm))
                                        .setCancelable(false)
                                        .setPositiveButton(context.getString(R.string.yes)) { _, _ ->
                                            dialogListener.onDismissed()
                                        }
                                        .setNegativeButton(context.getString(R.string.no)) { _, _ ->
                                            dialogListener.onConfirmed()
                                        }
                                        .show()
                                }
                    } else {
                        val packageExpireDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                            .parse(crmPackage[0].packageExpiredDate?:"")?.time
                        if ( Calendar.getInstance().timeInMillis > (packageExpireDate?:0L) ) {
                            AppLogger.debug(StringBuilder().append(fragment.logTag).append(" no crm package").toString())
                            AlertDialog.Builder(context)
                                .setTitle(context.getText(R.string.access_denied))
                                .setMessage(context.getText(R.string.no_crm_package_anymore))
                                .setCancelable(true)
                                .setPositiveButton(context.getString(R.string.close), null)
                                .show()
                        } else {
                            AppLogger.debug(StringBuilder().append(fragment.logTag).append(" go to CrmActivity").toString())
//STAGE                             fragment.startActivity(Intent(fragment.requireActivity(), CrmActivity::class.java))
                        }
                    }
                } else {
                    AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.request_error))
                        .setMessage(this.message)
                        .setCancelable(true)
                        .setPositiveButton(context.getString(R.string.close), null)
                        .show()
                }
            }
        }
    }

}
