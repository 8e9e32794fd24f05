/*
 * Single-method contract that delivers one LeadItem result to its implementer.
 */
package app.crm.callback

import app.ui.model.LeadItem

interface ResultCallback {
    fun onResult(item: LeadItem)
}
