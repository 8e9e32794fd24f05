/*
 * Shows one inventory record that arrives as JSON in the launching intent and offers actions on
 * it. onCreate must run in order: it parses the role permissions and the record, reads the stored
 * token, fills the views, and then greys out actions the role may not use. A single inner click
 * listener handles every action button by view id, either opening a confirmation or void dialog or
 * starting another screen with the record re-serialised under the same "inventoryData" key. The
 * view model's two LiveData streams are observed with InventoryResponseObserver instances told
 * apart by the indexes 0 and 1.
 */
package co.evnero.bosscompany.module.inventory

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Inventory
import co.evnero.bosscompany.module.base.BaseActivity

import app.network.api.contextColor
import app.network.api.formatDateLong
import app.network.api.loadDrawable
import app.network.api.makeVisible
import app.network.api.styleDisabledButton
import app.core.ui.DialogCallback
import app.ui.model.RolePermission
import app.inventory.ui.InventoryDetailsDatePickerClickListener
import app.inventory.ui.InventoryDetailsImageClickListener
import app.inventory.ui.InventoryDetailsImageListener
import app.inventory.ui.InventoryVoidClickListener
import inventory.history.viewmodel.InventoryViewModel

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_inventory_details.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Objects

import unnamed.ConfirmDialogClickListener
import unnamed.InventoryResponseObserver

class InventoryDetailsActivity : BaseActivity() {

    val viewModel: InventoryViewModel by viewModel()
    val gson = Gson()
    /**
     * Parsed from the "inventoryData" extra in onCreate and sent back out as JSON to the history,
     * change-status and edit screens.
     */
    lateinit var inventory: Inventory
    /**
     * Stored token that is passed with the delete request.
     */
    lateinit var apiKey: String
    lateinit var inventoryNo: String
    /**
     * Set to today's date as yyyy-MM-dd each time the void dialog opens; Locale.US keeps the
     * digits and separators the same whatever the device locale is.
     */
    lateinit var date: String
    /**
     * Re-inflated on every void-button click, so it always holds the layout of the most recent
     * void dialog.
     */
    internal lateinit var dialogView: View
    lateinit var calendar: Calendar
    lateinit var rolePermission: RolePermission

    companion object {
        private val requestCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory_details)

        // The permissions must be parsed before the checks at the end of onCreate read canEdit and
        // canDelete.
        rolePermission = gson.fromJson(intent.getStringExtra("rolePermission"), RolePermission::class.java)

        viewModel.primaryData.observe(this, InventoryResponseObserver(0, this))
        viewModel.secondaryData.observe(this,
            InventoryResponseObserver(
                1,
                this
            )
        )

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.inventory_details)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }

        // A stored token is required before it is read
        Objects.requireNonNull(
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
                .getString("token", null),
            "Token must not be null"
        )
        // The same preference is read a second time; the elvis fallback only turns the nullable
        // getString result into a non-null String.
        apiKey = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString(
            "token",
            null
        ) ?: ""

        inventory = gson.fromJson(intent.getStringExtra("inventoryData"),
            Inventory::class.java
        )
        // A null inventory number becomes an empty string, and that value is what the delete
        // request sends.
        inventoryNo = inventory.inventoryNo ?: ""

        a_dateTv.text = StringBuilder()
            .append(getString(R.string.date_of_acquisition))
            .append(' ')
            .append(formatDateLong(inventory.date!!))
            .toString()
        a_nameTv.text = inventory.inventoryName
        idTv.text = inventory.inventoryID

        // Status codes map to text and colour: "2" is loaned, "3" is given, "4" is void in the
        // warning colour, and "1", "5", any other code or null all show available in green. The
        // assertion throws if the record has no log.
        when (inventory.inventoryLog!!.inventoryStatusNo) {
            "2" -> {
                // Builds "<loaned label> <employee> <on label> <date>". The log date is parsed as
                // yyyy-MM-dd and printed as dd MMM yyyy in the US locale, and an unparseable date
                // throws ParseException.
                val statusText = StringBuilder()
                    .append(getString(R.string.loaned_to))
                    .append(' ')
                    .append(inventory.inventoryLog!!.employeeName)
                    .append(' ').append(getString(R.string.on))
                    .append(' ').append(
                        SimpleDateFormat(
                            "dd MMM yyyy",
                            Locale.US
                        ).format(
                            SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.US
                            ).parse(
                                inventory.inventoryLog!!.date!!
                            )!!
                        )
                    )
                    .toString()
                // Bold the employee name
                val sb = SpannableString(statusText)
                val boldSpan = StyleSpan(Typeface.BOLD)
                // The span starts after the label and its single space and runs for the length of
                // the name. With a 9-character label and a 3-letter name it covers indices 10 to
                // 13, which is just the name. A null name was appended as "null" but gives a span
                // of length 0.
                sb.setSpan(
                    boldSpan,
                    resources.getString(R.string.loaned_to).length + 1,
                    resources.getString(R.string.loaned_to).length + 1 + (inventory.inventoryLog?.employeeName ?: "").length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                statusTv.text = sb
                statusTv.isAllCaps = false
                statusTv.setTextColor(
                    contextColor(this, R.color.colorPrimaryDark)
                )
            }
            "3" -> {
                // Same layout as the loaned case, but with the given-to label. The span offsets
                // must be computed from this label, or the bold would land on the wrong
                // characters.
                val statusText = StringBuilder()
                    .append(getString(R.string.given_to))
                    .append(' ')
                    .append(inventory.inventoryLog!!.employeeName)
                    .append(' ').append(getString(R.string.on))
                    .append(' ').append(
                        SimpleDateFormat(
                            "dd MMM yyyy",
                            Locale.US
                        ).format(
                            SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.US
                            ).parse(
                                inventory.inventoryLog!!.date!!
                            )!!
                        )
                    )
                    .toString()
                // Bold the employee name
                val sb = SpannableString(statusText)
                val boldSpan = StyleSpan(Typeface.BOLD)
                sb.setSpan(
                    boldSpan,
                    resources.getString(R.string.given_to).length + 1,
                    resources.getString(R.string.given_to).length + 1 + (inventory.inventoryLog?.employeeName?.length ?: 0),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                statusTv.text = sb
                statusTv.isAllCaps = false
                statusTv.setTextColor(
                    contextColor(this, R.color.colorPrimaryDark)
                )
            }
            "4" -> {
                statusTv.text = getString(R.string.void_text)
                statusTv.isAllCaps = false
                statusTv.setTextColor(
                    contextColor(this, R.color.colorWarning)
                )
            }
            "5" -> {
                statusTv.text = getString(R.string.available)
                statusTv.isAllCaps = false
                statusTv.setTextColor(
                    contextColor(this, R.color.colorGreen)
                )
            }
            "1" -> {
                statusTv.text = getString(R.string.available)
                statusTv.isAllCaps = false
                statusTv.setTextColor(
                    contextColor(this, R.color.colorGreen)
                )
            }
            else -> {
                statusTv.text = getString(R.string.available)
                statusTv.isAllCaps = false
                statusTv.setTextColor(
                    contextColor(this, R.color.colorGreen)
                )
            }
        }

        // Only an empty isVoid string counts as not void and offers "set void" in white on red.
        // Any other value, including null, offers "unset void" in red on the secondary background,
        // and that label is what the void dialog later compares against.
        if (inventory.isVoid == "") {
            voidBt.text = getString(R.string.set_void)
            voidBt.setTextColor(contextColor(this, R.color.colorWhite))
            voidBt.background = loadDrawable(R.drawable.button_red
            )
        } else {
            voidBt.text = getString(R.string.unset_void)
            voidBt.setTextColor(contextColor(this, R.color.colorRed))
            voidBt.background = loadDrawable(R.drawable.button_secondary_red
            )
        }

        // A missing remark or description is shown as "-".
        remarksTv.text = inventory.inventoryLog!!.remarks ?: "-"
        descTv.text = inventory.description ?: "-"

        // An empty image list still gives the carousel one page, and three images give three
        // pages. The assertion throws if the list itself is null.
        imageCarousel.pageCount = if (inventory.inventoryImages!!.isEmpty()) 1
        else inventory.inventoryImages!!.size
        imageCarousel.setImageListener(
            InventoryDetailsImageListener(
                this
            )
        )
        imageCarousel.setImageClickListener(
            InventoryDetailsImageClickListener(
                this
            )
        )

        // actionClickListener is a property initialiser, so it exists from construction, before
        // onCreate runs, even though it is declared further down.
        deleteRl.setOnClickListener(actionClickListener)
        voidBt.setOnClickListener(actionClickListener)
        imageCarousel.setOnClickListener(actionClickListener)
        changeStatusBt.setOnClickListener(actionClickListener)
        editRl.setOnClickListener(actionClickListener)

        // Without edit permission the void, change-status and edit controls are styled as
        // disabled. Only editRl is also disabled here, which stops its clicks from reaching the
        // shared listener.
        if (!rolePermission.canEdit) {
            styleDisabledButton(voidBt)
            styleDisabledButton(changeStatusBt)
            editRl.background = getDrawable(R.drawable.border_gray)
            editTv.setTextColor(ContextCompat.getColor(this, R.color.colorGray))
            editTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                getDrawable(R.drawable.ic_edit_grey_24dp),
                null,
                null,
                null
            )
            editRl.setEnabled(false)
        }

        // Without delete permission the delete row is greyed out and disabled, so its click never
        // opens the confirmation dialog.
        if (!rolePermission.canDelete) {
            deleteRl.background = getDrawable(R.drawable.border_gray)
            deleteTv.setTextColor(ContextCompat.getColor(this, R.color.colorGray))
            deleteTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                getDrawable(R.drawable.ic_delete_grey_24dp),
                null,
                null,
                null
            )
            deleteRl.setEnabled(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_log_inventory, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The history entry opens the log screen with the current record, and every item is still
     * passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.historyLogItem -> {
                val intent = Intent(this,
                    InventoryHistoryLogActivity::class.java
                )
                intent.putExtra("inventoryData", gson.toJson(inventory))
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The close icon set as the up indicator simply behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * One instance is shared by all five clickable views, and the choice between them is made in
     * onClick from the view id.
     */
    val actionClickListener = InventoryActionClickListener()

    inner class InventoryActionClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.deleteRl -> {
                    // The delete request is sent from onDismissed, which first shows the loading
                    // overlay and then asks the repository to delete using the token and inventory
                    // number. onConfirmed does nothing.
                    val listener = object :
                        DialogCallback {
                        override fun onConfirmed() {}

                        override fun onDismissed() {
                            val loadingRl =
                                findViewById<RelativeLayout>(R.id.loadingRl)
                            loadingRl.makeVisible()
                            viewModel.repository.deleteInventory(
                                apiKey,
                                inventoryNo
                            )
                        }

                    }

                    val dialogBuilder =
                        AlertDialog.Builder(this@InventoryDetailsActivity)
                    dialogBuilder.setTitle(getString(R.string.delete))
                    dialogBuilder.setMessage(getString(R.string.this_action_cannot_be_undone))
                    // Because the dialog is not cancelable, back presses and outside taps do not
                    // close it, so it ends only through one of its two buttons.
                    dialogBuilder.setCancelable(false)
                    // Both buttons share the same callback and texts and differ only in the index,
                    // 0 for the positive button and 1 for the negative one, which
                    // ConfirmDialogClickListener receives.
                    dialogBuilder.setPositiveButton(
                        getString(R.string.yes),
                        ConfirmDialogClickListener(
                            0, R.string.delete, R.string.this_action_cannot_be_undone,
                            this@InventoryDetailsActivity, listener
                        )
                    )
                    dialogBuilder.setNegativeButton(
                        getString(R.string.no),
                        ConfirmDialogClickListener(
                            1, R.string.delete, R.string.this_action_cannot_be_undone,
                            this@InventoryDetailsActivity, listener
                        )
                    )
                    dialogBuilder.create().show()
                }

                R.id.changeStatusBt -> {
                    // An empty isVoid opens a warning dialog and stays on this screen; any other
                    // value opens ChangeStatusActivity with the current record.
                    if (inventory.isVoid == "") {
                        val alertBuilder =
                            AlertDialog.Builder(this@InventoryDetailsActivity)
                        alertBuilder.setTitle(getString(R.string.request_error))
                        alertBuilder.setMessage(R.string.void_status_warning)
                        alertBuilder.setCancelable(true)
                        alertBuilder.setPositiveButton(getString(R.string.close), null)
                        alertBuilder.create().show()
                    } else {
                        val intent = Intent(
                            this@InventoryDetailsActivity,
                            ChangeStatusActivity::class.java
                        )
                        intent.putExtra(
                            "inventoryData",
                            gson.toJson(inventory)
                        )
                        startActivity(intent)
                    }
                }

                R.id.voidBt -> {
                    dialogView =
                        LayoutInflater.from(this@InventoryDetailsActivity).inflate(
                            R.layout.layout_void,
                            null
                        )
                    val dialogBuilder =
                        AlertDialog.Builder(this@InventoryDetailsActivity)
                    dialogBuilder.setView(dialogView)
                    // The title and confirm-button text mirror the current label of voidBt, so the
                    // dialog offers the same action as the button that opened it.
                    if (voidBt.text == getString(R.string.set_void))
                        dialogBuilder.setTitle(getString(R.string.set_void))
                    else dialogBuilder.setTitle(getString(R.string.unset_void))
                    dialogView.findViewById<Button>(R.id.setVoidBt).text =
                        if (voidBt.text == getString(R.string.set_void)) getString(R.string.set_void)
                        else getString(R.string.unset_void)

                    // show() returns the dialog, and that instance is handed to the void click
                    // listener below.
                    val alertDialog = dialogBuilder.show()

                    date = SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.US
                    ).format(Calendar.getInstance().time)

                    // The dialog's date field starts at today's date in long form, and tapping it
                    // hands control to the date-picker listener with this activity.
                    dialogView.findViewById<TextView>(R.id.a_dateTv).text =
                        formatDateLong(date)
                    dialogView.findViewById<TextView>(R.id.a_dateTv)
                        .setOnClickListener(
                            InventoryDetailsDatePickerClickListener(
                                this@InventoryDetailsActivity
                            )
                        )
                    dialogView.findViewById<Button>(R.id.setVoidBt)
                        .setOnClickListener(
                            InventoryVoidClickListener(
                                this@InventoryDetailsActivity,
                                alertDialog
                            )
                        )
                }

                // Editing reuses InventoryCreateActivity, passing the existing record under the
                // same extra key the other screens use.
                R.id.editRl -> {
                    val intent = Intent(
                        this@InventoryDetailsActivity,
                        InventoryCreateActivity::class.java
                    )
                    intent.putExtra(
                        "inventoryData",
                        gson.toJson(inventory)
                    )
                    startActivity(intent)
                }
            }
        }
    }
}
