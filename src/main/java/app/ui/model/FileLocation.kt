package app.ui.model

/**
 * Both fields are required, non-null and fixed once the location is built.
 */
class FileLocation(
    val fileID: String,
    val folderName: String
) {
    /** The folders of the app's modules, shown inside the company's system folder. */
    companion object {
    /**
     * Ids run from "-1" to "-9" in index order, so entry i carries id "-(i+1)". None of them
     * equals a value in moduleIds, because those values are all positive.
     */
    val moduleItems = arrayOf(
            FileLocation("-1", "Clocking"),
            FileLocation("-2", "Employee"),
            FileLocation("-3", "Absence"),
            FileLocation("-4", "Claim"),
            FileLocation("-5", "Budget"),
            FileLocation("-6", "Inventory"),
            FileLocation("-7", "Invoice"),
            FileLocation("-8", "Bulletin"),
            FileLocation("-9", "Task")
    )
    }
}
