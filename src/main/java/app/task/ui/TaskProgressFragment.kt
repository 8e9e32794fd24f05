/*
 * A bottom sheet for adding or editing a task progress entry: a percent from a seek bar and text
 * field, a remark and images. When the task details have an empty isFinished, it instead collects
 * a score and comment. onViewCreated reads the arguments IS_CLOSED, TASK_DETAILS, IS_EDIT and
 * Task_Progress, registers observers on the view model's states and sets the layout for one of
 * these modes. Tapping save shows a loading overlay and calls one of three view model submit
 * methods, chosen by isEdit and isFinished. Adding an image checks the storage permission, then
 * offers camera or gallery, and a successful result is handed to the view model.
 */
package app.task.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.network.api.makeVisible
import app.network.api.openCamera
import app.network.api.openGallery
import app.network.api.setGone
import app.network.api.showToastMessage
import app.task.adapter.TaskImageAdapter
import app.task.viewmodel.ProgressViewModel
import app.network.api.showContextButtonDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TaskDetails
import co.evnero.bosscompany.data.response.TaskImage
import co.evnero.bosscompany.data.response.TaskProgress
import com.google.gson.Gson
import com.jaygoo.widget.RangeSeekBar
import java.io.File
import kotlin.math.roundToInt
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DialogStatusObserver2

class TaskProgressFragment : com.google.android.material.bottomsheet.BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Resolved lazily through Koin's viewModel delegate on first access.
     */
    val viewModel by viewModel<ProgressViewModel>()
    lateinit var adapter: TaskImageAdapter
    /**
     * Both lateinit fields are set only when TASK_DETAILS parses to a non-null object, and the
     * save branch of onClick reads them, so a missing argument makes save throw
     * UninitializedPropertyAccessException.
     */
    lateinit var taskDetails: TaskDetails
    /**
     * Stays null unless IS_EDIT is true.
     */
    var taskProgress: TaskProgress? = null
    lateinit var isFinished: String
    var isClosed = false
    var isEdit = false
    /**
     * This same list instance is given to the adapter and read by ImageViewerLauncher, so it must
     * be mutated in place and followed by an adapter notify.
     */
    val images = mutableListOf<TaskImage>()
    /**
     * Set in onActivityResult; a missing path extra produces File("").
     */
    var imageFile: File? = null
    var filePath: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_task_update_progress, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EditText>(R.id.remarkXEt).setOnTouchListener(ParentTouchListener)

        // A missing argument bundle or key means the sheet is not closed.
        isClosed = arguments?.getBoolean("IS_CLOSED") ?: false

        listOf(view.findViewById<TextView>(R.id.saveTv), view.findViewById<ImageView>(R.id.addImageTaskIv)).forEach {
            it.setOnClickListener(this)
        }

        // Every observer is bound to viewLifecycleOwner, so its registration follows the sheet's
        // view lifecycle rather than the fragment's. The three status observers differ only in the
        // integer they get: 0, 1 and 2.
        viewModel.progressState.observe(viewLifecycleOwner, DialogStatusObserver2<Any>(0, this))
        viewModel.detailsState.observe(viewLifecycleOwner, DialogStatusObserver2<Any>(1, this))
        viewModel.saveState.observe(viewLifecycleOwner, DialogStatusObserver2<Any>(2, this))
        viewModel.storageState.observe(viewLifecycleOwner, StorageUploadObserver(this))
        viewModel.uploadState.observe(viewLifecycleOwner, UploadImageObserver(this))

        // The adapter is built after isClosed is read, so the closed flag reaches it, but before
        // arguments are parsed, while images is still empty.
        adapter = TaskImageAdapter(images, isClosed, ImageViewerLauncher(this), ImageDeleteHandler(this))
        view.findViewById<RecyclerView>(R.id.taskImageRv).adapter = adapter

        // The pattern "0" shows the indicator value with no decimal places.
        view.findViewById<RangeSeekBar>(R.id.seekBar).setIndicatorTextDecimalFormat("0")
        arguments?.also {
            // A missing TASK_DETAILS string gives null here, which skips the whole block,
            // including the mode setup and the seek listener.
            Gson().fromJson(it.getString("TASK_DETAILS"), TaskDetails::class.java)?.let { details ->
                taskDetails = details
                isFinished = details.isFinished ?: ""

                // Add-mode defaults are set first, and the edit branch below overrides them.
                view.findViewById<RangeSeekBar>(R.id.seekBar).setProgress(0F)
                view.findViewById<EditText>(R.id.percentEt).setText("0")
                view.findViewById<TextView>(R.id.titleLabelTv).text = getString(R.string.add_progress)

                arguments?.also { arguments ->
                    isEdit = arguments.getBoolean("IS_EDIT", false)
                    if (isEdit) {
                        view.findViewById<TextView>(R.id.titleLabelTv).text = getString(R.string.update_progress)
                        taskProgress = Gson().fromJson(
                            arguments.getString("Task_Progress"), TaskProgress::class.java)

                        view.findViewById<EditText>(R.id.remarkXEt).setText(taskProgress?.remarks)
                        images.clear()
                        // Null images become an empty list.
                        images.addAll(taskProgress?.images ?: listOf())
                        adapter.notifyDataSetChanged()

                        view.findViewById<RangeSeekBar>(R.id.seekBar).setProgress((taskProgress?.progress?.toFloat() ?: 0F))
                        // Progress is rounded half up, so 42.5 shows as 43. With no progress value
                        // the chained nulls print as the text "null".
                        view.findViewById<EditText>(R.id.percentEt).setText(taskProgress?.progress?.toDouble()?.roundToInt().toString())

                        // In a closed entry the sheet becomes read-only, and the image section is
                        // hidden only when there are no images to show.
                        if (isClosed) {
                            setGone(view.findViewById<TextView>(R.id.saveTv))
                            setGone(view.findViewById<TextView>(R.id.setToTv))
                            setGone(view.findViewById<ImageView>(R.id.addImageTaskIv))
                            if (images.isEmpty()) {
                                setGone(view.findViewById<LinearLayout>(R.id.imageLl))
                            }
                        }
                    } else {
                        // This also applies when isFinished was absent, since it defaults to an
                        // empty string.
                        if (isFinished == "") {
                            setGone(view.findViewById<LinearLayout>(R.id.imageLl))
                            view.findViewById<TextView>(R.id.titleLabelTv).text = getString(R.string.give_score_and_comment)
                            view.findViewById<TextView>(R.id.appreciateTv).visibility = View.VISIBLE
                            // INVISIBLE keeps the view's space in the layout, unlike the GONE
                            // calls around it.
                            view.findViewById<TextView>(R.id.setToTv).visibility = View.INVISIBLE
                            view.findViewById<TextView>(R.id.percentSymbolTv).text = getString(R.string.pts)
                            setGone(view.findViewById<ImageView>(R.id.addImageTaskIv))
                        }
                    }
                }

                view.findViewById<RangeSeekBar>(R.id.seekBar).setOnRangeChangedListener(PercentSeekListener(this))
            }
        }
    }

    private fun showImageSourceDialog() {
        val options = arrayOf(getString(R.string.camera), getString(R.string.gallery))
        AlertDialog.Builder(requireContext()).apply {
            // Index 0 is camera and index 1 is gallery, matching the order in options.
            setItems(options) { _, index ->
                when (index) {
                    0 -> openCamera(requireActivity())
                    1 -> openGallery(requireActivity())
                }
            }
        }.also { it.show() }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 200 is the request code passed to requestPermissions in onClick.
        if (requestCode == 200) {
            // An empty grantResults is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                showImageSourceDialog()
            } else {
                showContextButtonDialog(
                    context = requireContext(),
                    message = getString(R.string.dialog_devicestorage)
                )
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.addImageTaskIv -> {
                val isPermissionGranted = ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PERMISSION_GRANTED
                if (isPermissionGranted) {
                    // The source dialog appears directly when the permission is already held;
                    // otherwise it appears only after a grant in onRequestPermissionsResult.
                    showImageSourceDialog()
                } else {
                    ActivityCompat.requestPermissions(
                        requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200
                    )
                }
            }
            R.id.saveTv -> {
                // The sheet stays non-cancelable and the overlay visible after this; nothing in
                // this method restores them.
                isCancelable = false
                requireView().findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                if (isEdit) {
                    // Edit mode takes its identifiers from the parsed taskProgress and sends
                    // missing values as empty strings.
                    val headerNo = taskProgress?.assessmentHistoryNo ?: ""
                    val assessmentNo = taskProgress?.assessmentNo ?: ""
                    val detailNo = taskDetails.assessmentDetailNo ?: ""
                    // Progress is the trimmed text of percentEt, not the seek bar value, so the
                    // two must stay in sync.
                    val progress = requireView().findViewById<EditText>(R.id.percentEt).text.toString().trim()
                    val remark = requireView().findViewById<EditText>(R.id.remarkXEt).text.toString().trim()
                    // Images are sent as their iconID values, with null IDs replaced by empty
                    // strings.
                    val listFile = images.map { it.iconID ?: "" }
                    with(viewModel) {
                        onSubmitEditedProgress(headerNo, assessmentNo, detailNo, progress, remark, listFile)
                    }
                } else {
                    // Score mode sends the assessment name and no images.
                    if (isFinished == "") {
                        val detailNo = taskDetails.assessmentDetailNo ?: ""
                        val name = taskDetails.assessmentName ?: "" // field assesment name
                        val progress = requireView().findViewById<EditText>(R.id.percentEt).text.toString().trim()
                        val remark = requireView().findViewById<EditText>(R.id.remarkXEt).text.toString().trim()
                        with(viewModel) {
                            onSubmitFinishedProgress(detailNo, name, progress, remark)
                        }
                    } else {
                        // A new entry takes assessmentNo from taskDetails, whereas an edit takes
                        // it from taskProgress.
                        val assessmentNo = taskDetails.assessmentNo ?: ""
                        val detailNo = taskDetails.assessmentDetailNo ?: ""
                        val progress = requireView().findViewById<EditText>(R.id.percentEt).text.toString().trim()
                        val remark = requireView().findViewById<EditText>(R.id.remarkXEt).text.toString().trim()
                        val listFile = images.map { it.iconID ?: "" }
                        with(viewModel) {
                            onSubmitNewProgress(assessmentNo, detailNo, progress, remark, listFile)
                        }
                    }
                }
            }
        }
    }

    // Keeps the scrolling parent from stealing touches while the remark field is touched
    private object ParentTouchListener : View.OnTouchListener {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Blocking interception on every event keeps a scrolling parent from taking over the
            // gesture while the remark field scrolls.
            v.parent.requestDisallowInterceptTouchEvent(true)
            // ACTION_MASK strips the pointer index bits, so multi-touch variants still compare
            // correctly.
            when (event.action and MotionEvent.ACTION_MASK) {
                // Interception is released only on ACTION_UP.
                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false lets the EditText still handle the touch for focus and cursor
            // placement.
            return false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, so any RESULT_OK result from any request is treated as a
        // picked image.
        when (resultCode) {
            Activity.RESULT_OK -> {
                filePath = data?.getStringExtra("extra.file_path")
                imageFile = File(filePath ?: "")
                // The sheet is locked and the overlay shown before onImageSelected, matching the
                // save flow.
                isCancelable = false
                requireView().findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                viewModel.onImageSelected()
            }
            // Result code 64 is handled as an error: it shows the error extra, or "Unknown Error!"
            // when the extra is absent.
            64 -> {
                requireActivity().showToastMessage(data?.getStringExtra("extra.error") ?: "Unknown Error!")
            }
        }
    }

}
