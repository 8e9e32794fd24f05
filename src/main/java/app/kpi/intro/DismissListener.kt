/*
 * Dialog action that only dismisses the intro dialog.
 */
package app.kpi.intro

import app.core.ui.DialogListener

class DismissListener(private val dialog: KpiIntroDialog) : DialogListener {
	override fun onAction() {
		dialog.dismiss()
	}
}
