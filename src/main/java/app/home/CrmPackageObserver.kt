package app.home

import android.content.Intent
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import unnamed.ConfirmDialogClickListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CrmPackage
//STAGE import co.evnero.bosscompany.module.crm.CrmActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CrmPackageObserver(
    internal val fragment: HomeFragment
) : Observer<Resource<List<CrmPackage>>?> {
    override fun onChanged(response: Resource<List<CrmPackage>>?) {
        val owner = this
        owner.fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        val dialog = AlertDialog.Builder(owner.fragment.requireActivity())
        val context = owner.fragment.requireActivity()

        // A response counts as successful only when it carries data or an error and has no error message
        val isSuccessful = when {
            response != null && (response.data != null || response.error != null) -> {
                val message = response.errorMessage
                if (message == null) {
                    true
                } else {
                    dialog.apply {
                        this.setTitle(context.getString(R.string.request_error))
                        this.setMessage(message)
                        this.setCancelable(true)
                        this.setNegativeButton(context.getString(R.string.close), null)
                    }
                    dialog.show()
                    false
                }
            }
            else -> false
        }

        if (isSuccessful) {
            val packages = response?.data
            if (packages == null || packages.isEmpty()) {
                when (owner.fragment.viewModel.companyCode) {
                    "" -> {
                        dialog.apply {
                            this.setTitle(context.getText(R.string.access_denied))
                            this.setMessage(context.getText(R.string.boss_pintar_crm_is_not_available_for_your_company))
                            this.setCancelable(true)
                            this.setNegativeButton(context.getString(R.string.close), null)
                        }
                        dialog.show()
                    }
                    else -> {
                        val dialogCallback = LoadingStateListener(owner)
                        dialog.apply {
                            this.setTitle(context.getString(R.string.activate_crm_free_trial))
                            this.setMessage(context.getString(R.string.grow_your_business_with_boss_pintar_crm))
                            this.setCancelable(false)
                            this.setPositiveButton(context.getString(R.string.yes), ConfirmDialogClickListener(0, R.string.activate_crm_free_trial, R.string.grow_your_business_with_boss_pintar_crm, context, dialogCallback))
                            this.setNegativeButton(context.getString(R.string.no), ConfirmDialogClickListener(1, R.string.activate_crm_free_trial, R.string.grow_your_business_with_boss_pintar_crm, context, dialogCallback))
                        }
                        dialog.show()
                    }
                }
            } else {
                val calendar = Calendar.getInstance()

                val packageExpiredDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(packages[0].packageExpiredDate.orEmpty())?.time ?: 0L
                when (calendar.timeInMillis > packageExpiredDate) {
                    true -> {
                        dialog.apply {
                            this.setTitle(context.getText(R.string.access_denied))
                            this.setMessage(context.getText(R.string.no_crm_package_anymore))
                            this.setCancelable(true)
                            this.setNegativeButton(context.getString(R.string.close), null)
                        }
                        dialog.show()
                    }
                    else -> {
//STAGE                         val intent = Intent(owner.fragment.activity, CrmActivity::class.java)
//STAGE                         intent.putExtra("favoritesFeature", owner.fragment.favoritesFeature.toString())
//STAGE                         owner.fragment.startActivity(intent)
                    }
                }
            }
        }
    }
}
