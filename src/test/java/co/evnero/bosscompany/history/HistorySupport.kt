package co.evnero.bosscompany.history

import co.evnero.bosscompany.StandInRule
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import standin.routes.CoreRoutes

/** A company signed in on the app: its account on the stand-in, its key and data in the app's store. */
fun StandInRule.signIn(username: String = "acme", companyName: String = "Acme"): String {
    val company = CoreRoutes.createCompany(
        server, mapOf("username" to username, "password" to "secret", "companyName" to companyName)
    )
    RuntimeEnvironment.getApplication()
        .getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", 0).edit()
        .putString("token", company["apiKey"].toString())
        .putString("dataCompany", Gson().toJson(CoreRoutes.publicCompany(company)))
        .commit()
    return company["CompanyID"].toString()
}

/** A row stored on the stand-in for a company, as the screens or the employees' app put it there. */
fun StandInRule.store(table: String, companyId: String, vararg values: Pair<String, Any?>) {
    server.db.insert(table, null, mapOf("CompanyID" to companyId, *values))
}
