/*
 * Handles each LiveData emission of an industry request for KpiTemplateIndustryActivity. The value
 * is cast to Resource and the loading layout is passed to setGone. An error message opens a
 * dialog. A successful response with data stores the industries on the activity, binds an
 * IndustryAdapter wired to IndustrySelectionHandler, and hooks IndustrySearchWatcher to the search
 * field. The watcher later reads activity.industries and replaces activity.adapter.
 */
package kpi.template.ui

import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplateIndustry
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.template.KpiTemplateIndustryActivity
import app.kpi.usetemplate.list.IndustryAdapter

import com.xw.repo.XEditText

class IndustryListObserver<T : Any>(private val activity: KpiTemplateIndustryActivity) : Observer<T> {
    override fun onChanged(response: T) {
        val resource = response as Resource<*>?
        setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))
        if (resource != null) {
            // Only a response carrying data or a message is handled; an error message stops the update
            var hasNoErrors = false
            if (resource.data != null || resource.message != null) {
                if (resource.getErrorMessage() != null) {
                    val message = resource.getErrorMessage()!!
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                } else {
                    hasNoErrors = true
                }
            }
            // Unlike the function list, a success with null data changes nothing here, so a
            // message-only reply keeps the previous industries and adapter.
            if (hasNoErrors && resource.data != null) {
                // This new ArrayList copy becomes the unfiltered source that the search watcher
                // filters from.
                activity.industries = ArrayList(resource.data!! as Collection<KpiTemplateIndustry>)
                activity.adapter = IndustryAdapter(
                    activity.industries,
                    IndustrySelectionHandler(activity)
                )
                activity.findViewById<RecyclerView>(R.id.kpiTemplateIndustryRv).adapter = activity.adapter
                activity.findViewById<XEditText>(R.id.kpiTemplateIndustrySearchEt)
                    .addTextChangedListener(IndustrySearchWatcher(activity))
            }
        }
    }

}
