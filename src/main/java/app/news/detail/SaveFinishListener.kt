/*
 * Finishes the activity held by the given save observer from onConfirmed.
 */
package app.news.detail

import app.core.ui.DialogListener

class SaveFinishListener(val observer: SaveResultObserver<*>) : DialogListener {

    override fun onConfirmed() {
        observer.activity.finish()
    }
}
