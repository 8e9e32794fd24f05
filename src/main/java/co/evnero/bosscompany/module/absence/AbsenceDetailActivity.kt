/*
 * Shows one absence request that arrives as JSON in the launching intent, and lets the user
 * approve, reject or delete it. onCreate decodes the Absence, copies its fields into the lateinit
 * properties and renders the dates, attachment and status. It then applies a role permission read
 * from the repository's home data. That permission controls both the approve/reject buttons and
 * the delete menu item, so onCreate has to run before the options menu is built. Approve and
 * reject open a StatusDialog whose listener carries the target status code, while delete goes
 * through a confirmation dialog that cannot be dismissed without a choice.
 */
package co.evnero.bosscompany.module.absence

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Absence
import co.evnero.bosscompany.module.base.BaseActivity

import app.network.api.contextColor
import app.network.api.convertDateTimeFormat
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.network.api.setGone
import app.absence.callback2.AbsenceCancelListener
import app.absence.callback2.AbsenceStatusUpdater
import app.absence.viewmodel.AbsenceListViewModel
import app.ui.filter.StatusDialog
import com.bumptech.glide.Glide
import app.ui.model.RolePermission

import com.google.gson.Gson
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader

import kotlinx.android.synthetic.main.activity_absence_detail.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.ConfirmDialogClickListener

@Suppress("DEPRECATION")
class AbsenceDetailActivity : BaseActivity() {
    val listViewModel: AbsenceListViewModel by viewModel()
    lateinit var absence: Absence
    lateinit var absenceRequestNo: String
    lateinit var absenceReasonNo: String
    lateinit var fromDate: String
    lateinit var toDate: String
    lateinit var description: String
    lateinit var fromTime: String
    lateinit var toTime: String
    lateinit var mediaID: String
    lateinit var fullMediaPath: String
    /**
     * Assigned in onCreate, which runs before the options menu is created, so onCreateOptionsMenu
     * can read it without a check.
     */
    private lateinit var rolePermission: RolePermission
    var gson = Gson()
    val tag = "AbsenceDetailActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_absence_detail)

        // Full permissions when the role has no matching module entry
        val companyRoleModules = listViewModel.absenceRepository.getHomeData()?.roleData?.companyRoleModules
        // The first module whose moduleID matches is used, and each flag becomes true only when
        // that module's field equals the empty string.
        rolePermission = companyRoleModules?.firstOrNull { it.moduleID == "" }?.let {
            RolePermission(it.insert == "", it.view == "", it.update == "", it.delete == "")
        } ?: RolePermission(true, true, true, true)

        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.absence_detail)
            setDisplayHomeAsUpEnabled(true)
        }

        val pref = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
        pref.getString("token", null)

        // Every later rendering step reads absence directly, so the screen expects extras holding
        // an "absenceData" entry whose toString is Absence JSON. Null optional fields are stored
        // as empty strings in the properties.
        intent.extras?.let {
            absence =
                gson.fromJson(it.get("absenceData").toString(), Absence::class.java)
            absenceRequestNo = absence.absenceRequestNo ?: ""
            absenceReasonNo = absence.absenceReasonNo ?: ""
            fromDate = absence.fromDate ?: ""
            toDate = absence.toDate ?: ""
            fromTime = absence.fromTime ?: ""
            toTime = absence.toTime ?: ""
            description = absence.description ?: ""
            mediaID = absence.mediaID ?: ""
            fullMediaPath = absence.fullMediaPath ?: ""
            absence.requestStatusID
        }

        submittedTv.text = buildString {
            append(getString(R.string.submitted_on))
            append(" ")
            append(absence.createdOn?.convertDateTimeFormat())
        }

        a_nameTv.text = absence.employeeName

        reasonTv.text = absence.absenceReasonName

        // Missing or blank text is shown as a dash, and remarks below follow the same rule.
        descTv.text = if (absence.description.isNullOrBlank()) "-"
        else absence.description

        var fromDateText = absence.fromDate?.formatDateLong()
        // Only the first five characters of the time are kept, so "09:30:00" becomes "09:30" and
        // the line reads as the long date followed by " (09:30)".
        if (!absence.fromTime.isNullOrBlank() && absence.fromTime != "") {
            fromDateText += " (" + absence.fromTime?.substring(0, 5) + ")"
        }
        fromDateTv.text = fromDateText

        var toDateText = absence.toDate?.formatDateLong()
        if (!absence.toTime.isNullOrBlank() && absence.toTime != "") {
            toDateText += " (" + absence.toTime?.substring(0, 5) + ")"
        }
        toDateTv.text = toDateText

        remarkTv.text = if (absence.remarks.isNullOrBlank()) "-"
        else absence.remarks

        // Any path other than the empty string shows the thumbnail loaded by Glide and hides the
        // no-attachment text. The empty string does the reverse.
        if (absence.fullMediaPath != "") {
            attachmentIv.visibility = View.VISIBLE
            noAttachmentTv.setGone()
            Glide.with(this).load(absence.fullMediaPath).into(attachmentIv)
        } else {
            attachmentIv.visibility = View.GONE
            noAttachmentTv.makeVisible()
        }

        // Status "1" is pending and shows the action buttons. "2" and "3" hide the buttons and
        // show the validator panel with a green or red background, labels, validator name and
        // date. Any other ID matches no branch, so these views keep their layout defaults.
        when (absence.requestStatusID) {
            "1" -> {
                statusTv.text = getString(R.string.pending)
                statusTv.setTextColor(this.contextColor(R.color.colorPrimary))
                buttonLy.visibility = View.VISIBLE
                statusLl.visibility = View.GONE
            }
            "2" -> {
                statusTv.text = getString(R.string.approved)
                statusTv.setTextColor(this.contextColor(R.color.colorGreen))
                buttonLy.visibility = View.GONE
                statusLl.visibility = View.VISIBLE
                statusLl.setBackgroundColor(this.contextColor(R.color.colorBackgroundGreen))
                setByLabelTv.text = getString(R.string.approved_by)
                setByTv.text = absence.validatedBy
                setDateLabelTv.text = getString(R.string.approved_date)
                setDateTv.text = absence.validatedOn?.formatDateLong()
            }
            "3" -> {
                statusTv.text = getString(R.string.rejected)
                statusTv.setTextColor(this.contextColor(R.color.colorRed))
                buttonLy.visibility = View.GONE
                statusLl.visibility = View.VISIBLE
                statusLl.setBackgroundColor(this.contextColor(R.color.colorBackgroundRed))
                setByLabelTv.text = getString(R.string.rejected_by)
                setByTv.text = absence.validatedBy
                setDateLabelTv.text = getString(R.string.rejected_date)
                setDateTv.text = absence.validatedOn?.formatDateLong()
            }
        }

        // Runs after the status switch, so a missing update permission hides the buttons even for
        // a pending request.
        if (!rolePermission.update) {
            buttonLy.setGone()
        }

        rejectBt.setOnClickListener(clickListener)
        approveBt.setOnClickListener(clickListener)
        attachmentIv.setOnClickListener(clickListener)
    }

    /**
     * Initialized during construction, before onCreate runs, so it is already set when onCreate
     * attaches it to the three views. It dispatches on the clicked view's id.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.rejectBt -> {
                val rejectRequest = getString(R.string.reject_request)
                with(StatusDialog()) {
                    // The code handed to the updater matches the mapping in onCreate, where "3"
                    // means rejected. The localized title string also serves as the fragment tag.
                    setStatusListener(AbsenceStatusUpdater(this@AbsenceDetailActivity, "3"))
                    show(supportFragmentManager, rejectRequest)
                }
            }
            R.id.approveBt -> {
                val approveRequest = getString(R.string.approve_request)
                with(StatusDialog()) {
                    // Works the same as reject, but passes "2", the approved code.
                    setStatusListener(AbsenceStatusUpdater(this@AbsenceDetailActivity, "2"))
                    show(supportFragmentManager, approveRequest)
                }
            }
            R.id.attachmentIv -> {
                // The viewer gets a one-item list. The loader has Glide put that path into the
                // viewer's ImageView, and the transition animates out of the thumbnail.
                val listImages = listOf(absence.fullMediaPath)
                val imageLoaderCallback = object : ImageLoader<String?> {
                    override fun loadImage(imageView: ImageView, image: String?) {
                        Glide.with(this@AbsenceDetailActivity).asDrawable().load(image).into(imageView)
                    }
                }
                StfalconImageViewer.Builder(this, listImages, imageLoaderCallback)
                    .withTransitionFrom(attachmentIv)
                    .show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delete, menu)
        val itemDelete = menu?.findItem(R.id.itemDelete)
        // The delete item is still inflated, but it is hidden when the role lacks delete
        // permission.
        if (!rolePermission.delete) {
            itemDelete?.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemDelete -> {
                val absenceCancelListener = AbsenceCancelListener(this)
                // setCancelable(false) stops a back press or an outside tap from closing the
                // dialog, so the user must pick yes or no. Both buttons share one
                // AbsenceCancelListener and differ only in the first argument: 0 for yes and 1 for
                // no.
                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.delete_request))
                    setMessage(getString(R.string.this_action_cannot_be_undone))
                    setCancelable(false)
                    setPositiveButton(
                        getString(R.string.yes),
                        ConfirmDialogClickListener(
                            0,
                            R.string.delete_request,
                            R.string.this_action_cannot_be_undone,
                            this@AbsenceDetailActivity,
                            absenceCancelListener
                        )
                    )
                    setNegativeButton(
                        getString(R.string.no),
                        ConfirmDialogClickListener(
                            1,
                            R.string.delete_request,
                            R.string.this_action_cannot_be_undone,
                            this@AbsenceDetailActivity,
                            absenceCancelListener
                        )
                    )
                }.show()
            }
        }
        // Every item, including delete after its dialog is shown, still returns the superclass
        // result.
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow behaves like the back button, and the event is reported as handled.
        onBackPressed()
        return true
    }
}
