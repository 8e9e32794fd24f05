/*
 * Holds the label and icon resource ids of one entry and the activity class it opens.
 */
package app.ui.model

class ActivityLink(
    val labelRes: Int,
    val iconRes: Int,
    val targetActivity: Class<*>
)
