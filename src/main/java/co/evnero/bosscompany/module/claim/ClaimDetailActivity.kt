/*
 * Shows one expense claim passed in as JSON, lets the user approve or reject it while it is
 * pending, and lets them send a delete request for it. onCreate must finish first: it loads role
 * permissions, reads the stored token, parses the claim from the intent extras and copies its
 * fields into the lateinit properties. It then fills the views and chooses the status layout from
 * the claim's status code. The click listener, options menu and delete dialog all depend on that
 * state. Approve and reject open a StatusDialog whose RemarkSubmitListener gets the activity and
 * the chosen status code.
 */
package co.evnero.bosscompany.module.claim

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Claim
import co.evnero.bosscompany.module.base.BaseActivity

import app.network.api.convertDateTimeFormat
import app.network.api.contextColor
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.network.api.setGone
import app.core.ui.ExportUtils
import app.core.ui.DialogCallback
import app.ui.model.RolePermission
import app.claim.callbacks.RemarkSubmitListener
import app.claim.callbacks.StatusObserver
import app.ui.claim.viewmodel.ClaimDetailViewModel
import app.ui.filter.StatusDialog

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader

import kotlinx.android.synthetic.main.activity_claim_detail.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class ClaimDetailActivity : BaseActivity() {

    /**
     * Koin creates this view model, which holds both the status LiveData and the api object used
     * for home data and the delete call.
     */
    val viewModel: ClaimDetailViewModel by viewModel()

    private lateinit var rolePermission: RolePermission
    private lateinit var claim: Claim

    /**
     * Set in onCreate from the saved token and sent with the delete call; reading any of these
     * lateinit fields before onCreate has set them throws.
     */
    lateinit var apiKey: String
    lateinit var claimRequestNo: String
    lateinit var claimTypeNo: String
    lateinit var claimDate: String
    lateinit var claimAmount: String
    lateinit var description: String
    lateinit var mediaId: String
    lateinit var fullMediaPath: String
    private lateinit var requestStatusId: String

    /**
     * One listener serves all three clickable views and branches on the view id.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        when (view.id) {
            // The code passed here, "3", is the one the status switch below renders as rejected;
            // approve passes "2", which it renders as approved.
            R.id.rejectBt -> {
                showEditDialog(
                    this,
                    "3",
                    getString(R.string.reject_request)
                )
            }

            R.id.approveBt -> {
                showEditDialog(
                    this,
                    "2",
                    getString(R.string.approve_request)
                )
            }

            R.id.attachmentIv -> {
                // Opens the attachment in a full-screen image viewer
                val builderData = StfalconImageViewer.Builder(
                    this,
                    listOf(claim.fullMediaPath),
                    object : ImageLoader<String?> {
                        override fun loadImage(view: ImageView, imageUrl: String?) {
                            val request = Glide.with(this@ClaimDetailActivity).asDrawable()
                            request.load(imageUrl).into(view)
                        }
                    })
                // The viewer is built in any case but is only shown when the claim has a media
                // path; otherwise a warning is logged and nothing opens.
                builderData.withTransitionFrom(attachmentIv)
                if (claim.fullMediaPath != null) {
                    builderData.show()
                } else {
                    Log.w(getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim_detail)

        // getHomeData() may return null, and so may its role data; either case falls back to the
        // all-allowed permission below.
        val roleDetails = viewModel.api.getHomeData()?.roleData

        // Without a matching module entry every action is allowed
        rolePermission = roleDetails?.companyRoleModules
            ?.firstOrNull { it.moduleID == "" }
            ?.let { RolePermission(it.insert == "", it.view == "", it.update == "", it.delete == "") }
            ?: RolePermission(true, true, true, true)

        // Status updates go to StatusObserver, which is bound to this activity's lifecycle.
        viewModel.statusLiveData.observe(this, StatusObserver(this))

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.claim_detail)
            setDisplayShowHomeEnabled(true)
        }

        // The double-bang means that if no token is stored under this key, the activity fails with
        // a NullPointerException.
        apiKey = getSharedPreferences(
            "co.evnero.bosscompany.SharedPref.FiveFour",
            Context.MODE_PRIVATE
        )
            .getString("token", null)!!

        // The extras must hold a claimData JSON string. If the extras are null, claim is never
        // set, and the first read of it below throws.
        intent.extras?.let {
            // Each required field is force-unwrapped, so a claim missing any of them, such as a
            // null description, ends onCreate with a NullPointerException.
            claim = it.getString("claimData").toClaim()!!
            claimRequestNo = claim.claimRequestNo!!
            claimTypeNo = claim.claimTypeNo!!
            claimDate = claim.claimDate!!
            claimAmount = claim.claimAmount!!
            description = claim.description!!
            mediaId = claim.mediaID!!
            fullMediaPath = claim.fullMediaPath!!
            requestStatusId = claim.requestStatusID!!

            claim.remarks
        }

        submittedTv.apply {
            text = getString(R.string.submitted_on) + " " + claim.createdOn!!.convertDateTimeFormat()
        }

        a_nameTv.text = claim.employeeName

        a_dateTv.text = claim.claimDate!!.formatDateLong()

        typeTv.text = claim.claimTypeName

        amountTv.text = ExportUtils.formatAmount(this, claim.claimAmount!!)

        // Blank or null text is shown as a dash. For example, a description of "   " shows "-".
        descTv.text =
            (if (claim.description.isNullOrBlank()) "-" else claim.description)

        remarkTv.text =
            (if (claim.remarks.isNullOrBlank()) "-" else claim.remarks)

        // An empty path hides the thumbnail and shows the no-attachment text in its place; any
        // other path is loaded into the thumbnail by Glide.
        if (fullMediaPath != "") {
            attachmentIv.visibility = View.VISIBLE
            noAttachmentTv.setGone()

            Glide.with(this)
                .load(fullMediaPath)
                .into(attachmentIv)
        } else {
            attachmentIv.visibility = View.GONE
            noAttachmentTv.makeVisible()
        }

        // Only status "1" (pending) shows the approve/reject buttons. "2" and "3" show who
        // validated the claim and when, in green or red. Any other code leaves the layout as
        // inflated.
        when (requestStatusId) {
            "1" -> {
                statusTv.apply {
                    text = getString(R.string.pending)
                    setTextColor(contextColor(R.color.colorPrimary))
                }

                buttonLy.visibility = View.VISIBLE
                statusLl.visibility = View.GONE
            }
            "2" -> {
                statusTv.apply {
                    text = getString(R.string.approved)
                    setTextColor(contextColor(R.color.colorGreen))
                }

                buttonLy.visibility = View.GONE
                statusLl.visibility = View.VISIBLE
                statusLl.setBackgroundColor(contextColor(R.color.colorBackgroundGreen))

                setByLabelTv.apply {
                    text = getString(R.string.approved_by)
                    setByTv.text = claim.validatedBy
                }

                setDateLabelTv.apply {
                    text = getString(R.string.approved_date)
                    // validatedOn is force-unwrapped, so an approved or rejected claim with no
                    // validation date throws here.
                    setDateTv.text = claim.validatedOn!!.formatDateLong()
                }
            }
            "3" -> {
                statusTv.apply {
                    text = getString(R.string.rejected)
                    setTextColor(contextColor(R.color.colorRed))
                }

                buttonLy.visibility = View.GONE
                statusLl.visibility = View.VISIBLE
                statusLl.setBackgroundColor(contextColor(R.color.colorBackgroundRed))

                setByLabelTv.apply {
                    text = getString(R.string.rejected_by)
                    setByTv.text = claim.validatedBy
                }

                setDateLabelTv.apply {
                    text = getString(R.string.rejected_date)
                    setDateTv.text = claim.validatedOn!!.formatDateLong()
                }
            }
        }

        // This runs after the status switch, so without update permission even a pending claim
        // shows no buttons.
        if (!rolePermission.canUpdate) buttonLy.setGone()

        rejectBt.setOnClickListener(clickListener)
        approveBt.setOnClickListener(clickListener)
        attachmentIv.setOnClickListener(clickListener)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delete, menu)
        // The menu must contain itemDelete or this throws; it is hidden when the role cannot
        // delete.
        menu?.findItem(R.id.itemDelete)!!.apply {
            if (!rolePermission.canDelete) isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemDelete -> {
                Logger.d("ClaimAddActivity itemDelete()")
                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.delete_request))
                    setMessage(getString(R.string.this_action_cannot_be_undone))
                    setCancelable(false)

                    // Yes goes to onDismissed, which shows the loading overlay and sends the
                    // request; No goes to onConfirmed, which does nothing.
                    setPositiveButton(getString(R.string.yes)) { _, _ ->
                        listener.onDismissed()
                    }

                    setNegativeButton(getString(R.string.no)) { _, _ ->
                        listener.onConfirmed()
                    }

                    show()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Called only from the delete dialog's buttons. Its request uses apiKey and claim, so it needs
     * onCreate to have run.
     */
    private val listener = object : DialogCallback {
        override fun onDismissed() {
            loadingRl.makeVisible()
            // The request is sent with the stored token and the claim request number; the loading
            // overlay shown just above stays visible here.
            viewModel.api.sendClaimMessage(apiKey, claim.claimRequestNo!!)
        }

        override fun onConfirmed() {}
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        /**
         * Because this sits in the companion object, the activity comes in as a parameter. The
         * title serves as the fragment tag, and the status code travels to RemarkSubmitListener.
         */
        private fun showEditDialog(
            this_: ClaimDetailActivity,
            status: String,
            title: String
        ) {
            Logger.d("ClaimAddActivity editHandler() status $status title $title")

            StatusDialog().apply {
                this.setStatusListener(
                    RemarkSubmitListener(
                        this_,
                        status
                    )
                )
                show(this_.supportFragmentManager, title)
            }
        }
    }

    private val jsonParser = Gson()

    private fun String?.toClaim(): Claim? = jsonParser.fromJson(this, Claim::class.java)

}
