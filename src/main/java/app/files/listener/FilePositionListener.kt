/*
 * Reports a file together with its position in the list.
 */
package app.files.listener

import co.evnero.bosscompany.data.response.FileDetails

interface FilePositionListener {
    fun onFilePositioned(fileDetails: FileDetails, position: Int)
}
