package app.started

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.started.StartedActivity
import com.xw.repo.XEditText

/**
 * The layout is shared with DepartmentFragment and PositionFragment, so the label and hint are set
 * here.
 * The listener defaults to null so that the system can recreate the fragment after a rotation;
 * the recreated one reports to its new host screen.
 */
class DivisionFragment(private val listener: DivisionListener? = null) : Fragment() {
    interface DivisionListener {
        fun onDivisionChanged(name: String)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_required_before_start, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.labelTv).text = requireContext().getString(R.string.division_name)
        // The hint is set in code because the shared layout carries no division-specific text.
        requireView().findViewById<XEditText>(R.id.fieldXet).apply {
            hint = requireContext().getString(R.string.enter_division_name)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Gak ke pake
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                   // Gak ke pake
                }

                // Every change is reported, including an empty string when the field is cleared.
                override fun afterTextChanged(s: Editable?) {
                    // The text is trimmed, so input of only spaces arrives as an empty string.
                    val name = requireView().findViewById<XEditText>(R.id.fieldXet).textTrimmed
                    listener?.onDivisionChanged(name) ?: (requireActivity() as StartedActivity).vpAdapter.listener.onDivisionSelected(name)
                }
            })
        }
    }

}
