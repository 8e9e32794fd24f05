package app.kpi.usetemplate.listener

/**
 * Custom listener object for the industry selection callback
 * */
interface IndustrySelectListener {

    /**
     * Receives the kpiTemplateIndustryNo of the tapped row as a string.
     */
    fun onIndustryNoSelected(industryNo: String)

}
