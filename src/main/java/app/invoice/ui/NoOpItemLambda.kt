/*
 * Callback for SourceRef items; its invoke does nothing.
 */
package app.invoice.ui

import app.news.dto.SourceRef

object NoOpItemLambda : (SourceRef) -> Unit {
    override fun invoke(item: SourceRef) {}
}
