/*
 * Click handler made for each bound row; a tap forwards that row's branch to the adapter's
 * listener.
 */
package app.branch.ui

import android.view.View
import co.evnero.bosscompany.data.response.Branch

class BranchClickListener(
    private val adapter: BranchListAdapter,
    private val branch: Branch
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onBranchSelected(branch)
    }
}
