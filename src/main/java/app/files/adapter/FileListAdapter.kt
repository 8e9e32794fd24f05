/*
 * Binds the entries of one folder to file rows, choosing an icon, a size and date line, a
 * background and a lock icon for each row. Each bind reads the FileDetails at that position and
 * loads the icon through Glide. It decides the lock from the employee, the stored userRole
 * preference and the read lists of the row and the listed folder. Taps, long presses and
 * more-action taps go through small listener classes that keep this adapter and call its listener.
 */
package app.files.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.files.listener.FileItemCallback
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
 * currentFolderDetails is the folder whose contents fill list; its read list and fileID feed the
 * lock decision. A null employee turns the lock check off.
 */
class FileListAdapter(
        val context: Context,
        val employee: Employee?,
        val currentFolderDetails: FileDetails,
        val list: List<FileDetails>,
        val listener: FileItemCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * All rows share one view type and layout, inflated unattached so RecyclerView can add it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            FileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_file, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates FileViewHolder.
        val fileViewHolder = holder as FileViewHolder
        val file = list[position]

        // Rows whose fileID parses to zero or less are drawn as folders with a white background
        // and no lock or size line. fileID must be a non-null integer string, or the !! or the
        // toInt call throws.
        fileViewHolder.name.text = file.fileName

        // Folder view
        if (file.fileID!!.toInt() <= "0".toInt()) {
            if (file.fileID == "") {
                context.getGlide()
                        .load(R.drawable.folder_copy)
                        .withDefaultOptions()
                        .into(fileViewHolder.icon)
                fileViewHolder.itemView
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            }
            else {

                context.getGlide()
                        .load(R.drawable.folder)
                        .withDefaultOptions()
                        .into(fileViewHolder.icon)
                fileViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            }

            fileViewHolder.lockIcon.visibility = View.GONE
            fileViewHolder.size.visibility = View.GONE
        } else {
            fileViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            fileViewHolder.size.visibility = View.VISIBLE
            if (file.isDirectory == "1") {
                context.getGlide()
                        .load(R.drawable.folder)
                        .withDefaultOptions()
                        .into(fileViewHolder.icon)
                // updateOn wins over createdOn; when both are null, date!! throws during binding.
                val date = if (file.updateOn == null) file.createdOn else file.updateOn
                fileViewHolder.size.text = String.format("", context.getString(R.string.modified), formatDateLong(date!!))
            } else {
                context.getGlide()
                        .load(getFileIconRes(file.fileName!!, file.isDirectory == "1"))
                        .withDefaultOptions()
                        .into(fileViewHolder.icon)
                // fileSize is divided by 1024, then once more for each check the value still
                // passes. For example, 3145728 gives 3072.0, then 3.0, and the second check leaves
                // it.
                var size = file.fileSize!!.toDouble() / 1024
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
                val date = if (file.updateOn == null) file.createdOn else file.updateOn
                fileViewHolder.size.text = String.format("", size, unit, context.getString(R.string.modified), formatDateLong(date!!))
            }

            // Lock
            if (employee == null) {
                // Without an employee there is nothing to check, so the lock stays hidden.
                fileViewHolder.lockIcon.visibility = View.GONE
            } else {
                var isAllowed = true
                if (file.isDirectory == "1") {
                    if (hasUserRole(context)) {
                        // While hasUserRole(context) is true, folders are refused when the
                        // employee cannot read either the listed folder or this one.
                        if (file.fileID!!.toInt() > "0".toInt() && (!canEmployeeRead(currentFolderDetails, employee!!.employeeNo!!) || !canEmployeeRead(file, employee!!.employeeNo!!))) {
                            isAllowed = false
                        }
                    }
                } else {
                    // A missing userRole (null) never matches, so the file stays allowed. On a
                    // match, the listed folder's allowRead is split on commas without trimming:
                    // "12,34" admits "34" but "12, 34" does not, and a null allowRead refuses.
                    val role = context.getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("userRole", null)
                    if (role == "") {
                        val employeeNo = employee!!.employeeNo!!
                        if (currentFolderDetails.allowRead != null) {
                            isAllowed = ArrayList(currentFolderDetails.allowRead!!.split(",")).contains(employeeNo)
                        } else {
                            isAllowed = false
                        }
                    }
                }

                if (isAllowed) {
                    fileViewHolder.lockIcon.visibility = View.GONE
                } else {
                    // A refused row shows the lock only when the listed folder's fileID is above
                    // zero.
                    if (currentFolderDetails.fileID!!.toInt() > "0".toInt()) {
                        fileViewHolder.lockIcon.visibility = View.VISIBLE
                    } else {
                        fileViewHolder.lockIcon.visibility = View.GONE
                    }
                }
            }
        }

        // More actions
        fileViewHolder.moreActions.setOnClickListener(FileMoreClickListener(this,file))

        // Listener
        fileViewHolder.itemView.setOnClickListener(FileItemClickListener(this,file,fileViewHolder))

        // Each bind installs fresh listeners that capture this row's file, so a recycled holder
        // does not keep the previous item's handlers.
        fileViewHolder.itemView.setOnLongClickListener(FileLongClickListener(this,file))
    }

    /**
     * Holds the row views from layout_list_file, looked up once per holder rather than on each
     * bind.
     */
    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.fileIconIv)
        val name: TextView = view.findViewById(R.id.fileNameTv)
        val lockIcon: ImageView = view.findViewById(R.id.fileLockIv)
        val size: TextView = view.findViewById(R.id.fileSizeTv)
        val moreActions: ImageView = view.findViewById(R.id.moreActionsIv)
    }
}
