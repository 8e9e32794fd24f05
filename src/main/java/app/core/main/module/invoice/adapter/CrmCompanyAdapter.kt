package app.core.main.module.invoice.adapter

import app.mobile.client.module.crm.chart.piechart.company.CompanyAdapter
import app.mobile.client.module.crm.chart.piechart.company.CompanySelectListener
import co.evnero.bosscompany.data.response.LeadCompany

/** The CRM's lead companies to import as invoice clients: the CRM's company rows; a tap hands the company on. */
class CrmCompanyAdapter(companies: MutableList<LeadCompany>, listener: (LeadCompany) -> Unit) :
    CompanyAdapter(null, companies, CompanySelectListener { listener(it) })
