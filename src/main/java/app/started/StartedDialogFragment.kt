/*
 * Bottom sheet that greets the company by name and closes itself when its button is tapped. The
 * name is read from the companyName argument.
 */
package app.started

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import co.evnero.bosscompany.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class StartedDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root=inflater.inflate(R.layout.layout_started_dialog, container, false) as View
        val getStartedGreetingTv = root.findViewById<TextView>(R.id.getStartedGreetingTv)
        // The greeting is the hi string, a space, the company name and a period. For a companyName
        // of "North", that gives hi, then " North.".
        getStartedGreetingTv.text = StringBuilder().apply{
            append(getString(R.string.hi))
            append(' ')
            // If arguments or the key is missing, the null String passed to append is written as
            // the text "null".
            append(arguments?.getString("companyName"))
            append('.')
        }.toString()
        root.findViewById<Button>(R.id.getStartedBt).setOnClickListener {
            this.dismiss()
        }
        return root
    }

    /**
     * Only delegates to the superclass; no view state is kept here to release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
