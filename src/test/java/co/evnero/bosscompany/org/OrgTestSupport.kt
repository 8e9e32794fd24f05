package co.evnero.bosscompany.org

import app.prefs.Preferences
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.openCompany
import org.koin.core.context.GlobalContext

/** A company opened on the stand-in and signed in on the app (its key saved); returns its id. */
fun StandInRule.signedInCompany(): String {
    val company = server.openCompany()
    GlobalContext.get().get<Preferences>().token = company["apiKey"].toString()
    return company["CompanyID"].toString()
}
