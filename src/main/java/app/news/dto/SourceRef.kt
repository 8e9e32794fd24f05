package app.news.dto

/**
 * Plain holder pairing a key with a display title and value.
 */
class SourceRef(
    val key: String,
    val title: String,
    val value: String,
)
