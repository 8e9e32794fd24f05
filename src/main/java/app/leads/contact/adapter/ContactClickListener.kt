/*
 * Flips the contact's checked flag, then reports the contact. Nothing here rebinds the row, so the
 * check mark changes only when the adapter is redrawn.
 */
package app.leads.contact.adapter

import android.view.View
import app.ui.model.LeadItem

class ContactClickListener(private val adapter: ContactAdapter, private val contact: LeadItem) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // Change checked state
        with(contact) {
            checked = !checked
        }

        adapter.listener.onResult(contact)
    }
}
