/*
 * Hands each given file to Android's DownloadManager in parallel and suspends until every request
 * has been enqueued. Each file becomes one async job on Dispatchers.IO inside the caller's scope.
 * awaitAll waits for all jobs and rethrows the first failure. Each enqueued ID is written to the
 * activity's downloadId and appended to its downloadIds.
 */
package app.filesharing.ui

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.util.Log
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.module.filesharing.MultiSelectFileActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class MultiSelectDownloadCoroutine(
    private val activity: MultiSelectFileActivity,
    private val files: List<FileDetails>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        files
            .mapIndexed { index, _ ->
                scope.async(Dispatchers.IO) {
                    // The index reads the entry back from the same list, so each job handles
                    // exactly one file.
                    val fileDetails = files[index]

                    val uri = Uri.parse(fileDetails.fullPath)
                    // Allows Wi-Fi or mobile data but not roaming. The file is saved to the public
                    // Downloads folder under its own name, with a notification that stays after
                    // completion.
                    val request = DownloadManager.Request(uri)
                        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false)
                        .setTitle(fileDetails.fileName)
                        .setDescription(activity.getString(R.string.downloading))
                        .setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            fileDetails.fileName
                        )
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                    // The activity's downloadManager must be set before invoke runs, or the !!
                    // throws.
                    val downloadId = activity.downloadManager!!.enqueue(request)
                    // Because the jobs run concurrently, downloadId ends up holding only the ID of
                    // whichever job writes last.
                    activity.downloadId = downloadId
                    // Simpan ID unduhan ke dalam list
                    Log.e("OUT", "" + downloadId)
                    activity.downloadIds.add(downloadId)
                }
            }.awaitAll()
    }
}
