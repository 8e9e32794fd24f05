/*
 * Filters the function list shown in KpiTemplateFunctionActivity each time the search text
 * changes. A new KpiFunctionAdapter is built from activity.functions, keeping only names that
 * contain the search text regardless of case. The empty image is shown when the result has no
 * rows.
 */
package kpi.template.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.template.KpiTemplateFunctionActivity
import app.kpi.usetemplate.list.KpiFunctionAdapter

import com.xw.repo.XEditText

class FunctionSearchWatcher(private val activity: KpiTemplateFunctionActivity) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        val text = activity.findViewById<XEditText>(R.id.kpiTemplateFunctionSearchEt).textTrimmed
        // Blank text rebinds the full list here; the filter below then keeps every item as well,
        // since every name contains an empty string.
        if (text.isBlank()) {
            activity.adapter = KpiFunctionAdapter(
                activity.functions,
                FunctionSelectionHandler(activity)
            )
            activity.findViewById<RecyclerView>(R.id.kpiTemplateFunctionRv).adapter = activity.adapter

            activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                if (activity.adapter.itemCount == 0) View.VISIBLE else View.GONE
        }

        val data = ArrayList(activity.functions)

        for (industry in activity.functions) {
            val lowerCaseIndustryName = industry.kpiTemplateFunctionName.toLowerCase()
            val lowerCaseText = text.toLowerCase()
            // Case-insensitive substring match on trimmed text: typing " Sal" becomes "sal", which
            // keeps "Sales Ops" and drops "Finance".
            if (!lowerCaseIndustryName.contains(lowerCaseText)) {
                data.remove(industry)
            }
        }

        activity.adapter = KpiFunctionAdapter(data, FunctionSelectionHandler(activity))
        activity.findViewById<RecyclerView>(R.id.kpiTemplateFunctionRv).adapter = activity.adapter

        // The empty image is toggled against the filtered adapter, so a search with no matches
        // shows it.
        activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
            if (activity.adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

}
