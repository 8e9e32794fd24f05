/*
 * Forwards a company chosen in StatisticDetailsDialog to that dialog's companyListener, dismissing
 * the dialog first so it closes before the callback runs.
 */
package app.crm.piechart.details

import app.mobile.client.module.crm.chart.piechart.company.CompanySelectListener
import co.evnero.bosscompany.data.response.LeadCompany

class CompanyDialogListener(private val dialog: StatisticDetailsDialog) : CompanySelectListener {
     override fun onCompanySelected(leadCompany: LeadCompany) {
         dialog.apply {
             dismiss()
             companyListener.onCompanySelected(leadCompany)
         }
     }
}
