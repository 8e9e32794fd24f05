package co.evnero.bosscompany.settings

import app.prefs.Preferences
import app.state.SessionState
import co.evnero.bosscompany.data.response.Company
import com.google.gson.Gson
import org.koin.core.context.GlobalContext
import standin.StandInServer
import standin.routes.CoreRoutes

/**
 * A company registered on the stand-in and the app left as its login leaves it: the token and role
 * saved, the company kept in the session.
 */
fun loggedInCompany(server: StandInServer, username: String = "acme", password: String = "secret1"): MutableMap<String, Any> {
    val row = CoreRoutes.createCompany(server, mapOf("username" to username, "password" to password, "companyName" to "Acme Ltd"))
    val company = Gson().fromJson(server.gson.toJson(CoreRoutes.publicCompany(row)), Company::class.java)
    val koin = GlobalContext.get()
    koin.get<Preferences>().apply {
        token = row["apiKey"] as String
        userRole = ""
        this.company = company
    }
    koin.get<SessionState>().setCompany(company)
    return row
}
