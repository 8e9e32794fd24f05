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
 * The layout is shared with DivisionFragment and PositionFragment, so the label and hint are set
 * in code below.
 * The listener defaults to null so that the system can recreate the fragment after a rotation;
 * the recreated one reports to its new host screen.
 */
class DepartmentFragment(private val listener: DepartmentListener? = null) : Fragment() {
    interface DepartmentListener { fun onDepartmentChanged(name: String) }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_required_before_start, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.labelTv).text =
            requireContext().getString(R.string.department_name)

        // The label must be set before the listener is added. The listener reports the field's
        // text only.
        requireView().findViewById<XEditText>(R.id.fieldXet).apply {
            hint = requireContext().getString(R.string.enter_department)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    //gak ke pake
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // gak ke pake

                }

                // Every change is reported, including an empty string when the field is cleared.
                override fun afterTextChanged(s: Editable?) {
                    // The text is trimmed, so input of only spaces arrives as an empty string.
                    val name = requireView().findViewById<XEditText>(R.id.fieldXet).textTrimmed
                    listener?.onDepartmentChanged(name) ?: (requireActivity() as StartedActivity).vpAdapter.listener.onDepartmentSelected(name)
                }

            })
        }
    }


}
