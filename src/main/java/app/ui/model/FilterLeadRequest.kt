package app.ui.model

/** The lead list's filter: the owners, sources and companies to keep, and the lead date range. */
class FilterLeadRequest(
    var employeeNos: ArrayList<String>?,
    var leadSourceNos: ArrayList<String>?,
    var leadCompanyNos: ArrayList<String>?,
    var fromDate: String?,
    var toDate: String?
)
