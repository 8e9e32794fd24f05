package app.ui.model

/**
 * leadNo has no val or var, so it is only a constructor parameter and is not kept.
 */
class LeadItem(
    leadNo: String,
    var leadName: String,
    var title: String,
    var subtitle: String?,
    var detail: String?,
    var isConverted: Boolean,
    var isFavorite: Boolean
)
