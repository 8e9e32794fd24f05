/*
 * Sends a section click to the lambda with the holder's position read at click time.
 */
package app.kpi.evaluator.ui

import android.view.View

internal class HolderClickListener(
    private val holder: EvaluatorSectionAdapter.SectionHolder,
    private val listener: (Int) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        listener.invoke(holder.adapterPosition)
    }
}
