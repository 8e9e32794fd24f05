/*
 * Carries the generic type List<LeadSource> so Gson can decode source lists from JSON.
 */
package co.evnero.bosscompany.module.crm.leadlist.filter

import co.evnero.bosscompany.data.response.LeadSource

import com.google.gson.reflect.TypeToken

class SourceListTypeToken : TypeToken<List<LeadSource>>()
