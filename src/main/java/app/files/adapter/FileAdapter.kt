/*
 * Binds a list of FileDetails to checkbox rows in a RecyclerView, each showing an icon, the name,
 * a size-and-date line and a lock icon worked out from the employee's read access. Selection lives
 * in the selectedFiles list of IDs, which the caller passes in. The companion toggleSelection
 * changes that list in place from both click listeners, then reports the whole list to the
 * SelectionChangeListener. Each bind reads selectedFiles again, so check marks follow that list
 * when rows are recycled.
 */
package app.files.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.ExportUtils
import app.files.listener.SelectionChangeListener
import app.network.api.formatDateLong
import app.network.api.getPresenter
import app.network.api.withDefaultOptions
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.FileDetails

/**
 * selectedFiles is kept by reference, so the caller's list sees every add and remove made here.
 */
class FileAdapter(
    val context: Context ,
    val list: List<FileDetails>,
    val currentFolderDetails: FileDetails,
    val selectedFiles: ArrayList<String>,
    val employee: Employee?,
    val listener: SelectionChangeListener
): RecyclerView.Adapter<FileAdapter.FileViewHolder>() {

    companion object {
        /**
         * Removes the ID if it is present and adds it otherwise, then hands the same list object
         * to the listener. For example, [a] toggled with a becomes [], and toggled with b becomes
         * [a, b]. Adding needs a non-null fileID.
         */
        fun toggleSelection(adapter: FileAdapter, fileDetails: FileDetails) {
            if (adapter.selectedFiles.contains(fileDetails.fileID)) {
                adapter.selectedFiles.remove(fileDetails.fileID)
            } else {
                adapter.selectedFiles.add(fileDetails.fileID!!)
            }
            adapter.listener.onSelectionChanged(adapter.selectedFiles)
        }
    }


    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(
        holder: FileAdapter.FileViewHolder,
        position: Int
    ) {
        val file = list[position]
        holder.apply {

            fileName.text = file.fileName

            // isDirectory is a string, and any value containing "1" counts as a folder; the date
            // shown is updateOn, or createdOn when updateOn is null.
            if ( file.isDirectory!!.contains("1") ) {
                context.getPresenter().load(R.drawable.folder).withDefaultOptions().into(fileIcon)
                fileSize.text = String.format("", context.getString(R.string.modified), ((if (file.updateOn == null) file.createdOn else file.updateOn)!!.formatDateLong()))
            } else {
                context.getPresenter().load(ExportUtils.getFileIconRes(file.fileName!!, file.isDirectory!!.contains("1"))).withDefaultOptions().into(fileIcon)
                // Divided by 1024 once, then again at most twice while the value stays at or above
                // 1024: 3,145,728 gives 3072, then 3.0.
                var fileSizeFormat = file.fileSize!!.toDouble() / 1024
                var sizeUnit = ""
                if (fileSizeFormat >= 1024) {
                    fileSizeFormat /= 1024
                    sizeUnit = ""
                }
                if (fileSizeFormat >= 1024) {
                    fileSizeFormat /= 1024
                    sizeUnit = ""
                }
                fileSize.text = String.format("", fileSizeFormat, sizeUnit ,context.getString(R.string.modified), ((if (file.updateOn == null) file.createdOn else file.updateOn)!!.formatDateLong()))
            }

            // With no employee, no lock is shown.
            if (employee == null) {
                lockIcon.visibility = View.GONE
            } else {
                // A folder is readable when the user has no role, when the folder's ID is zero or
                // below, or when the employee can read both the current folder and this folder.
                val hasRead: Boolean = if (file.isDirectory!!.contains("1")) {
                    !ExportUtils.hasUserRole(context) || file.fileID!!.toInt() <= ("0").toInt() || (ExportUtils.canEmployeeRead(currentFolderDetails, employee.employeeNo!!) && ExportUtils.canEmployeeRead(file, employee.employeeNo!!))
                } else {
                    // For files, ExportUtils is not used; only the current folder's allowRead is
                    // checked, and only when the saved userRole preference equals the compared
                    // value; otherwise read is granted.
                    val requiresReadCheck = context.getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("userRole", null) == ""
                    if (requiresReadCheck) {
                        val employeeNo = employee.employeeNo!!
                        // The folder's allowRead holds a comma-separated list of employee numbers
                        if (currentFolderDetails.allowRead != null) ArrayList(currentFolderDetails.allowRead!!.split(",")).contains(employeeNo) else false
                    } else {
                        true
                    }
                }
                // The lock shows only for unreadable items inside a folder with a positive ID
                if (!hasRead) {
                    if (currentFolderDetails.fileID!!.toInt() <= ("0").toInt()) {
                        lockIcon.visibility = View.GONE
                    } else {
                        lockIcon.visibility = View.VISIBLE
                    }
                } else {
                    lockIcon.visibility = View.GONE
                }

            }

            // Every row hides the more-actions icon and shows the checkbox.
            moreActions.visibility = View.GONE
            checkBox.visibility = View.VISIBLE

            // Checked state is rebuilt from selectedFiles on every bind, so a recycled row does
            // not keep the previous item's check.
            checkBox.isChecked = selectedFiles.contains(file.fileID)

            // New listeners are set on each bind, so they always hold this position's file and
            // holder.
            itemView.setOnClickListener(FileItemClickListener2(this@FileAdapter, holder, file))
            checkBox.setOnClickListener(FileCheckClickListener(this@FileAdapter, file))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileAdapter.FileViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_file, parent, false)
        return FileViewHolder(view)
    }


    /**
     * The views are looked up once per holder; the non-null assertions throw when the holder is
     * created if an ID is missing from the layout.
     */
    class FileViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val fileIcon = view.findViewById<ImageView>(R.id.fileIconIv)!!
        val fileName = view.findViewById<TextView>(R.id.fileNameTv)!!
        val lockIcon = view.findViewById<ImageView>(R.id.fileLockIv)!!
        val fileSize = view.findViewById<TextView>(R.id.fileSizeTv)!!
        val moreActions = view.findViewById<ImageView>(R.id.moreActionsIv)!!
        val checkBox = view.findViewById<CheckBox>(R.id.fileCb)!!
    }

}
