/*
 * Narrows the industry list in KpiTemplateIndustryActivity after each edit of the search field.
 * The trimmed text is matched against each industry name regardless of case, and a fresh
 * IndustryAdapter over the matches is bound to the list. The empty image appears when nothing
 * matches. activity.industries itself is never changed, so clearing the text restores every entry.
 */
package kpi.template.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.template.KpiTemplateIndustryActivity
import app.kpi.usetemplate.list.IndustryAdapter

import com.xw.repo.XEditText

class IndustrySearchWatcher(private val activity: KpiTemplateIndustryActivity) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        val text = activity.findViewById<XEditText>(R.id.kpiTemplateIndustrySearchEt).textTrimmed

        // Blank text first binds the full list; the filtering below then removes nothing, because
        // any name contains the empty string.
        if (text.isBlank()) {
            activity.adapter = IndustryAdapter(
                activity.industries,
                IndustrySelectionHandler(activity)
            )
            activity.findViewById<RecyclerView>(R.id.kpiTemplateIndustryRv).adapter = activity.adapter

            activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                if (activity.adapter.itemCount == 0) View.VISIBLE else View.GONE
        }

        val data = ArrayList(activity.industries)

        for (industry in activity.industries) {
            val lowerCaseIndustryName = industry.kpiTemplateIndustryName.toLowerCase()
            val lowerCaseText = text.toLowerCase()
            // For example, " Retail " trims to "retail", which keeps "Retail Banking" and removes
            // "Mining".
            if (!lowerCaseIndustryName.contains(lowerCaseText)) {
                data.remove(industry)
            }
        }

        activity.adapter = IndustryAdapter(data, IndustrySelectionHandler(activity))
        activity.findViewById<RecyclerView>(R.id.kpiTemplateIndustryRv).adapter = activity.adapter

        activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
            if (activity.adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

}
