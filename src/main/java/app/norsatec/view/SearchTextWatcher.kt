/*
 * Filters the period list by name after every edit of the search field. It rebuilds the adapter
 * each time and shows the empty image when nothing matches.
 */
package app.norsatec.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec
import com.xw.repo.XEditText
import java.util.Locale

class SearchTextWatcher(
    private val fragment: NorsaTecFragment
) : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // The text is read from the view itself and trimmed, not taken from the editable argument.
        val extractedText =
            fragment.requireView().findViewById<XEditText>(R.id.norsaTecSearchXet).textTrimmed
        // A blank query rebuilds the adapter from the full list; the filtering pass below still
        // runs afterwards and sets the final adapter.
        if (extractedText.isBlank()) {
            fragment.adapter = fragment.createAdapter(fragment.kpiPeriods)

            fragment.requireView().findViewById<RecyclerView>(R.id.norsaTecRv).adapter =
                fragment.adapter

            fragment.requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                if (fragment.adapter.itemCount == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        val filteredList = arrayListOf<NorsaTec>().apply {
            addAll(fragment.kpiPeriods)
        }

        // Matching is a case-insensitive substring test in the default locale, so the query ab
        // keeps Cabin and drops Test; a null name throws.
        fragment.kpiPeriods.forEach {
            if (!it.norsaTecName!!.lowercase(Locale.getDefault())
                    .contains(extractedText.lowercase(Locale.getDefault()))
            ) {
                filteredList.remove(it)
            }
        }

        fragment.adapter = fragment.createAdapter(filteredList)

        fragment.requireView().findViewById<RecyclerView>(R.id.norsaTecRv).adapter = fragment.adapter

        // Only the empty image is toggled here; the list keeps the visibility that refreshList
        // last set.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = if (fragment.adapter.itemCount == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
