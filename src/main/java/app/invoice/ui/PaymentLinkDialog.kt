/*
 * Bottom sheet showing the payment link info layout, whose close icon dismisses the sheet.
 */
package app.invoice.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import co.evnero.bosscompany.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.layout_info_payment_link_dialog.view.*

class PaymentLinkDialog: BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.layout_info_payment_link_dialog, container, false).also {
            // The listener is attached before the view is returned, so the close icon works as
            // soon as the sheet shows.
            it.closeIv.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
