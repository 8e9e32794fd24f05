/*
 * Shows information about one file. Its JSON from the "fileDetails" extra is parsed and its name
 * becomes the toolbar title, the "currentFolder" extra becomes parentFileDetails, and the employee
 * list is fetched while a loading overlay is shown and FileInfoObserver watches the view model.
 */
package co.evnero.bosscompany.module.filesharing

import android.os.Bundle
import android.widget.RelativeLayout
import app.filesharing.ui.FileInfoObserver
import app.movefile.viewmodel.UserViewModel
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class FileInfoActivity : BaseActivity() {

    private val viewModel: UserViewModel by viewModel()
    lateinit var fileDetails: FileDetails
    var parentFileDetails: FileDetails? = null
    var employees: java.util.ArrayList<Employee> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_info)
        fileDetails = Gson().fromJson(intent.getStringExtra("fileDetails"), FileDetails::class.java)
        // Stays null when the "currentFolder" extra is absent, because Gson returns null for null
        // input.
        parentFileDetails = Gson().fromJson(intent.getStringExtra("currentFolder"), FileDetails::class.java)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        with(supportActionBar!!) {
            setTitle(fileDetails.fileName)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
        // The observer is registered before fetchEmployeeList is called. fileInfoViewModel is only
        // an alias for the Koin-injected viewModel.
        fileInfoViewModel.userProfile.observe(this, FileInfoObserver(this))
        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        fileInfoViewModel.fileRepository.fetchEmployeeList()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    val fileInfoViewModel: UserViewModel
        get() = viewModel
}
