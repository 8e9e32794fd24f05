/*
 * Callback through which picker components report the chosen industry name.
 */
package app.crm.leadcompany.picker

interface IndustryListener {
    fun onIndustrySelected(industryName: String)
}
