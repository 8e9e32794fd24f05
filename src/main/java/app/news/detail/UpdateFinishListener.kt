/*
 * Finishes the activity held by the given update observer from onConfirmed.
 */
package app.news.detail

import app.core.ui.DialogListener

class UpdateFinishListener(val observer: UpdateResultObserver<*>) : DialogListener {

    override fun onConfirmed() {
        observer.activity.finish()
    }
}
