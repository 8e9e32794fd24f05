/*
 * Carries what a selection dialog shows: name and number arrays, picked indexes, a title and a
 * module number.
 */
package app.ui.model

/**
 * selectedIndexList is a val, yet the ArrayList it refers to can still gain or lose indexes.
 */
class SelectionDialogData(
    val nameList: Array<String>,
    val noList: Array<String>,
    val selectedIndexList: ArrayList<Int>,
    val dialogTitle: String,
    val moduleNo: String
)
