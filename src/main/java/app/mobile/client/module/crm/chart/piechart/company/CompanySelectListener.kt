/*
 * A single-method callback taking the tapped lead company; being a fun interface, a lambda can
 * implement it.
 */
package app.mobile.client.module.crm.chart.piechart.company

import co.evnero.bosscompany.data.response.LeadCompany

fun interface CompanySelectListener {
    fun onCompanySelected(leadCompany: LeadCompany)
}
