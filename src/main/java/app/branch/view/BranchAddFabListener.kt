/*
 * Click handler for the branch list's add button: it logs the click, then starts
 * BranchManageActivity from the branch activity with no extras.
 */
package app.branch.view

import android.content.Intent
import android.view.View

import co.evnero.bosscompany.module.branch.BranchActivity
import co.evnero.bosscompany.module.branch.BranchManageActivity

class BranchAddFabListener(private val activity: BranchActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        com.orhanobut.logger.Logger.d("BranchActivity addFab()")
        activity.startActivity(Intent(activity, BranchManageActivity::class.java))
    }
}
