/*
 * A plain class rather than a data class, so instances compare by reference.
 */
package app.news.dto

class TargetRef(
    val key: String?,
    val title: String?,
    val value: String?,
)
