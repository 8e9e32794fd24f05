/*
 * Turns a loaded system-folder response into the rows of a file browser. On each change the
 * observer first stops the pull-to-refresh spinner and hides the loading overlay, whatever the
 * outcome. Then, only if the resource is non-null and checkApiResponse accepts it, it casts the
 * data to SystemFiles, empties the fragment's files list and refills it from the one SystemFiles
 * list that matches the fragment's current folder ID. It ends by calling setupAdapter, so the
 * fragment's files, currentFile and viewModel are state shared with this observer.
 */
package app.filesharing.ui

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.widget.RelativeLayout
import app.network.api.Resource
import app.network.api.checkApiResponse
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.data.response.SystemFiles

class FileListObserver2<T>(val fragment: FileBrowserFragment) : Observer<Resource<T>> {
    override fun onChanged(resource: Resource<T>?) {
        // requireView throws IllegalStateException when the fragment has no view, so this observer
        // must only fire while the view exists.
        val refreshRefreshSrl = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.fileRefreshSrl)
        // The spinner and overlay are cleared before the response check, so a null or rejected
        // response never leaves the screen stuck loading.
        refreshRefreshSrl.isRefreshing = false

        val loadingRl = fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()

        val context = fragment.requireContext()
        if (resource!=null && checkApiResponse(resource, context)) {
            // T gives no compile-time guarantee: data!! throws if the payload is null, and the
            // cast throws ClassCastException unless it is a SystemFiles.
            val body = resource.data!! as SystemFiles
            // Clearing comes before the ID match. A folder ID outside "-1".."-9" or an empty
            // module list therefore leaves no rows rather than stale ones. currentFile!! and
            // fileID!! throw if no current folder is set.
            fragment.files.clear()

            // Negative IDs are the system folders, each listing the files of one module
            when(fragment.currentFile!!.fileID!!) {
                "-1" -> {
                    // Only this branch prefixes the path with the company's userName. For example,
                    // userName "u1" and iconName "a.pdf" give a path starting "u1/" and ending
                    // "/Clocking/a.pdf". getCompany()!! throws if no company is available.
                    if (!body.clocking.isNullOrEmpty()) {
                        body.clocking!!.forEach {
                            // Each entry gets the current folder's ID as its third argument and
                            // "0" as its fourth. username and updateOn fill two slots each, four
                            // slots stay null, and fileSize comes last.
                            fragment.files.add(FileDetails(it.iconID, it.iconName, fragment.currentFile!!.fileID,
                                "0", fragment.viewModel.getCompany()!!.userName + "/" + "BOSS Pintar/Clocking/" + it.iconName,
                                it.iconPath, it.username, it.updateOn, it.username, it.updateOn, null, null, null, null, it.fileSize))
                        }
                    }
                }
                "-2" -> {
                    // This and the later branches build the path from a fixed prefix, the module
                    // folder and iconName, with no user prefix. For example, iconName "x.png" here
                    // gives a path ending "/Employee/x.png".
                    if (!body.employee.isNullOrEmpty()) {
                        body.employee!!.forEach {
                            fragment.files.add(FileDetails(it.iconID, it.iconName, fragment.currentFile!!.fileID,
                                "0", "BOSS Pintar/Employee" + "/" + it.iconName,
                                it.iconPath, it.username, it.updateOn, it.username, it.updateOn, null, null, null, null, it.fileSize))
                        }
                    }
                }
                "-3" -> {
                    if (!body.absence.isNullOrEmpty()) {
                        body.absence!!.forEach {
                            fragment.files.add(FileDetails(it.iconID, it.iconName, fragment.currentFile!!.fileID,
                                "0", "BOSS Pintar/Absence" + "/" + it.iconName,
                                it.iconPath, it.username, it.updateOn, it.username, it.updateOn, null, null, null, null, it.fileSize))
                        }
                    }
                }
                "-4" -> {
                    if (!body.claim.isNullOrEmpty()) {
                        body.claim!!.forEach {
                            fragment.files.add(FileDetails(it.iconID, it.iconName, fragment.currentFile!!.fileID,
                                "0", "BOSS Pintar/Claim" + "/" + it.iconName,
                                it.iconPath, it.username, it.updateOn, it.username, it.updateOn, null, null, null, null, it.fileSize))
                        }
                    }
                }
                "-5" -> {
                    if (!body.budget.isNullOrEmpty()) {
                        body.budget!!.forEach {
                            fragment.files.add(FileDetails(it.iconID, it.iconName, fragment.currentFile!!.fileID,
                                "0", "BOSS Pintar/Budget" + "/" + it.iconName,
                                it.iconPath, it.username, it.updateOn, it.username, it.updateOn, null, null, null, null, it.fileSize))
                        }
                    }
                }
                "-6" -> {
                    if (!body.inventory.isNullOrEmpty()) {
                        body.inventory!!.forEach {
                            fragment.files.add(FileDetails(it.iconID, it.iconName, fragment.currentFile!!.fileID,
                                "0", "BOSS Pintar/Inventory" + "/" + it.iconName,
                                it.iconPath, it.username, it.updateOn, it.username, it.updateOn, null, null, null, null, it.fileSize))
                        }
                    }
                }
                "-7" -> {
                    if (!body.invoice.isNullOrEmpty()) {
                        body.invoice!!.forEach {
                            fragment.files.add(FileDetails(it.iconID, it.iconName, fragment.currentFile!!.fileID,
                                "0", "BOSS Pintar/Invoice" + "/" + it.iconName,
                                it.iconPath, it.username, it.updateOn, it.username, it.updateOn, null, null, null, null, it.fileSize))
                        }
                    }
                }
                "-8" -> {
                    if (!body.bulletin.isNullOrEmpty()) {
                        body.bulletin!!.forEach {
                            fragment.files.add(FileDetails(it.iconID, it.iconName, fragment.currentFile!!.fileID,
                                "0", "BOSS Pintar/Bulletin" + "/" + it.iconName,
                                it.iconPath, it.username, it.updateOn, it.username, it.updateOn, null, null, null, null, it.fileSize))
                        }
                    }
                }
                "-9" -> {
                    if (!body.task.isNullOrEmpty()) {
                        body.task!!.forEach {
                            fragment.files.add(FileDetails(it.iconID, it.iconName, fragment.currentFile!!.fileID,
                                "0", "BOSS Pintar/Task" + "/" + it.iconName,
                                it.iconPath, it.username, it.updateOn, it.username, it.updateOn, null, null, null, null, it.fileSize))
                        }
                    }
                }
            }
            // Runs only for an accepted response, after the list is rebuilt. On failure the files
            // list is not touched and the adapter is not rebuilt.
            fragment.setupAdapter()
        }
    }
}
