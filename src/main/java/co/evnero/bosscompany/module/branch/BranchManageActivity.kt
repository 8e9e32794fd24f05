/*
 * Shows a form for adding a branch, or for editing one when the "Branch" intent extra holds
 * non-blank JSON. Edit mode fills the text fields and the coordinate lists from the parsed branch.
 * An area result under request 101 can replace those lists. After loading or after such a result,
 * updateSaveButton enables saving only when the trimmed name and address are non-empty and both
 * coordinate lists have entries. The save and area buttons share one listener class, told apart by
 * 0 and 1.
 */
package co.evnero.bosscompany.module.branch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.branch.view.BranchAddressWatcher
import app.branch.view.BranchManageResponseObserver
import app.branch.view.BranchTypesObserver
import app.branch.view.ValueObserver
import app.branch.viewmodel.BranchListViewModel
import app.network.api.disableToolbarButton
import app.network.api.enableToolbarButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_branch_manage.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BranchSaveClickListener

class BranchManageActivity : BaseActivity() {
    val viewModel: BranchListViewModel by viewModel()

    @JvmField var selectedBranch: Branch? = null
    @JvmField var isEditMode: Boolean = false
    @JvmField var latitudes = arrayListOf<String>()
    @JvmField var longitudes = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_branch_manage)
        val toolbar: Toolbar = findViewById(R.id.toolbarSaveTb)

        setSupportActionBar(toolbar)
        supportActionBar?.also {
            it.title = getString(R.string.add_branch)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // Response observer
        viewModel.branches.value.observe(this, BranchManageResponseObserver(this))
        viewModel.branchTypes.value.observe(this, BranchTypesObserver(this))

        val selectedBranchStr = intent?.getStringExtra("Branch")
        // A blank or missing extra keeps add mode. If Gson returns null, the also block is skipped
        // and add mode also stays.
        if (selectedBranchStr.isNullOrBlank().not()) {
            selectedBranch = Gson().fromJson(intent?.getStringExtra("Branch"), Branch::class.java)
            selectedBranch?.also { selectedBranch ->
                isEditMode = true
                supportActionBar?.also { it.title = getString(R.string.edit_branch) }
                selectedBranch.details?.forEach {
                    // orEmpty turns a null coordinate into an empty string, so both lists keep one
                    // entry per detail. For example, 3 details give 3 latitudes and 3 longitudes.
                    latitudes.add(it.latitude.orEmpty())
                    longitudes.add(it.longitude.orEmpty())
                    branchSelectAreaBt.text = getString(R.string.edit_branch_area)
                }
                branchNameXEt.setTextEx(selectedBranch.branchName)
                branchAddressXEt.setTextEx(selectedBranch.address)
                branchHpXEt.setTextEx(selectedBranch.phone)
                branchTlpXEt.setTextEx(selectedBranch.telephone)
                branchDeviceIdXEt.setTextEx(selectedBranch.deviceID)
                // Runs after the fields are filled so the button matches the loaded values. In add
                // mode it is not called here.
                updateSaveButton()
            }
        }

        branchNameXEt.addTextChangedListener(ValueObserver(this))
        branchAddressXEt.addTextChangedListener(BranchAddressWatcher(this))

        toolbarSaveBt.setOnClickListener(BranchSaveClickListener(0, this))
        branchSelectAreaBt.setOnClickListener(BranchSaveClickListener(1, this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            101 -> {
                if (resultCode == RESULT_OK) {
                    // Replaces the lists rather than appending. A missing extra yields an empty
                    // list, which disables saving.
                    latitudes = data?.getStringArrayListExtra("lats") ?: arrayListOf()
                    longitudes = data?.getStringArrayListExtra("") ?: arrayListOf()
                    branchSelectAreaBt.text = getString(R.string.edit_branch_area)
                    updateSaveButton()
                }
            }
        }
    }

    fun updateSaveButton() {
        when {
            // The checks run in order. A name of only spaces trims to empty and disables the
            // button even when the address and coordinates are set.
            branchNameXEt.textTrimmed.isEmpty() -> toolbarSaveBt.disableToolbarButton()
            branchAddressXEt.textTrimmed.isEmpty() -> toolbarSaveBt.disableToolbarButton()
            latitudes.isEmpty() || longitudes.isEmpty() -> toolbarSaveBt.disableToolbarButton()
            else -> toolbarSaveBt.enableToolbarButton()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar Up arrow acts the same as the back button.
        onBackPressed()
        return true
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
