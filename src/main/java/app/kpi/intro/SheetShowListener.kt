/*
 * When a bottom sheet dialog is shown, this finds its sheet container and sets the behavior to
 * open fully expanded, skip the collapsed state and refuse hiding. It also pulls the sheet back to
 * expanded whenever a drag starts, so it cannot be swiped away. Being an object, it is a single
 * instance shared by every dialog that uses it.
 */
package app.kpi.intro

import android.content.DialogInterface
import android.widget.FrameLayout
import android.view.View
import co.evnero.bosscompany.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object SheetShowListener : DialogInterface.OnShowListener {
	/**
	 * The cast throws if this listener is attached to any dialog other than a BottomSheetDialog.
	 */
	override fun onShow(dialog: DialogInterface?) {
		(dialog as BottomSheetDialog).let { sheetDialog ->
			val bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet) as FrameLayout?

			bottomSheet?.let { sheet ->
				val behavior = BottomSheetBehavior.from(sheet)
				behavior.state = BottomSheetBehavior.STATE_EXPANDED

				// Skip the collapsed state
				with(BottomSheetBehavior.from(sheet)) {
					this.skipCollapsed = true
				}

				// Make it non-hideable
				with(BottomSheetBehavior.from(sheet)) { this.isHideable = false }

				// Snap back to expanded as soon as the sheet is dragged
				val bottomSheetBehavior = BottomSheetBehavior.from(sheet)
				bottomSheetBehavior.addBottomSheetCallback(object :
					BottomSheetBehavior.BottomSheetCallback() {
					override fun onStateChanged(bottomSheet: View, newState: Int) {
						when (newState) {
							// Only the dragging state is handled; all other states pass through
							// unchanged.
							BottomSheetBehavior.STATE_DRAGGING -> BottomSheetBehavior.from(bottomSheet).state =
								BottomSheetBehavior.STATE_EXPANDED
							else -> {}
						}
					}

					override fun onSlide(bottomSheet: View, slideOffset: Float) {
					}
				})
			}
		}
	}

}
