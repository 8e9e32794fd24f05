/*
 * Lets the user choose a destination folder for copying or moving the files they selected.
 * onCreate reads the copy flag, the selected file IDs and the system-file flag from the intent. It
 * then wires the paste and cancel buttons and shows the first MoveFileFragment. The fragment's
 * navigation reaches back through MoveFileNavigator, which is built with this activity. The view
 * model's record list and record summary are both observed by IndexedValueObserver, told apart by
 * index 0 and 1.
 */
package co.evnero.bosscompany.module.filesharing

import android.os.Bundle
import app.filesharing.ui.CancelClickListener
import app.filesharing.ui.MoveFileFragment
import app.filesharing.ui.MoveFileNavigator
import app.filesharing.ui.CopyMoveClickListener
import app.movefile.viewmodel.RecordViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_move_file.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.IndexedValueObserver

class MoveFileActivity : BaseActivity() {

    /**
     * Starts empty, so an intent without "selectedFileID" leaves an empty list rather than null
     * (see the Elvis fallback in onCreate).
     */
    var selectedFileIds = arrayListOf<String>()
    var isCopy = false
    /**
     * Null means the home level. The toolbar subtitle starts as the home string for the same
     * reason.
     */
    var currentFolder:FileDetails? = null
    var isSystemFile = false
    val viewModel:RecordViewModel by viewModel<RecordViewModel>()




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_move_file)

        isCopy = intent.getBooleanExtra("isCopy",false)
        selectedFileIds = intent.getStringArrayListExtra("selectedFileID") ?: selectedFileIds
        isSystemFile = intent.getBooleanExtra("isSystemFile",false)

        setSupportActionBar(toolbarSubtitleTb)
        supportActionBar!!.run {
            title = getString(R.string.select_destination)
            subtitle = getString(R.string.home)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }

        // Both streams share one observer class; the first constructor argument, 0 or 1, says
        // which stream a given instance serves.
        viewModel.recordList.observe(this,IndexedValueObserver(0,this))
        viewModel.recordSummary.observe(this,IndexedValueObserver(1,this))

        pasteFileBt.setOnClickListener(CopyMoveClickListener(this))
        cancelBt.setOnClickListener(CancelClickListener(this))
        showMoveFragment()
    }

    /**
     * Builds a fresh fragment from the current folder, the selected IDs and the copy flag, then
     * swaps it into moveFileFl.
     */
    fun showMoveFragment(){
        val moveFileFragment = MoveFileFragment()
        val arguments = Bundle()
        // Gson serialises a null currentFolder as the text "null", so the first fragment still
        // receives a string.
        arguments.putString("currentFolderDetails",Gson().toJson(currentFolder))
        arguments.putStringArrayList("selectedFileId",selectedFileIds)
        arguments.putBoolean("isCopy",isCopy)
        moveFileFragment.arguments = arguments
        moveFileFragment.listener = MoveFileNavigator(this)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.moveFileFl,moveFileFragment)
            .setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .apply {
                // Only a non-null folder is pushed on the back stack. For example, the first call
                // at home is not stacked, and a later call for a subfolder is, so Back returns to
                // the previous folder.
                if(currentFolder != null){
                    addToBackStack(null)
                }
            }
            .commit()
    }



    /**
     * Finishing here drops the whole activity, including any folder levels on the back stack.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }


}
