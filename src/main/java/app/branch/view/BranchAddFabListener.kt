package app.branch.view

import android.content.Intent
import android.view.View

import co.evnero.bosscompany.module.branch.BranchActivity
import co.evnero.bosscompany.module.branch.BranchManageActivity

class BranchAddFabListener(private val activity: BranchActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        j4.r.a.i.b("BranchActivity addFab()")
        activity.startActivity(Intent(activity, BranchManageActivity::class.java))
    }
}
