/*
 * Returns RESULT_OK with an isEdit flag to the calling screen, setting the result before finish so
 * that it is delivered.
 */
package app.news.detail

import android.app.Activity
import android.content.Intent
import app.core.ui.DialogListener

class ResultConfirmListener(val owner : EditNewsObserver) : DialogListener {
    override fun onConfirm() {
        val returnIntent: Intent = Intent()
        returnIntent.putExtra("isEdit", true)
        owner.activity.setResult(Activity.RESULT_OK, returnIntent)
        owner.activity.finish()
    }
}
