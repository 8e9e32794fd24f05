/*
 * Handles the packages-data response. It stops the pull-to-refresh spinner, then shows an error
 * dialog when the response carries an error message. Otherwise it builds a new BillingClient, with
 * the activity as purchase listener, and starts its connection with a PackagesBillingCallback that
 * holds the data and the client. A null response, or one with neither data nor message, only stops
 * the spinner.
 */
package app.packages.billing

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.PackagesData
import co.evnero.bosscompany.module.packages.PackagesActivity

import com.android.billingclient.api.BillingClient

import app.network.api.Resource

internal class PackagesDataObserver<T>(val activity: PackagesActivity) : Observer<Any> {
    override fun onChanged(t: Any?) {
        // Billing is only set up for a response that carries data and no error
        var buildbilling = false

        // A null value stays null and falls through every branch.
        val packagesResp = t as Resource<*>?
        activity.findViewById<SwipeRefreshLayout>(R.id.packagesSrl).isRefreshing = false
        when {
            packagesResp != null && (packagesResp.data != null || packagesResp.message != null) -> when {
                packagesResp.errorMessage != null -> {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(packagesResp.errorMessage!!)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                }
                else -> buildbilling = true
            }

        }

        when {
            buildbilling -> {
                // A message-only response leaves this null, and then no billing client is built.
                val packagesData = packagesResp!!.data as PackagesData?

                if (packagesData != null) {
                    // A local client, not stored on the activity; the callback receives it through
                    // its constructor.
                    val billingClient = BillingClient.newBuilder(activity).enablePendingPurchases()
                        .setListener(activity).build()
                    billingClient.startConnection(
                        PackagesBillingCallback(
                            activity,
                            packagesData,
                            billingClient
                        )
                    )
                }
            }
        }
    }
}
