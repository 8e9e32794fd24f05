/*
 * Bottom sheet that greets the user by the "name" argument and offers a button to create a budget
 * category. The button starts BudgetCategoryActivity with IS_STARTED set to "1", the extra
 * BudgetCategoryStatusObserver checks after a successful save, and then dismisses the sheet.
 */
package app.budget.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetCategoryActivity

class BudgetStartedDialogFragment : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val views: View = inflater.inflate(R.layout.layout_budget_started_dialog, container, false)

        // The name is read from the fragment arguments at each view creation, so the caller must
        // supply it before the sheet is shown.
        views.findViewById<TextView>(R.id.hiTv).text = StringBuilder()
            .append(getString(R.string.hi))
            .append(' ')
            .append(arguments?.getString("name"))
            .toString()

        views.findViewById<Button>(R.id.createCategoryBt).setOnClickListener{
            startActivity(Intent(views.context, BudgetCategoryActivity::class.java).apply {
                putExtra("IS_STARTED", "1")
            })
            // Dismissing after startActivity closes the sheet while the category screen opens over
            // the host.
            dismiss()
        }

        return views
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
