/*
 * Reports scroll direction to the fragment's listener: true when scrolling up or not moving
 * vertically, false when scrolling down.
 */
package app.filesharing.ui

import androidx.recyclerview.widget.RecyclerView

class FileScrollListener(val fragment: FileBrowserFragment): RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.listener.onSelectAllChanged(dy <= 0)
    }
}
