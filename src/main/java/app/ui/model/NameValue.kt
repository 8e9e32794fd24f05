/*
 * Holds one name and its value; both may be null and may change.
 */
package app.ui.model

class NameValue(
    var name: String?,
    var value: String?
)
