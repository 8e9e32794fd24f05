/*
 * Holds a news item while it is edited: its message text, its chosen format and optional image and
 * text parts.
 */
package app.ui.model

import android.net.Uri
import co.evnero.bosscompany.helper.enums.NewsEditorFormat

/**
 * Only message and format must be given; the rest start as null and, being var, can be set later.
 */
class NewsEditorData(
    var message: String,
    var format: NewsEditorFormat,
    var imageUri: Uri? = null,
    var subtitle: String? = null,
    var detail: String? = null,
    var footer: String? = null,
    var link: String? = null,
    var caption: String? = null,
    var extra: String? = null
)
