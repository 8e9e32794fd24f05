/*
 * Lists the files of one folder or system category, lets the user pick several of them and then
 * move, copy, delete, download or select all of them. onCreate decodes the folder from a JSON
 * extra, registers a download-complete receiver, hooks four view-model LiveData streams to
 * observer classes and starts a load. Selection flows from FileAdapter through its
 * SelectionChangeListener into selectedFileIds, the toolbar subtitle and the four action menu
 * items. The download path is: pick the selected entries, check storage permission, run
 * MultiSelectDownloadCoroutine, then let the receiver count completions in downloadIds until the
 * list empties.
 */
package co.evnero.bosscompany.module.filesharing

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.showToast
import app.core.ui.DialogCallback
import app.filesharing.ui.FilesLoadObserver
import app.filesharing.ui.MultiSelectDownloadCoroutine
import app.filesharing.ui.SystemFilesObserver
import app.files.adapter.FileAdapter
import app.files.listener.SelectionChangeListener
import app.movefile.viewmodel.ModuleViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ConfirmDialogClickListener
import unnamed.FileShareResponseObserver
import java.io.File
import java.util.Collections

class MultiSelectFileActivity : BaseActivity() {
    val viewModel by viewModel<ModuleViewModel>()
    /**
     * Set in onCreate from the "fileDetails" extra; its fileID must be non-null and parse as an
     * Int, otherwise the !! or toInt calls here and in the delete path throw.
     */
    lateinit var currentFolderDetails: FileDetails
    var files = arrayListOf<FileDetails>()
    /**
     * Replaced wholesale by whatever list the adapter passes to onSelectionChanged, and also
     * handed to the adapter when it is rebuilt.
     */
    var selectedFileIds = arrayListOf<String>()
    /**
     * Assigned only in onCreateOptionsMenu; the selection listener writes isEnabled on all four
     * items, so a selection change before the menu exists would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var itemMove: MenuItem
    lateinit var itemCopy: MenuItem
    lateinit var itemDownload: MenuItem
    lateinit var itemDelete: MenuItem
    /**
     * True when the folder id is zero or below; it is forwarded to MoveFileActivity with the
     * selection.
     */
    var isSystemFile: Boolean = false
    lateinit var adapter: FileAdapter
    var downloadManager: DownloadManager? = null
    var downloadId: Long? = null
    /**
     * Collects the selected entries to download and is handed to MultiSelectDownloadCoroutine.
     */
    var downloadFiles: MutableList<FileDetails> = mutableListOf()
    /**
     * Synchronized because it is cleared from a GlobalScope coroutine while the receiver removes
     * from it and reads it on the main thread.
     */
    var downloadIds: MutableList<Long> = Collections.synchronizedList(mutableListOf<Long>())

    companion object {
        // Count shown in the subtitle before any selection, giving for example "0 selected".
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_select_file)
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        // The local name intent shadows the activity's intent property from here on.
        val intent = intent.getStringExtra("fileDetails")
        currentFolderDetails = Gson().fromJson(intent, FileDetails::class.java)
        val toolbar = findViewById<Toolbar>(R.id.toolbarSubtitleTb)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.apply {
            title = getString(R.string.file)
            subtitle = "$DEFAULT_VALUE ${getString(R.string.selected)}"
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
        // FileShareResponseObserver is built with 0 for the module stream and 1 for the settings
        // stream.
        viewModel.moduleList.observe(this, FilesLoadObserver(this))
        viewModel.moduleSummary.observe(this, SystemFilesObserver(this))
        viewModel.moduleLiveData.observe(this, FileShareResponseObserver(0,this))
        viewModel.settingsLiveData.observe(this, FileShareResponseObserver(1,this))

        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        // Folder IDs of zero or below stand for the system categories
        if(currentFolderDetails.fileID!!.toInt() <= "0".toInt()){
            isSystemFile = true
            // Id -N for N from 1 to 9 sets only the N-th of nine flags to "1", e.g. "-3" puts "1"
            // in the third argument. Id "0" matches no branch, so it marks a system folder but
            // requests nothing.
            when (currentFolderDetails.fileID!!) {
                "-1" -> viewModel.updateModules("1","0","0","0","0","0","0","0","0")
                "-2" -> viewModel.updateModules("0","1","0","0","0","0","0","0","0")
                "-3" -> viewModel.updateModules("0","0","1","0","0","0","0","0","0")
                "-4" -> viewModel.updateModules("0","0","0","1","0","0","0","0","0")
                "-5" -> viewModel.updateModules("0","0","0","0","1","0","0","0","0")
                "-6" -> viewModel.updateModules("0","0","0","0","0","1","0","0","0")
                "-7" -> viewModel.updateModules("0","0","0","0","0","0","1","0","0")
                "-8" -> viewModel.updateModules("0","0","0","0","0","0","0","1","0")
                "-9" -> viewModel.updateModules("0","0","0","0","0","0","0","0","1")
                else -> {}
            }
        }
        else{
            isSystemFile = false
            // Positive ids load the contents of that ordinary folder.
            viewModel.fileRepository.loadFiles(currentFolderDetails.fileID!!)
        }

    }

    fun refreshList(){
        // A new adapter is built on each call from the current files and selectedFileIds, so an
        // existing selection survives a refresh.
        adapter = FileAdapter(this,files,currentFolderDetails,selectedFileIds,viewModel.fileRepository.getEmployee(),object : SelectionChangeListener{
            override fun onSelectionChanged(selectedFiles: ArrayList<String>) {
                this@MultiSelectFileActivity.selectedFileIds = selectedFiles
                supportActionBar!!.subtitle = "${selectedFileIds.size} ${getString(R.string.selected)}"
                // All four actions are enabled exactly when at least one file is selected.
                itemMove.isEnabled = selectedFiles.size > 0
                itemCopy.isEnabled = selectedFiles.size > 0
                itemDownload.isEnabled = selectedFiles.size > 0
                itemDelete.isEnabled = selectedFiles.size > 0
            }
        })
        findViewById<RecyclerView>(R.id.multiSelectFileRv).adapter = adapter
        // Swaps the list for the empty-state layout when there is nothing to show.
        if (files.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
            findViewById<RecyclerView>(R.id.multiSelectFileRv).setGone()
        } else {
            findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
            findViewById<RecyclerView>(R.id.multiSelectFileRv).makeVisible()
        }
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filesharing_multiselect, menu)

        // menu is assumed non-null here.
        itemMove = menu!!.findItem(R.id.itemMove)
        itemCopy = menu.findItem(R.id.itemCopy)
        itemDownload = menu.findItem(R.id.itemDownload)
        itemDelete = menu.findItem(R.id.itemDelete)
        // Actions start disabled until the first selection arrives through the listener.
        itemMove.isEnabled = false
        itemCopy.isEnabled = false
        itemDownload.isEnabled = false
        itemDelete.isEnabled = false

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemMove -> {
                val moveIntent  = Intent(this, MoveFileActivity::class.java)
                moveIntent.putExtra("isCopy",false)
                moveIntent.putExtra("selectedFileID",selectedFileIds)
                moveIntent.putExtra("isSystemFile",isSystemFile)
                // The activity finishes before MoveFileActivity starts, so this screen is not kept
                // beneath it; the ids travel as an ArrayList extra.
                finish()
                startActivity(moveIntent)
            }
            R.id.itemCopy -> {
                val copyIntent  = Intent(this, MoveFileActivity::class.java)
                copyIntent.putExtra("isCopy",true)
                copyIntent.putExtra("selectedFileID",selectedFileIds)
                copyIntent.putExtra("isSystemFile",isSystemFile)
                finish()
                startActivity(copyIntent)
            }

            R.id.itemDelete -> {
                // Both dialog buttons get a ConfirmDialogClickListener (0 and 1) sharing this
                // callback; the deletion request is issued from onDismissed, while onConfirmed
                // does nothing.
                val deleteCallback = object : DialogCallback{
                    override fun onConfirmed() {}
                    override fun onDismissed() {
                        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                        // Only strictly negative ids use the system delete with the negated id,
                        // e.g. "-4" sends category "4"; id "0" goes to deleteFiles.
                        if(currentFolderDetails.fileID!!.toInt() < "0".toInt()){
                            viewModel.fileRepository.deleteSystemFiles(selectedFileIds,(currentFolderDetails.fileID!!.toInt() * -1).toString())
                        }
                        else{
                            viewModel.fileRepository.deleteFiles(selectedFileIds)
                        }
                    }
                }
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.are_you_sure_you_want_to_delete_these_files))
                    .setMessage(getString(R.string.this_action_cannot_be_undone))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes),ConfirmDialogClickListener(0,R.string.are_you_sure_you_want_to_delete_these_files,R.string.this_action_cannot_be_undone,this,deleteCallback))
                    .setNegativeButton(getString(R.string.no),ConfirmDialogClickListener(1,R.string.are_you_sure_you_want_to_delete_these_files,R.string.this_action_cannot_be_undone,this,deleteCallback))
                    .show()
            }
            R.id.itemDownload -> {
                // Compares every selected id with every loaded file and adds matches whose
                // isDirectory field is not the empty string.
                for(id in selectedFileIds){
                    for(file in files){
                        if(file.fileID == id && file.isDirectory != ""){
                            downloadFiles.add(file)
                        }
                    }
                }
                if(downloadFiles.isEmpty()){
                    showToast(R.string.nothing_files_downloaded)
                    // Returns early without calling super when no entry qualified.
                    return false
                }
                // Permission check and download run on GlobalScope's default dispatcher, off the
                // main thread.
                GlobalScope.launch {
                    getExternalStoragePermission()
                }
            }
            R.id.itemSelectAll -> {
                // Toggles: with fewer selected than listed, the selection becomes every file id
                // (each fileID must be non-null); otherwise it is cleared. E.g. 3 of 5 selected
                // becomes 5, 5 of 5 becomes 0.
                if(adapter.selectedFiles.size < adapter.list.size){
                    adapter.selectedFiles.clear()
                    adapter.list.map { file ->
                        adapter.selectedFiles.add(file.fileID!!)
                    }
                }
                else{
                    adapter.selectedFiles.clear()
                }
                // Calls the listener directly so the subtitle and menu state follow, then redraws
                // every row.
                adapter.listener.onSelectionChanged(adapter.selectedFiles)
                adapter.notifyDataSetChanged()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    var downloadReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {

            // A missing extra yields -1, and a null intent yields null, which skips the removal.
            val downloadId = intent?.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID, -1
            )
            Log.e("",downloadId.toString())
            if (downloadId != null) {
                // downloadId is a Long element here, so this removes by value rather than by
                // index.
                downloadIds.remove(downloadId)
            }
            // Whenever the list is empty after a broadcast, the success toast shows and the
            // activity closes.
            if(downloadIds.isEmpty()){
                showToast(R.string.download_success)
                finish()
            }
        }
    }
    /**
     * With permission granted, it creates the public Downloads directory (no effect if it exists),
     * clears downloadIds before the download starts, and runs the coroutine inside coroutineScope
     * so this call waits for its child jobs. Without permission it asks the user with request code
     * 200.
     */
    internal suspend fun getExternalStoragePermission(){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            val getUrlCoroutine = MultiSelectDownloadCoroutine(this,downloadFiles)
            val downPath = File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}")
            downPath.mkdir()
            downloadIds.clear()
            coroutineScope { getUrlCoroutine(this) }
        }
        else{
            ActivityCompat.requestPermissions(this,arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),200)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 200 matches the code used in getExternalStoragePermission.
        if(requestCode == 200){
            if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // On grant the permission check runs again, which now proceeds to the download.
                GlobalScope.launch {
                    getExternalStoragePermission()
                }
            }
            else{
                // A denial, or an empty result array, shows a dismissable dialog and starts no
                // download.
                AlertDialog.Builder(this)
                    .setTitle(R.string.access_denied)
                    .setMessage(R.string.device_storage_is_required_to_pick_file)
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.close), null)
                    .show()
            }
        }

    }

    override fun onDestroy() {
        // Balances the registerReceiver call made in onCreate.
        downloadReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }
    override fun onSupportNavigateUp(): Boolean {
        // The up button, shown as a close icon, just closes the screen.
        finish()
        return true
    }
}
