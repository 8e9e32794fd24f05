/*
 * Filters the indicator list as the user types, keeping names that contain the trimmed query
 * regardless of case, and rebuilding the adapter with the matches.
 */
package app.kpi.indicator

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import co.evnero.bosscompany.data.response.KpiIndicator
import kotlinx.android.synthetic.main.fragment_kpi_indicator.*

class SearchTextWatcher(private val fragment: KpiIndicatorFragment) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        val text = fragment.kpiIndicatorSearchXet.textTrimmed

        // A blank query first restores the full list; the filter below still runs and builds the
        // adapter again.
        if (text.isBlank()) {
            with(fragment) {
                adapter = createAdapter(kpiIndicators)
                kpiIndicatorRv.adapter = adapter
                emptyImageCl.isVisible = (adapter.itemCount == 0)
            }
        }

        // Works on a copy, so fragment.kpiIndicators keeps every item; for example, the query
        // "Sal" keeps "Monthly sales" and drops "Cost".
        val indicators = arrayListOf<KpiIndicator>().apply { addAll(fragment.kpiIndicators) }

        for (indicator in fragment.kpiIndicators) {
            // Every indicator must have a name, or this throws.
            val name = indicator.kpiIndicatorName!!.lowercase()
            val search = text.lowercase()

            if (!name.contains(search)) {
                indicators.remove(indicator)
            }
        }

        with(fragment) {
            adapter = createAdapter(indicators)
            kpiIndicatorRv.adapter = adapter
            emptyImageCl.isVisible = adapter.itemCount == 0
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
