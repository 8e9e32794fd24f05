/*
 * Filters the indicator list as the search text changes. After each edit it reads the trimmed
 * search text, builds a new adapter from the matching indicators and installs it on the list. It
 * then shows the empty-state image when no rows remain. Only afterTextChanged does any work.
 */
package app.kpi.template

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiIndicator
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.ChooseIndicatorActivity
import com.xw.repo.XEditText
import kpi.adapter.KpiIndicatorAdapter

class IndicatorSearchWatcher(private val activity: ChooseIndicatorActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {

        // The text is read from the view rather than the Editable passed in, and trimmed, so
        // leading and trailing spaces are ignored.
        val textSearch = activity.findViewById<XEditText>(R.id.kpiIndicatorSearchXet).textTrimmed

        // Blank text installs the full list, and execution then continues into the filter below.
        if (textSearch.isBlank()) {
            activity.adapter = activity.createAdapter(activity.indicators)
            activity.findViewById<RecyclerView>(R.id.kpiIndicatorRv).adapter = activity.adapter
            val empty = activity.adapter.itemCount == 0
            activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                if (empty) View.VISIBLE else View.GONE
        }

        val output = arrayListOf<KpiIndicator>()
        activity.indicators.forEach {
            // Matching is a case-insensitive substring test: the search "ales" keeps "Sales
            // Growth". Each name must be non-null.
            if (it.kpiIndicatorName!!.lowercase().contains(textSearch.lowercase())) {
                output.add(it)
            }
        }
        activity.adapter = activity.createAdapter(output)
        activity.findViewById<RecyclerView>(R.id.kpiIndicatorRv).adapter = activity.adapter
        // The empty-state image is shown only when the filtered adapter has no items.
        val empty = activity.adapter.itemCount == 0
        activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
            if (empty) View.VISIBLE else View.GONE
    }
}
