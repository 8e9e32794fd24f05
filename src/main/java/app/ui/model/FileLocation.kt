package app.ui.model

/**
 * Both fields are required, non-null and fixed once the location is built.
 */
class FileLocation(
    val fileID: String,
    val folderName: String
)
