/*
 * Filters the displayed templates by name after each text change, reading the trimmed text from
 * the search field itself. It builds a new adapter over a filtered copy, leaving the fragment's
 * templates list intact, and shows the empty-state image whenever the new adapter has no items.
 */
package app.kpi.template

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplate
import com.xw.repo.XEditText
import java.util.Locale

class SearchTextWatcher(private val fragment: KpiTemplateFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val keywords = (fragment.requireView().findViewById<XEditText>(R.id.kpiTemplateSearchXet))
            .textTrimmed

        // A blank field shows the full list.
        if (keywords.isBlank()) {
            fragment.adapter = fragment.createAdapter(fragment.templates)
            fragment.requireView().findViewById<RecyclerView>(R.id.kpiTemplateRv).adapter = fragment.adapter

            fragment.requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                if (fragment.adapter.itemCount == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        val copyList = mutableListOf<KpiTemplate>().apply {
            addAll(fragment.templates)
        }

        // Matching is a case-insensitive substring test in the default locale, so the keyword
        // "ale" keeps a template named "Sales"; each template needs a non-null name.
        fragment.templates.forEach {
            if (!it.kpiTemplateName!!.lowercase(Locale.getDefault()).contains(keywords.lowercase(Locale.getDefault()))) {
                copyList.remove(it)
            }
        }

        fragment.adapter = fragment.createAdapter(copyList)
        fragment.requireView().findViewById<RecyclerView>(R.id.kpiTemplateRv).adapter = fragment.adapter

        // Only the empty-state image is toggled here; the list visibility that refreshList set is
        // left unchanged.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
            if (fragment.adapter.itemCount == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        /* No action */
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        /* No action */
    }
}
