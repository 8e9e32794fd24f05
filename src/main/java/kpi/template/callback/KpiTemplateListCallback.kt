/*
 * Listener contract that receives the list of KpiTemplateDetailsItem entries once they are loaded.
 */
package kpi.template.callback

import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem

import java.util.ArrayList

interface KpiTemplateListCallback {

    fun onDetailsLoaded(details: ArrayList<KpiTemplateDetailsItem>)
}
