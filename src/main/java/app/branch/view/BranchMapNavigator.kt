/*
 * Opens BranchMapActivity for a selected branch, passing the branch serialized to JSON by Gson.
 */
package app.branch.view

import android.content.Intent

import app.branch.callback.BranchSelectListener

import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.module.branch.BranchActivity
import co.evnero.bosscompany.module.branch.BranchMapActivity

import com.google.gson.Gson

class BranchMapNavigator(private val activity: BranchActivity) : BranchSelectListener {
    override fun onBranchSelected(branch: Branch) {
        val branchMapIntent = Intent(activity, BranchMapActivity::class.java)
        // The receiving screen must read the same "branch" key and parse the JSON back into a
        // Branch.
        branchMapIntent.putExtra("branch", Gson().toJson(branch))
        activity.startActivity(branchMapIntent)
    }
}
