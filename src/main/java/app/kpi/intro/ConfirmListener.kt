/*
 * Dialog action that notifies the intro listener, then dismisses the dialog.
 */
package app.kpi.intro

import app.core.ui.DialogListener

class ConfirmListener(private val dialog: KpiIntroDialog) : DialogListener {
	override fun onAction() {
		dialog.listener.onSampleSelected()
		dialog.dismiss()
	}
}
