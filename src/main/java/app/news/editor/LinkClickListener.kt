/*
 * Click handler that passes a row's message to onLinkClick. It checks the row's format when
 * clicked and does nothing unless it is LINK.
 */
package app.news.editor

import android.view.View

import co.evnero.bosscompany.helper.enums.NewsEditorFormat

import app.ui.model.NewsEditorData

class LinkClickListener(
    private val content: NewsEditorData,
    private val onLinkClick: (link: String) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (content.format == NewsEditorFormat.LINK) {
            onLinkClick(content.message)
        }
    }
}
