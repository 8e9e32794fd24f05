/*
 * Callback raised with the adapter position of the tapped section.
 */
package app.notifications.list

interface SectionSelectListener {
    fun onSectionSelected(position: Int)
}
