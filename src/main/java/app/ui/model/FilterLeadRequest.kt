package app.ui.model

/** The lead list's filter: the owners, sources and companies to keep, and the lead date range. */
class FilterLeadRequest(
    var employeeNos: List<String>?,
    var leadSourceNos: List<String>?,
    var leadCompanyNos: List<String>?,
    var fromDate: String?,
    var toDate: String?
)
