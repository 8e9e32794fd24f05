/*
 * Shows or hides the add button when the budget pages ask, but only for users whose
 * rolePermission.canAdd is true; for other users the button stays as it is.
 */
package app.budget.ui

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetListActivity

import app.budget.callbacks.BooleanCallback

import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabVisibilityListener(val activity: BudgetListActivity): BooleanCallback{
    override fun onResult(b: Boolean) {
        if(activity.rolePermission.canAdd){
          if(b){
              activity.findViewById<FloatingActionButton>(R.id.addFab).show()

          }else activity.findViewById<FloatingActionButton>(R.id.addFab).hide()
        }
    }
}
