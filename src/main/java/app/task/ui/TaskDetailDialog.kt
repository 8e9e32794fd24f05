/*
 * Shows one task's details in a bottom sheet, filled entirely from the fragment's arguments
 * bundle, and passes button presses back to the host through Listener. onCreateView inflates the
 * layout and copies text and formatted dates into it. It decodes the additional employees from a
 * JSON string with Gson and AdditionalEmployeeType. It then wires four DialogButtonListener
 * instances, each holding an index and this dialog, while flags in the same bundle decide which
 * buttons stay enabled.
 */
package app.task.ui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.network.api.contextColor
import app.network.api.formatDateLong
import app.network.api.loadDrawable
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TaskAdditionalEmployee
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TaskDetailDialog(val listener: Listener) : BottomSheetDialogFragment() {
    /**
     * Callbacks for edit, delete and open/close requests; no task data is passed, so the host must
     * already know which task is shown.
     */
    interface Listener {
        fun onEdit()
        fun onDelete()
        fun close()
    }

    @SuppressLint("")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_task_detail_dialog, container, false)
        // With no arguments the layout is returned unfilled and no click listeners are attached.
        val bundle = arguments
        if (bundle != null) {
            view.findViewById<TextView>(R.id.titleTv).text = bundle.getString("TITLE")
            view.findViewById<TextView>(R.id.remarkTv).text = bundle.getString("REMARK")
            view.findViewById<TextView>(R.id.a_nameTv).text = bundle.getString("NAME")
            view.findViewById<TextView>(R.id.taskDetailTv).text = bundle.getString("TASK_DETAIL")
            // A missing date stays null through the safe call, so formatDateLong is skipped and
            // the view is left empty.
            view.findViewById<TextView>(R.id.startDateTv).text =
                bundle.getString("START_DATE")?.formatDateLong()
            view.findViewById<TextView>(R.id.finishDateTv).text =
                bundle.getString("FINISH_DATE")?.formatDateLong()
            view.findViewById<TextView>(R.id.createdTv).text = bundle.getString("CREATED")
            // One button toggles state: a closed task shows open_task, any other shows close_task,
            // and a missing isClosed key reads as false.
            view.findViewById<Button>(R.id.closeBt).text = requireContext().getString(
                if (bundle.getBoolean("isClosed")) R.string.open_task
                else R.string.close_task
            )

            // The value is a JSON array of TaskAdditionalEmployee; null, empty or whitespace-only
            // input shows "-" instead.
            val additionalEmployee = bundle.getString("additionalEmployee")
            if (!additionalEmployee.isNullOrBlank()) {
                val gson = Gson()
                val additionalEmployeeList: List<TaskAdditionalEmployee> =
                    gson.fromJson(bundle.getString("additionalEmployee"), AdditionalEmployeeType().type)
                if (additionalEmployeeList.size == 1) {
                    view.findViewById<TextView>(R.id.additionalEmployeeTv).text =
                        additionalEmployeeList[0].employeeName
                } else {
                    view.findViewById<TextView>(R.id.additionalEmployeeTv).apply {
                        // For names A, B and C the loop appends "A, ", "B, " and "C", so every
                        // entry but the last gets a comma. An empty array "[]" runs no iteration
                        // and appends nothing.
                        for (i in 0..additionalEmployeeList.size - 1) {
                            append(
                                additionalEmployeeList[i].employeeName +
                                        if (i != additionalEmployeeList.size - 1) ", "
                                        else ""
                            )
                        }
                    }
                }
            } else {
                view.findViewById<TextView>(R.id.additionalEmployeeTv).apply {
                    text = "-"
                }
            }

            view.findViewById<ImageView>(R.id.dismissIv).setOnClickListener(DialogButtonListener(1, this))
            view.findViewById<Button>(R.id.deleteBt).setOnClickListener(DialogButtonListener(2, this))
            view.findViewById<Button>(R.id.editBt).setOnClickListener(DialogButtonListener(3, this))
            view.findViewById<Button>(R.id.closeBt).setOnClickListener(DialogButtonListener(4, this))
            // getBoolean returns false for an absent key, so a bundle without canEdit disables
            // both edit and close, greying their border and text.
            if (!bundle.getBoolean("canEdit")) {
                view.findViewById<Button>(R.id.editBt).apply {
                    isEnabled = false
                    background = requireActivity().loadDrawable(R.drawable.border_gray)
                    setTextColor(requireActivity().contextColor(R.color.colorGray))
                }
                view.findViewById<Button>(R.id.closeBt).apply {
                    isEnabled = false
                    background = requireActivity().loadDrawable(R.drawable.border_gray)
                    setTextColor(requireActivity().contextColor(R.color.colorGray))
                }
            }
            // Delete is greyed differently, with a disabled drawable and a gray tint; a missing
            // canDelete flag also disables it.
            if (!bundle.getBoolean("canDelete")) {
                view.findViewById<Button>(R.id.deleteBt).apply {
                    isEnabled = false
                    background = requireContext().getDrawable(R.drawable.button_disable)
                    backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorGray
                        )
                    )
                }
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Routes the dialog's button clicks by index: dismiss, delete, edit, close.
    class DialogButtonListener(private val index: Int, private val dialog: TaskDetailDialog) :
        View.OnClickListener {
        /**
         * Only delete dismisses the sheet after notifying; edit and close just notify the listener
         * and leave the sheet showing. Any other index does nothing.
         */
        override fun onClick(v: View?) {
            when (index) {
                1 -> dialog.dismiss()
                2 -> {
                    dialog.listener.onDelete()
                    dialog.dismiss()
                }
                3 -> dialog.listener.onEdit()
                4 -> dialog.listener.close()
            }
        }
    }

    /**
     * Subclassing TypeToken keeps the full generic type at runtime, so Gson builds
     * TaskAdditionalEmployee objects rather than untyped maps.
     */
    class AdditionalEmployeeType : TypeToken<List<TaskAdditionalEmployee>?>()
}
