/*
 * Carries the generic type List<LeadCompany> so Gson can decode company lists from JSON.
 */
package co.evnero.bosscompany.module.crm.leadlist.filter

import co.evnero.bosscompany.data.response.LeadCompany

import com.google.gson.reflect.TypeToken

class CompanyListTypeToken : TypeToken<List<LeadCompany>>()
