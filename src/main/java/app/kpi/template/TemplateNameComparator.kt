/*
 * Orders templates by name ignoring case, so "apple" sorts before "Banana"; both names must be
 * non-null.
 */
package app.kpi.template

import co.evnero.bosscompany.data.response.KpiTemplate

object TemplateNameComparator : Comparator<KpiTemplate> {
    override fun compare(kpiTemplateOne: KpiTemplate, kpiTemplateTwo: KpiTemplate): Int {
        return kpiTemplateOne.kpiTemplateName!!.compareTo(kpiTemplateTwo.kpiTemplateName!!, true)
    }
}
