/*
 * Reports the file the user has picked.
 */
package app.files.listener

import co.evnero.bosscompany.data.response.FileDetails

interface FileSelectListener {
    fun onFileSelected(fileDetails: FileDetails)
}
