/*
 * Shows a folder's entries in a picker where only folders can be chosen. Each bind hides the
 * more-actions icon and decides whether the row is blurred and disabled or clickable. It then
 * fills the icon, the size and date text and the lock much as FileListAdapter does. Taps on
 * enabled rows reach listener.onFileSelected through SelectableFileClickListener.
 */
package app.files.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.files.listener.FileSelectListener
import app.network.api.formatDateLong
import app.network.api.getGlide
import app.network.api.withDefaultOptions
import app.core.ui.ExportUtils.canEmployeeRead
import app.core.ui.ExportUtils.getFileIconRes
import app.core.ui.ExportUtils.hasUserRole
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.FileDetails

/**
 * selectedFileId holds the IDs already chosen; single-select mode blurs those rows, and with
 * multiSelect true they stay tappable. list comes before currentFolderDetails here, the reverse of
 * FileListAdapter.
 */
class SelectableFileAdapter(
        val context: Context,
        val employee: Employee?,
        val list: List<FileDetails>,
        val currentFolderDetails: FileDetails,
        val selectedFileId: ArrayList<String>,
        val multiSelect: Boolean,
        val listener: FileSelectListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectableFileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_file, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fileViewHolder = holder as SelectableFileViewHolder
        val fileDetails = list[position]

        fileViewHolder.name.text = fileDetails.fileName

        // Hide more actions
        fileViewHolder.moreActions.visibility = View.GONE

        // Folder view
        if (fileDetails.isDirectory != "0") {
            // Selected
            if (!multiSelect && selectedFileId.contains(fileDetails.fileID)) {
                // Any isDirectory other than "0", null included, counts as a folder here. In
                // single-select mode, a folder already in selectedFileId is blurred and disabled
                // so it cannot be picked again.
                fileViewHolder.blurLayout.visibility = View.VISIBLE
                // This path sets no listener, so a recycled holder may keep one from an earlier
                // bind; the disabled itemView is what stops the click.
                fileViewHolder.itemView.isEnabled = false
            } else {
                fileViewHolder.blurLayout.visibility = View.GONE
                fileViewHolder.itemView.isEnabled = true

                // Click listener
                fileViewHolder.itemView.setOnClickListener(SelectableFileClickListener(this,fileDetails))
            }
        } else {
            // Plain files (isDirectory "0") are always covered and disabled in the picker.
            fileViewHolder.blurLayout.visibility = View.VISIBLE
            fileViewHolder.itemView.isEnabled = false
        }

        // This branch tests for "1", unlike the selection branch, so any other value takes the
        // file path and needs a non-null fileName and fileSize.
        if (fileDetails.isDirectory == "1") {
            context.getGlide()
                    .load(R.drawable.folder)
                    .withDefaultOptions()
                    .into(fileViewHolder.icon)
            // updateOn is preferred; if both are null, date!! throws.
            val date = if (fileDetails.updateOn == null) fileDetails.createdOn else fileDetails.updateOn
            fileViewHolder.size.text = String.format( "", context.getString(R.string.modified), formatDateLong(date!!))
        } else {
            context.getGlide()
                    .load(getFileIconRes(fileDetails.fileName!!, fileDetails.isDirectory == "1"))
                    .withDefaultOptions()
                    .into(fileViewHolder.icon)
            // Divides by 1024 once, then again for each check the value still passes; 2048 bytes
            // give 2.0 and stop there.
            var size = fileDetails.fileSize!!.toDouble() / 1024
            var unit = ""
            if (size >= 1024) {
                size /= 1024
                unit = ""
            }
            if (size >= 1024) {
                size /= 1024
                unit = ""
            }

            // Update date
            val date = if (fileDetails.updateOn == null) fileDetails.createdOn else fileDetails.updateOn
            fileViewHolder.size.text = String.format( "", size, unit, context.getString(R.string.modified), formatDateLong(date!!))
        }

        // Lock and allow
        if(employee == null){
            fileViewHolder.lockIcon.visibility = View.GONE
        }else{
            var allow = true

            if (fileDetails.isDirectory == "1") {
                if (hasUserRole(context)) {
                    // While hasUserRole(context) is true, folders need read access to both the
                    // listed folder and the row; unlike FileListAdapter, there is no fileID check
                    // first.
                    allow = canEmployeeRead(currentFolderDetails, employee!!.employeeNo!!)
                            && canEmployeeRead(fileDetails, employee!!.employeeNo!!)
                }
            } else {
                val role: String? = context.getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
                        .getString("userRole", null)

                // A null userRole never matches, so files stay allowed. On a match, the listed
                // folder's allowRead, split on commas without trimming, must contain employeeNo,
                // and a null allowRead refuses.
                if (role == "") {
                    val employeeNo = employee!!.employeeNo!!
                    allow = if (currentFolderDetails.allowRead != null) {
                        val employeeList = ArrayList(currentFolderDetails.allowRead!!.split(","))
                        employeeList.contains(employeeNo)
                    } else {
                        false
                    }
                }
            }

            // The lock shows for every refused row, without FileListAdapter's check on the listed
            // folder's ID.
            if (allow) {
                fileViewHolder.lockIcon.visibility = View.GONE
            } else {
                fileViewHolder.lockIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same view lookups as FileListAdapter.FileViewHolder, plus the blur overlay.
     */
    class SelectableFileViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val icon: ImageView = view.findViewById(R.id.fileIconIv)
        val name: TextView = view.findViewById(R.id.fileNameTv)
        val lockIcon: ImageView = view.findViewById(R.id.fileLockIv)
        val size: TextView = view.findViewById(R.id.fileSizeTv)
        val moreActions: ImageView = view.findViewById(R.id.moreActionsIv)
        val blurLayout: FrameLayout = view.findViewById(R.id.fileBlurLayoutFl)
    }
}
