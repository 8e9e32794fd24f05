package app.ui.model

/**
 * A lead or a lead company offered for a broadcast: its phone or its e-mail, and whether it is chosen.
 * leadNo has no val or var, so it is only a constructor parameter and is not kept.
 */
class LeadItem(
    leadNo: String,
    var leadName: String,
    var leadTitle: String,
    var phone: String?,
    var email: String?,
    var isCompany: Boolean,
    var isSelected: Boolean
) {
    /** The row's check mark: the same flag as [isSelected]. */
    var checked: Boolean
        get() = isSelected
        set(value) { isSelected = value }
}
