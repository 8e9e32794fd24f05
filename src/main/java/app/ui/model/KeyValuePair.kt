/*
 * Holds one key and its value; both may be null and may change.
 */
package app.ui.model

class KeyValuePair(
    var key: String?,
    var value: String?
)
