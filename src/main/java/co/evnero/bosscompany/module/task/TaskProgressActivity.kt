/*
 * Reads a checklist card from the intent extras as JSON into taskDetails and draws it with
 * updateUi, which runs once in onCreate after the extras are parsed. Taps on the button or on a
 * history row open a TaskProgressFragment that gets the card re-serialised with Gson, and picker
 * results that reach this activity are forwarded to that sheet. The menu either opens
 * AddCardDialog with a TaskProgressPresenter as its listener or sends completeTask through the
 * view model's apiService. The answers come back on the two view model streams observed in
 * onCreate.
 */
package co.evnero.bosscompany.module.task

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.Resource
import app.network.api.errorMessage
import app.network.api.makeVisible
import app.network.api.newValuesOnly
import app.network.api.setGone
import app.network.api.showContextButtonDialog
import app.task.adapter.TaskProgressAdapter
import app.task.ui.AddCardDialog
import app.task.ui.TaskDetailsObserver
import app.task.ui.TaskProgressFragment
import app.task.ui.TaskProgressPresenter
import app.task.ui.TaskProgressScrollListener
import app.task.ui.TaskUpdateObserver
import app.task.viewmodel.AssessmentDeleteViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TaskDetails
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One checklist card of a task with its progress history (opened from the card in
 * TaskDetailActivity): records new progress or edits an entry in TaskProgressFragment, renames or
 * deletes the card. Its cards are reloaded after each change; the card at [taskPosition] is shown.
 */
class TaskProgressActivity : BaseActivity() {
    /**
     * Injected by Koin; its detailsLiveData and apiService.approveStatus feed the two observers
     * registered in onCreate, and the delete item calls through its apiService.
     */
    val viewModel: AssessmentDeleteViewModel by viewModel()
    /**
     * Set in onCreate before updateUi first runs; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var taskDetails: TaskDetails
    var taskPosition = ""
    /**
     * When true, the update button is hidden, no menu is inflated and the progress sheet is told
     * the card is closed.
     */
    var isClosed = false
    private val gson = Gson()

    val scaleUpAnimation: Animation = scaleAnimation(0f, 1f)
    val scaleDownAnimation: Animation = scaleAnimation(1f, 0f)

    /**
     * Pivots at 0.5 relative to the view itself, so the view scales about its own centre on both
     * axes over 200 ms; each call builds a new instance, so the grow and shrink animations share
     * no state.
     */
    private fun scaleAnimation(from: Float, to: Float) =
        ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f).apply { duration = 200 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_progress)
        // The toolbar must be set as the action bar before supportActionBar is used, otherwise it
        // is null and the title and up arrow are skipped.
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar?.run {
            title = intent.getStringExtra("TASK_TITLE")
            setDisplayHomeAsUpEnabled(true)
        }
        taskPosition = intent.getStringExtra("TASK_POSITION") ?: ""
        isClosed = intent.getBooleanExtra("IS_CLOSED", false)
        // The extra must hold TaskDetails JSON: if it is missing, Gson returns null and the
        // assignment to the non-null property throws.
        taskDetails = gson.fromJson(intent.getStringExtra("TASK_PROGRESS"), TaskDetails::class.java)

        findViewById<RecyclerView>(R.id.progressRv).addOnScrollListener(TaskProgressScrollListener(this))
        // A null argument opens the sheet for a new entry rather than an edit.
        findViewById<Button>(R.id.updateProgressBt).setOnClickListener { openProgress(null) }
        // Both observers are bound to this activity's lifecycle, so they stop receiving answers
        // once it is destroyed.
        viewModel.detailsLiveData.value.observe(this, TaskDetailsObserver(this))
        viewModel.apiService.approveStatus.newValuesOnly().observe(this, TaskUpdateObserver(this))
        updateUi()
    }

    /** Shows the card: its name, its progress entries (newest first) and whether more can be added. */
    fun updateUi() {
        findViewById<TextView>(R.id.titleDetailTv).text = taskDetails.assessmentName
        // A new adapter is built on every call, so the rows are replaced wholesale; a tapped row's
        // entry is turned back into JSON and opens the sheet in edit mode.
        findViewById<RecyclerView>(R.id.progressRv).adapter =
            TaskProgressAdapter(taskDetails.progressHistory.orEmpty()) { openProgress(gson.toJson(it)) }
        val button = findViewById<Button>(R.id.updateProgressBt)
        // Both a null and an empty assessmentValue leave the button visible when the card is open;
        // any text in it hides the button.
        if (isClosed || !taskDetails.assessmentValue.isNullOrEmpty()) button.setGone() else button.makeVisible()
    }

    /** The progress sheet: a new entry, or the entry given as JSON to edit. */
    private fun openProgress(progressJson: String?) {
        val arguments = Bundle().apply {
            putString("TASK_DETAILS", gson.toJson(taskDetails))
            putBoolean("IS_CLOSED", isClosed)
            // Edit mode follows from whether an entry was passed, so a new entry sends false and a
            // null Task_Progress.
            putBoolean("IS_EDIT", progressJson != null)
            putString("Task_Progress", progressJson)
        }
        // The sheet is added to this activity's fragment manager, which is where onActivityResult
        // looks for it.
        TaskProgressFragment().also { it.arguments = arguments }.show(supportFragmentManager, null)
    }

    /** The photo picked for the progress sheet (the picker was started from this activity). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only attached TaskProgressFragment instances receive the result; with no sheet open, it
        // goes nowhere beyond super.
        supportFragmentManager.fragments.filterIsInstance<TaskProgressFragment>().forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * True only when the resource carries no error message.
     */
    fun safeObserve(resource: Resource<*>) = resource.errorMessage == null

    fun showErrorDialog(message: String) = showContextButtonDialog(this, message)

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // A closed card gets no menu, so it cannot be renamed or deleted.
        if (!isClosed) menuInflater.inflate(R.menu.menu_task_progress, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The dialog gets the card's numbers and its current name; the presenter gets both
            // this activity and the dialog.
            R.id.itemEdit -> AddCardDialog().also { dialog ->
                dialog.arguments = Bundle().apply {
                    putString("ASSESSMENT_NO", taskDetails.assessmentNo)
                    putString("ASSESSMENT_NAME", taskDetails.assessmentName)
                    putString("ASSESSMENT_DETAIL_NO", taskDetails.assessmentDetailNo)
                }
                dialog.listener = TaskProgressPresenter(this, dialog)
                dialog.show(supportFragmentManager, null)
            }
            R.id.itemDelete -> {
                // The loading overlay is shown before the request starts.
                findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                // A missing assessmentDetailNo is sent as an empty string instead of null.
                viewModel.apiService.completeTask(taskDetails.assessmentDetailNo ?: "")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed()
        return true
    }
}
