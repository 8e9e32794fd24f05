/*
 * On swipe-to-refresh, clears the repository cache, requests the files again and reloads the
 * fragment's list, in that order so the reload follows a cleared cache.
 */
package app.filesharing.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class FileRefreshListener(val fragment: FileBrowserFragment):
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.fileRepository.clearCache()
        fragment.viewModel.fileRepository.fetchFiles()
        fragment.loadFiles()
    }
}
