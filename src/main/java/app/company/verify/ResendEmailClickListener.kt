package app.company.verify

import android.view.View

internal class ResendEmailClickListener(private val dialogFragment: EditCompanyProfileDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Pass the company email back to the listener
        val listener = dialogFragment.listener
        listener.onValueSaved(dialogFragment.company.email ?: "", "resendEmail")
        dialogFragment.dismiss()
    }
}
