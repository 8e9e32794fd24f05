/*
 * Handles the announce button on the news detail screen. Without edit permission it shows an error
 * dialog and stops. For news that is already active, it calls addNews directly with the activity's
 * announcement value. Otherwise it opens NewsPublishDialog with the branch, division, department,
 * position and employee lists as JSON arguments, and calls addNews from the dialog's publish
 * callback. The lists hold whatever the list observers last stored in the activity.
 */
package app.news.detail

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.news.NewsDetailActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_news_detail.loadingRl

class AnnounceClickListener(val activity: NewsDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!activity.rolePermission.canEdit) {
            AlertDialog.Builder(activity).run {
                setTitle(activity.getString(R.string.request_error))
                setMessage(R.string.you_have_no_permission_to_perform_this_action)
                setCancelable(true)
                setNegativeButton(activity.getString(R.string.close), null)
                show()
            }
            return
        }

        // Both addNews calls show the loading overlay first. They pass the news number as an Int,
        // or null when newsResponse or its companyNewsNo is null.
        if (activity.newsActive) {
            activity.loadingRl.makeVisible()
            activity.viewModel.repository.addNews(
                activity.newsResponse?.companyNewsNo?.toInt(),
                activity.announcement,
                null,
                null,
                emptyMap()
            )
        } else {
            val bundle = Bundle()
            val newsPublishDialog = NewsPublishDialog(object : NewsPublishDialog.OnPublishListener {
                override fun onPublish(isSendPush: String, isInAnnouncement: String, sourceIndex: Int, specificValue: String?, removedEmployeeNoList: List<Employee>?) {
                    activity.loadingRl.makeVisible()
                    // Target type 4 is a specific list of employees
                    val employeeNoList = if (sourceIndex == 4) removedEmployeeNoList?.map { it.employeeNo ?: "" } else null
                    // Indexes 0 to 3 each pick one filter key. For example, sourceIndex 2 with
                    // specificValue "7" sends mapOf("DepartmentNo" to "7"), while 4 and any other
                    // index send an empty map. A null specificValue becomes the text "null"
                    // through toString.
                    val mapsResult = when (sourceIndex) {
                        0 -> mapOf("BranchNo" to specificValue.toString())
                        1 -> mapOf("DivisionNo" to specificValue.toString())
                        2 -> mapOf("DepartmentNo" to specificValue.toString())
                        3 -> mapOf("PositionNo" to specificValue.toString())
                        else -> emptyMap()
                    }
                    activity.viewModel.repository.addNews(
                        activity.newsResponse?.companyNewsNo?.toInt(),
                        isInAnnouncement, isSendPush, employeeNoList, mapsResult
                    )
                }
            })
            // Each list is serialized with Gson into its own string argument, so the dialog
            // receives a snapshot of the lists at the moment it is opened.
            bundle.putString("BRANCH_DATA", Gson().toJson(activity.branches))
            bundle.putString("DIVISION_DATA", Gson().toJson(activity.divisions))
            bundle.putString("DEPARTMENT_DATA", Gson().toJson(activity.departments))
            bundle.putString("POSITION_DATA", Gson().toJson(activity.positions))
            bundle.putString("EMPLOYEE_DATA", Gson().toJson(activity.employees))
            newsPublishDialog.arguments = bundle
            newsPublishDialog.show(activity.supportFragmentManager, null)
        }
    }
}
