package co.evnero.bosscompany.org

import app.prefs.Preferences
import co.evnero.bosscompany.StandInRule
import org.koin.core.context.GlobalContext
import standin.routes.CoreRoutes

/** A company opened on the stand-in and signed in on the app (its key saved); returns its id. */
fun StandInRule.signedInCompany(): String {
    val company = CoreRoutes.createCompany(server, mapOf("username" to "boss", "password" to "secret", "companyName" to "Acme"))
    GlobalContext.get().get<Preferences>().token = company["apiKey"].toString()
    return company["CompanyID"].toString()
}
