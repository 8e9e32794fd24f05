/*
 * Describes one record; its id stays fixed, while name, code, status, description and reference
 * may change, and any may be null.
 */
package app.ui.model

class RecordItem(
    val recordId: String?,
    var recordName: String?,
    var code: String?,
    var status: String?,
    var description: String?,
    var reference: String?
)
