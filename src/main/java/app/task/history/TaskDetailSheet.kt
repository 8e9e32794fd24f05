/*
 * Shows a bottom sheet that lists one task's details. TaskDetailOpener writes the task as Gson
 * JSON under "TASK_DETAILS" in the fragment arguments. onCreateView parses that string back into a
 * Task and gives its details list to a TaskDetailsAdapter on the sheet's RecyclerView, with
 * vertical dividers between the rows.
 */
package app.task.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Task
import app.task.history.adapter.TaskDetailsAdapter

// BottomSheetFragment untuk memunculkan BottomSheet Task Detail.
class TaskDetailSheet: BottomSheetDialogFragment() {
    // START: Property
    val gson = Gson()
    // END: Property

    // START: onCreateView
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? { // Memunculkan Bottom sheet fragment.
        val view = inflater.inflate(
                R.layout.layout_bottom_sheet_task_history,
                container,
                false
        )
        // With no arguments the inflated layout is returned without an adapter, so the list stays
        // empty.
        arguments?.let { args ->
            val taskData = gson.fromJson(
                    args.getString("TASK_DETAILS"),
                    Task::class.java
            )
            view.findViewById<RecyclerView>(R.id.taskDetailRv).addItemDecoration(
                    DividerItemDecoration(
                            context!!,
                            RecyclerView.VERTICAL
                    )
            )
            // The parsed task must carry a non-null details list, or opening the sheet throws
            // here.
            view.findViewById<RecyclerView>(R.id.taskDetailRv).adapter = TaskDetailsAdapter(
                    context!!,
                    taskData.details!!
            )
        }
        return view
    }
    // END: onCreateView

    // START: onDestroyView
    override fun onDestroyView() {
        super.onDestroyView()
    }
    // END: onDestroyView
}
