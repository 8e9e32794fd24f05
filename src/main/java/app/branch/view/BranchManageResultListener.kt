/*
 * On dialog confirm, sets RESULT_OK with an empty Intent on the observer's activity, then finishes
 * it so the caller gets that result.
 */
package app.branch.view

import android.app.Activity
import android.content.Intent

import app.core.ui.DialogListener

class BranchManageResultListener(private val owner: BranchManageResponseObserver) : DialogListener {
    override fun onConfirm() {
        val result = Intent()
        owner.activity.setResult(Activity.RESULT_OK, result)
        owner.activity.finish()
    }
}
