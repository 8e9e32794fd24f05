/*
 * Shows a permission screen for a single file and starts loading the employees to choose from.
 * onCreate expects a "fileDetails" intent extra holding FileDetails as JSON. The file name from
 * that extra becomes the toolbar subtitle. The employee list arrives through the view model's
 * filterList, which is observed by EmployeeLoadObserver.
 */
package co.evnero.bosscompany.module.filesharing

import android.os.Bundle
import app.filesharing.ui.EmployeeLoadObserver
import app.movefile.viewmodel.FilterViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.helper.enums.CrudPermission
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_file_permission.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilePermissionActivity : BaseActivity() {
    companion object {
        val defaultIndex:Int = 0
    }

    /**
     * Holds a name array and a number array, the selected positions in them, and the
     * CrudPermission those selections apply to.
     */
    class PermissionSelection(
        val nameList:Array<String>,
        val noList:Array<String>,
        val selectedIndexList:ArrayList<Int>,
        val crudPermission: CrudPermission) {
    }

    val viewModel by viewModel<FilterViewModel>()

    lateinit var fileDetails:FileDetails
    var employees = arrayListOf<Employee>()
    var employeeNames = arrayListOf<String>()
    var userIds = arrayListOf<String>()
    var userNames = arrayListOf<String>()
    var employeeIds = arrayListOf<String>()
    var nameIndexes = arrayListOf<Int>()
    var noIndexes = arrayListOf<Int>()
    var selectedIndexes = arrayListOf<Int>()
    var permissionIndexes = arrayListOf<Int>()
    lateinit var empNameList: Array<String>
    lateinit var empNoList: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_permission)

        val jsonFileDetails = intent.getStringExtra("fileDetails")
        // fileDetails must be assigned here, before the toolbar block below reads fileName for the
        // subtitle.
        fileDetails = Gson().fromJson(jsonFileDetails,FileDetails::class.java)

        setSupportActionBar(toolbarSubtitleTb)

        supportActionBar!!.run {
            title = getString(R.string.set_permission)
            subtitle = fileDetails.fileName
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }

        // The observer is attached before the load is requested, and LiveData ties delivery to
        // this activity's lifecycle.
        viewModel.filterList.observe(this, EmployeeLoadObserver(this))
        viewModel.getEmployeeFilter()
    }


    /**
     * The close icon set above ends this screen with finish() instead of navigating to a parent
     * activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
