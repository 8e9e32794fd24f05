/*
 * Builds a breadcrumb row for the folder path in list, with one clickable name per entry. Tapping
 * a name hands that entry and its index to listener.onFilePositioned through
 * FilePathClickListener.
 */
package app.files.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.files.listener.FilePositionListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails

class FilePathAdapter (val context: Context, val list: List<FileDetails>, val listener: FilePositionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FilePathViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_filepath, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filepathViewHolder = holder as FilePathViewHolder
        val file: FileDetails = list[position]

        // Position 0 always shows the home string, whatever its fileName.
        if (position == 0)
            filepathViewHolder.folderName.text = context.getString(R.string.home)
        else
            filepathViewHolder.folderName.text = file.fileName


        // Only the last entry drops its separator: with three entries, positions 0 and 1 show it
        // and 2 hides it. Both branches set visibility because holders are recycled.
        if (position == itemCount - 1) {
            filepathViewHolder.separator.visibility = View.GONE
        } else {
            filepathViewHolder.separator.visibility = View.VISIBLE
        }

        filepathViewHolder.folderName.setOnClickListener(FilePathClickListener(this,file,position))
    }


    /**
     * Caches the name and separator views of layout_list_filepath.
     */
    class FilePathViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val folderName: TextView = view.findViewById(R.id.folderNameTv)
        val separator: ImageView = view.findViewById(R.id.separatorIv)
    }
}
