/*
 * Callback contract through which a chosen branch is reported, such as by BranchClickListener.
 */
package app.branch.callback

import co.evnero.bosscompany.data.response.Branch

interface BranchSelectListener {
    fun onBranchSelected(branch: Branch)
}
