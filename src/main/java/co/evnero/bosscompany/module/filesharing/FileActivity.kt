/*
 * Runs the file-sharing screen. It shows a toolbar, a breadcrumb row of opened folders, and a
 * FileBrowserFragment that is swapped into R.id.fileFl for each folder. onCreate sets the default
 * sort, registers observers on the view model, and requests the current employee, storage left and
 * root folder. folderPath, currentDepth and targetDepth are shared by opening folders, back
 * presses and breadcrumb taps, and they move together with the fragment back stack. A picked
 * file's Uri is held in pendingUri, and uploadFile sends a multipart POST authenticated with the
 * token stored in shared preferences.
 */
package co.evnero.bosscompany.module.filesharing

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.filesharing.ui.AddFileClickListener
import app.filesharing.ui.FileActivityUiUpdater
import app.filesharing.ui.FileBrowserFragment
import app.filesharing.ui.FileDetailsObserver
import app.filesharing.ui.SortFileDialog
import app.filesharing.ui.StorageLeftObserver
import app.filesharing.ui.UploadResultReceiver
import app.files.adapter.FilePathAdapter
import app.files.listener.FilePositionListener
import app.files.listener.SortListener
import app.movefile.viewmodel.FileViewModel
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.helper.enums.SortFileMethod
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.packages.PackagesActivity
import com.getbase.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest
import org.koin.androidx.viewmodel.ext.android.viewModel

class FileActivity : BaseActivity() {
    companion object {
        /**
         * Starting value for both currentDepth and targetDepth.
         */
        const val initialDepth: Int = 0
    }

    /**
     * Returns false only when the stored userRole is the empty string and either the open folder's
     * allowCreate is null or empty, or the current employee's number is not one of its
     * comma-separated entries. A missing role or any other role returns true. Entries are compared
     * exactly and are not trimmed, so "12,34" matches "34" but "12, 34" does not. In the
     * restricted case both fileDetails and the current employee must already be loaded, because
     * both are force-unwrapped.
     */
    fun canCreateFile(): Boolean {
        val preferences =
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
        val userRole: String? = preferences.getString("userRole", null)
        if (userRole == "") {
            val allowCreate = fileDetails!!.allowCreate
            if (allowCreate.isNullOrEmpty()) {
                return false
            }
            val fileAllowCreateList = allowCreate.split(",")
            val currentEmployeeNo = fileViewModel.fileRepository.getCurrentEmployee()!!.employeeNo

            if (currentEmployeeNo !in fileAllowCreateList) {
                return false
            }
        }
        return true
    }

    /**
     * Does nothing when no folder is open (fileDetails or its fileID is null) or no token is
     * stored. Otherwise the token becomes the APIKEY header and the open folder's ID becomes
     * ParentFileID. The same arguments are handed to UploadResultReceiver for handling the result.
     * The endpoint is the bosscompany.api.url system property with "api/uploadFile" appended, or a
     * fixed address when that property is unset.
     */
    fun uploadFile(
        file: Uri,
        context: Context,
        owner: LifecycleOwner
    ) {
        Log.d("", "Path")

        val s: String = file.toString()
        val filePath: String = if (s.startsWith("file://")) {
            val pathStartIndex: Int = s.indexOf('s')
            "/" + s.substring(pathStartIndex)
        } else {
            file.toString()
        }
        val parentFileID = fileDetails?.fileID

        if (parentFileID != null) {
            val preferences =
                getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
            val token: String? = preferences.getString("token", null)

            token?.let {
                val multipart = MultipartUploadRequest(
                    this,
                    System.getProperty("bosscompany.api.url")?.plus("api/uploadFile") ?: "https://app.upload.example/api/uploadFile"
                )
                // "userfile" is the multipart form field the server reads the file from.
                multipart.addFileToUpload(filePath, "userfile")
                multipart.setMethod("POST")
                multipart.addHeader("APIKEY", it)
                multipart.addHeader("ParentFileID", parentFileID)
                multipart.addHeader("FileName", file.toString().substring(file.toString().indexOf("") + 3))
                // Starts the upload; status callbacks go to UploadResultReceiver and are bound to
                // owner's lifecycle.
                multipart.subscribe(context, owner,
                    UploadResultReceiver(
                        parentFileID,
                        this,
                        filePath,
                        file,
                        context,
                        owner
                    )
                )
            }
        }
    }

    /**
     * Injected by Koin; fileViewModel below is only an alias for it.
     */
    val viewModel: FileViewModel by viewModel()
    lateinit var itemPermission: MenuItem
    lateinit var selectItem: MenuItem
    lateinit var sortItem: MenuItem
    /**
     * The folder whose contents are listed, null until assigned. canCreateFile, uploadFile,
     * showFileList and the select action all read it.
     */
    var fileDetails: FileDetails? = null
    /** The folder on screen. */
    var currentFolder: FileDetails?
        get() = fileDetails
        set(value) { fileDetails = value }
    val gson: Gson = Gson()
    /**
     * Depth of the folder on screen. navigateToPathIndex keeps stepping up while it differs from
     * targetDepth.
     */
    var currentDepth: Int = initialDepth
    /**
     * Set to the breadcrumb position the user taps.
     */
    var targetDepth: Int = initialDepth
    /**
     * Breadcrumb list with the root first and the folder on screen last.
     */
    var folderPath: ArrayList<FileDetails> = arrayListOf()
    lateinit var pathAdapter: FilePathAdapter
    /**
     * Uri returned by the file chooser, kept here instead of being uploaded on the spot.
     */
    var pendingUri: Uri? = null
    lateinit var scaleUpAnimation: Animation
    lateinit var scaleDownAnimation: Animation

    val fileViewModel: FileViewModel
        get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file)
        // Sort defaults are set before any list is fetched, so the first list is ordered by name,
        // ascending.
        fileViewModel.fileRepository.setSortFileMethod(SortFileMethod.NAME)
        fileViewModel.fileRepository.setSortAscending(true)
        scaleUpAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_up_fam)
        scaleDownAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_down_fam)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        with(supportActionBar!!) {
            setTitle(getString(R.string.file_sharing))
            setDisplayHomeAsUpEnabled(true)
        }
        fileViewModel.getFileDetails().observe(this, FileDetailsObserver(this))
        fileViewModel.fileListLiveData.observe(this, StorageLeftObserver(this))
        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        fileViewModel.fileRepository.fetchCurrentEmployee()
        fileViewModel.fileRepository.fetchStorageLeft()
        fileViewModel.fileRepository.fetchRootFolder()
        val preferences =
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
        val userRole: String? = preferences.getString("userRole", null)
        // Uses the same role test as canCreateFile: an empty stored role hides the buy-package
        // button, and any other role gets a button that opens PackagesActivity.
        if (userRole == "") {
            findViewById<Button>(R.id.buyPackageBt).visibility = View.GONE
        } else {
            findViewById<Button>(R.id.buyPackageBt).setOnClickListener {
                startActivity(Intent(this, PackagesActivity::class.java))
            }
        }
        // The sort row and the toolbar sort item build the same dialog. It receives the current
        // method's name under "sortFile". On a change, the repository's method, the label and the
        // fragment are all updated.
        findViewById<LinearLayout>(R.id.sortLl).setOnClickListener {
            val dialog = SortFileDialog()
            dialog.listener = object : SortListener {
                override fun onSortChanged(sortFileMethod: SortFileMethod) {
                    fileViewModel.fileRepository.setSortFileMethod(sortFileMethod)
                    findViewById<TextView>(R.id.sortTv).text = when (sortFileMethod) {
                        SortFileMethod.NAME -> getString(R.string.name)
                        SortFileMethod.TYPE -> getString(R.string.type)
                        SortFileMethod.LAST_MODIFIED -> getString(R.string.last_modified)
                    }
                    showFileList()
                }
            }
            val args = Bundle()
            args.putString("sortFile", fileViewModel.fileRepository.getSortFileMethod().toString())
            dialog.arguments = args
            dialog.show(supportFragmentManager, null)
        }
        findViewById<FloatingActionButton>(R.id.newFolderFab).setOnClickListener(
            AddFileClickListener(
                this
            )
        )
        // Goes through the permission check before the chooser opens.
        findViewById<FloatingActionButton>(R.id.uploadFileFab).setOnClickListener {
            requestFilePick()
        }
    }

    /**
     * Appends the folder to the breadcrumb, then replaces the fragment with one that receives the
     * folder as JSON under "fileDetails". Throws when the folder is null, or when the view model's
     * folder data is not loaded yet, because the root comparison unwraps it. currentDepth is not
     * changed here.
     */
    fun openFolder(fileDetails: FileDetails?) {
        folderPath.add(fileDetails!!)
        updatePathView()
        val fragment = FileBrowserFragment()
        fragment.listener = FileActivityUiUpdater(this)
        val args = Bundle()
        args.putString("fileDetails", gson.toJson(fileDetails))
        fragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.fileFl, fragment)
            .apply {
                // Only subfolders are added to the back stack, not the root folder
                if (fileDetails.fileID != fileViewModel.getFileDetails().value!!.data!!.fileID) {
                    addToBackStack(null)
                }
            }
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filesharing, menu)
        // The three items are stored in lateinit fields, so reading them before the menu is
        // created throws.
        itemPermission = menu!!.findItem(R.id.itemPermission)
        selectItem = menu.findItem(R.id.itemSelect)
        sortItem = menu.findItem(R.id.itemSort)
        val preferences =
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
        val userRole: String? = preferences.getString("userRole", null)
        // An empty stored role hides the permission item, matching the role test in onCreate.
        if (userRole == "") {
            itemPermission.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemPermission -> {
                // Opens permissions for the view model's folder data (the folder openFolder treats
                // as root), not for fileDetails. The tap is ignored silently when that data is not
                // loaded.
                if (fileViewModel.getFileDetails().value?.data != null) {
                    val intent = Intent(this, FilePermissionActivity::class.java)
                    val gson = Gson()
                    intent.putExtra(
                        "fileDetails",
                        gson.toJson(fileViewModel.getFileDetails().value!!.data!!)
                    )
                    startActivity(intent)
                }
            }
            R.id.itemSelect -> {
                // When no folder is open, falls back to the view model's folder data and stores it
                // in fileDetails. If that data is also missing, shows an error and consumes the
                // tap by returning true.
                fileDetails ?: run {
                    if (fileViewModel.getFileDetails().value?.data == null) {
                        AlertDialog.Builder(this).apply {
                            setTitle(R.string.request_error)
                            setMessage(R.string.retrieving_data_failed_please_refresh)
                            setCancelable(true)
                            setPositiveButton(getString(R.string.close), null)
                        }.create().show()
                        return true
                    }
                    fileDetails = fileViewModel.getFileDetails().value!!.data
                }
                val intent = Intent(this, MultiSelectFileActivity::class.java)
                intent.putExtra("fileDetails", Gson().toJson(fileDetails))
                startActivity(intent)
            }
            R.id.itemSort -> {
                val dialog = SortFileDialog()
                dialog.listener = object : SortListener {
                    override fun onSortChanged(sortFileMethod: SortFileMethod) {
                        fileViewModel.fileRepository.setSortFileMethod(sortFileMethod)
                        findViewById<TextView>(R.id.sortTv).text = when (sortFileMethod) {
                            SortFileMethod.NAME -> getString(R.string.name)
                            SortFileMethod.TYPE -> getString(R.string.type)
                            SortFileMethod.LAST_MODIFIED -> getString(R.string.last_modified)
                        }
                        showFileList()
                    }
                }
                val args = Bundle()
                args.putString("sortFile", fileViewModel.fileRepository.getSortFileMethod().toString())
                dialog.arguments = args
                dialog.show(supportFragmentManager, null)
            }
        }
        // Every item, including the handled ones, still goes on to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Lowers both depths and drops the last breadcrumb before the default back action pops the
     * fragment back stack or finishes the screen. For example, the path [root, A, B] becomes
     * [root, A].
     */
    override fun onBackPressed() {
        currentDepth -= 1
        targetDepth -= 1
        if (folderPath.isNotEmpty()) {
            folderPath.removeAt(folderPath.lastIndex)
            updatePathView()
        }
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 200 is the code passed to requestPermissions in requestFilePick. A grant retries the
        // pick, while a denial or an empty result shows a dialog.
        when (requestCode) {
            200 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestFilePick()
                } else {
                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.access_denied)
                        setMessage(R.string.device_storage_is_required_to_pick_file)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                }
            }
        }
    }

    fun requestFilePick() {
        // With storage permission held, opens a chooser for any MIME type, limited to local
        // content, under request code 100. Otherwise it asks for the permission and continues in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "*/*"
                putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            }
            startActivityForResult(intent, 100)
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                200
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // data is force-unwrapped, so a RESULT_OK without an Intent throws. The chosen Uri is kept
        // and a fresh storage-left value is requested.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            pendingUri = data!!.data
            fileViewModel.fileRepository.fetchStorageLeft()
        }
    }

    /**
     * Builds a new adapter on every call instead of notifying the old one. Tapping an entry sets
     * targetDepth to that position and calls navigateToPathIndex.
     */
    fun updatePathView() {
        pathAdapter = FilePathAdapter(
            this,
            folderPath,
            object : FilePositionListener {
                override fun onFilePositioned(
                    fileDetails: FileDetails,
                    position: Int
                ) {
                    targetDepth = position
                    navigateToPathIndex()
                }
            }
        )
        findViewById<RecyclerView>(R.id.filePathRv).adapter = pathAdapter
        // Scrolls to the last entry so the current folder stays in view.
        if (folderPath.size > 1) {
            findViewById<RecyclerView>(R.id.filePathRv).scrollToPosition(folderPath.size - 1)
        }
    }

    /**
     * Each call moves up at most one level: it lowers currentDepth, drops the last breadcrumb and
     * pops one fragment. For example, with currentDepth 3 and a tap on position 1, one call leaves
     * currentDepth at 2 with the path one entry shorter. Reaching position 1 takes a second call.
     */
    fun navigateToPathIndex() {
        if (currentDepth != targetDepth) {
            currentDepth -= 1
            folderPath.removeAt(folderPath.lastIndex)
            pathAdapter.notifyDataSetChanged()
            if (folderPath.size > 1) {
                findViewById<RecyclerView>(R.id.filePathRv).scrollToPosition(folderPath.size - 1)
            }
            supportFragmentManager.popBackStack()
        }
    }

    /** The root folder arrived: it is opened once, as the first of the path. */
    fun showFileDetails(root: FileDetails) {
        // The empty-path guard keeps the root from being pushed again if the root arrives more
        // than once.
        if (folderPath.isEmpty()) openFolder(root)
    }

    fun refreshList() = showFileList()

    /**
     * Replaces the fragment without touching the back stack, so the breadcrumb and depths stay
     * unchanged. When fileDetails is null the fragment gets no arguments.
     */
    fun showFileList() {
        val fragment = FileBrowserFragment()
        fragment.listener = FileActivityUiUpdater(this)

        fileDetails?.let {
            val args = Bundle()
            args.putString("fileDetails", Gson().toJson(it))
            fragment.arguments = args
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fileFl, fragment)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit()
    }

}
