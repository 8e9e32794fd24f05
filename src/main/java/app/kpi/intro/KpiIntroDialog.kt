/*
 * Bottom sheet that offers to create sample data. Tapping the sample button shows a spinner and
 * asks the repository to insert the data, and the view model's result state then drives the
 * outcome. Each emitted result hides the spinner and shows a request-error alert, an error dialog,
 * or a success dialog whose confirmation notifies listener and closes the sheet. listener is
 * lateinit, so it must be set before a success is confirmed.
 */
package app.kpi.intro

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.showErrorDialog
import app.network.api.showSuccessDialog
import app.network.api.glide
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiIntroDialog : BottomSheetDialogFragment() {
	lateinit var listener: KpiIntroListener
	private val viewModel by viewModel<KpiIntroViewModel>()

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
		// SheetShowListener opens the sheet fully expanded and keeps it from being hidden.
		dialog.setOnShowListener(SheetShowListener)
		return dialog
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		val root = inflater.inflate(R.layout.bottomsheet_kpi_intro, container, false)

		// The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed; a
		// result the state already holds is delivered again once the view starts.
		viewModel.introState.observe(viewLifecycleOwner, Observer { response ->
			val progress = root.findViewById<ProgressBar>(R.id.kpiIntroLoadingLayout)
			progress.setGone()

			// A response with a pending error shows it and stops here
			val context = requireContext()
			var success = false
			// Only responses carrying data or an error are handled; a null or empty response just
			// hides the spinner.
			if (response != null && (response.data != null || response.error != null)) {
				if (response.getErrorMessage() == null) {
					success = true
				} else {
					val message = response.getErrorMessage()
					AlertDialog.Builder(context)
						.setTitle(context.getString(R.string.request_error))
						.setMessage(message)
						.setCancelable(true)
						.setPositiveButton(context.getString(R.string.close), null)
						.show()
				}
			}

			if (success) {
				if (response!!.data?.error != "") {
					// DismissListener closes the sheet without notifying listener.
					showErrorDialog(requireContext(), response.data?.error!!, DismissListener(this))
				} else {
					// ConfirmListener notifies listener first, then closes the sheet.
					showSuccessDialog(requireContext(), getString(R.string.kpi_sample_data_has_been_created),
							ConfirmListener(this))
				}
			}
		})

		// Display intro image
		requireContext().glide.load(R.drawable.template).into(root.findViewById<ImageView>(R.id.kpiIntroImage))

		root.findViewById<Button>(R.id.useSampleButton).setOnClickListener {
			val progress = root.findViewById<ProgressBar>(R.id.kpiIntroLoadingLayout)
			progress.makeVisible()

			// Nothing is returned here; the result reaches the user only through the introState
			// observer above.
			viewModel.repository.insertMasterSample()
		}

		root.findViewById<Button>(R.id.skipProcessButton).setOnClickListener {
			dismiss()
		}

		return root
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
