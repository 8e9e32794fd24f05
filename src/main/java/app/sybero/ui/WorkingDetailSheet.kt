/*
 * Shows one employee's working logs in a bottom sheet. It decodes the SybeRoDetail JSON that
 * WorkingChildClickListener stores under WORKING_DETAIL, turns each index of its parallel lists
 * into a WorkingLogItem, and hands the rows to a SybeRoAdapter.
 */
package app.sybero.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.history.working.ui.SybeRoAdapter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SybeRoDetail
import co.evnero.bosscompany.module.history.working.SybeRoActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import java.util.ArrayList

class WorkingDetailSheet: BottomSheetDialogFragment() {
    private var gson= Gson()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_bottom_sheet_working_history, container, false)
        view.findViewById<ImageView>(R.id.closeIv).setOnClickListener { dismiss() }
        // Without arguments the sheet shows only the layout and its close button.
        if(arguments != null) {

            val workingbottomSheet= gson.fromJson(arguments!!.getString("WORKING_DETAIL"), SybeRoDetail::class.java)

            Log.e("tag",workingbottomSheet.empName?:"")

            // A missing name is shown as an empty string.
            view.findViewById<TextView>(R.id.nameWorkingTv).text= workingbottomSheet.empName ?: ""


            val list = ArrayList<SybeRoActivity.WorkingLogItem>()

            // logtype sets the row count. Every other list is read at the same index, so each must
            // be at least as long as logtype, and each element is cast to String.
            for (i in workingbottomSheet.logtype.indices) {
                list.add(
                    SybeRoActivity.WorkingLogItem(
                        workingbottomSheet.logtype[i] as String,
                        workingbottomSheet.duration[i] as String,
                        workingbottomSheet.branchName[i] as String,
                        workingbottomSheet.startDate[i] as String,
                        workingbottomSheet.endDate[i] as String,
                        workingbottomSheet.timezone[i] as String,
                        workingbottomSheet.isOfflineIn[i] as String,
                        workingbottomSheet.isOfflineOut[i] as String
                    )
                )
            }

            view.findViewById<RecyclerView>(R.id.workingDetailRv).adapter = SybeRoAdapter(requireActivity(), list)
            }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
