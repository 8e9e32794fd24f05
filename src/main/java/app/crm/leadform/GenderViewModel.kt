/*
 * Gives the lead form its repository data and actions without adding logic of its own. Each lazy
 * stream is fetched from the repository on first read, and the same object is returned afterwards.
 * crmData and value read crmDataValue afresh on each access. The two createLead overloads are told
 * apart by their parameter lists: 29 for a new lead, 28 for an edit that calls updateLead.
 */
package app.crm.leadform

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.LeadRepository
import co.evnero.bosscompany.data.response.CrmData

class GenderViewModel(val crmRepository: LeadRepository) :
    ViewModel() {

    val userData by lazy {
        crmRepository.getEmployees()
    }

    val firstOptions by lazy {
        crmRepository.getLeadCompanies()
    }

    /**
     * Unlike userData and firstOptions, the export and update status streams pass through
     * newValuesOnly before they are kept.
     */
    val secondOptions by lazy {
        crmRepository.getLeadExportStatus().newValuesOnly()
    }

    val genderOptions by lazy {
        crmRepository.getLeadUpdateStatus().newValuesOnly()
    }

    /**
     * Both crmData and value are getters with no backing field, so neither holds a stale copy. The
     * type of value is inferred from the repository.
     */
    val crmData: CrmData? get() = crmRepository.crmDataValue

    val value get() = crmRepository.crmDataValue

    fun refreshLead(leadNo: String) = crmRepository.closeLead(leadNo)

    /**
     * Arguments are passed on by position, so a change to the repository's parameter order must be
     * mirrored here. The nullable fields may be sent as null.
     */
    fun createLead(
        leadStatusNo: String, leadSourceNo: String, employeeNo: String, leadCompanyNo: String, leadName: String,
        title: String, isMale: String, birthDate: String?, phone: String?, telephone: String?, email: String?,
        address: String?, salutation: String?, degree: String?, fieldOfStudy: String?, school: String?,
        maritalStatus: String?, relationshipStatus: String?, preferredLanguage: String?, city: String?, state: String?,
        country: String?, postalCode: String?, facebook: String?, twitter: String?, instagram: String?, linkedIn: String?,
        website: String?, leadDate: String
    ) = crmRepository.createLead(
        leadStatusNo, leadSourceNo, employeeNo, leadCompanyNo, leadName, title, isMale, birthDate, phone, telephone,
        email, address, salutation, degree, fieldOfStudy, school, maritalStatus, relationshipStatus, preferredLanguage,
        city, state, country, postalCode, facebook, twitter, instagram, linkedIn, website, leadDate
    )

    /** The edit: the same fields in the same order as [createLead], for the lead [leadNo]. */
    fun createLead(
        leadNo: String, leadSourceNo: String, leadCompanyNo: String, leadName: String, title: String, isMale: String,
        phone: String?, email: String?, address: String?, city: String?, province: String?, country: String?,
        remark: String?, interestRemark: String?, titleInterest: String?, source: String?, campaign: String?,
        budget: String?, priority: String?, allocate: String?, nextFollowUpDate: String?, reminderDate: String?,
        productName: String?, itemType: String?, quantity: String?, askingPrice: String?, additionalRemark: String?,
        leadDate: String
    ) = crmRepository.updateLead(
        leadNo, leadSourceNo, leadCompanyNo, leadName, title, isMale, phone, email, address, city, province, country,
        remark, interestRemark, titleInterest, source, campaign, budget, priority, allocate, nextFollowUpDate,
        reminderDate, productName, itemType, quantity, askingPrice, additionalRemark, leadDate
    )
}
