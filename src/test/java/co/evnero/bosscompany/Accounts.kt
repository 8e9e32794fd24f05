package co.evnero.bosscompany

import app.prefs.Preferences
import app.prefs.SharedPrefsStore
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.packages.buyPaid
import com.google.gson.Gson
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.routes.CoreRoutes
import standin.routes.PackagesRoutes

/** A company account on the stand-in, opened the way sign-up opens one. */
fun StandInServer.openCompany(username: String = "acme", password: String = "s3cret!"): Map<String, Any> =
    CoreRoutes.createCompany(
        this, mapOf(
            "username" to username, "password" to password, "companyName" to "Acme Ltd",
            "email" to "owner@acme.test", "phoneNumber" to "0811111111", "telephoneNumber" to "021555",
            "fax" to "", "address" to "Jl. Merdeka 1", "website" to "", "picName" to "Ana Owner"
        )
    )

/** A company opened on the stand-in and signed in on the app (its key and data saved as the login saves them); its row. */
fun StandInRule.signedIn(username: String = "boss", companyName: String = "Acme"): Map<String, Any> {
    val company = CoreRoutes.createCompany(server, mapOf("username" to username, "password" to "secret", "companyName" to companyName))
    SharedPrefsStore(RuntimeEnvironment.getApplication()).apply {
        token = company["apiKey"].toString()
        this.company = Gson().fromJson(Gson().toJson(CoreRoutes.publicCompany(company)), Company::class.java)
    }
    return company
}

/** A company with a branch (and its area) logged in through the app's own login; its id. */
fun StandInRule.loggedIn(): String {
    val company = CoreRoutes.createCompany(server, mapOf("username" to "acme01", "password" to "secret1", "companyName" to "Acme Ltd"))
    server.db.insert("branches", "BranchNo", mapOf("CompanyID" to company["CompanyID"], "BranchName" to "Head office",
        "details" to listOf("-6.19" to "106.79", "-6.19" to "106.81", "-6.21" to "106.8").map { mapOf("Latitude" to it.first, "Longitude" to it.second) }))
    GlobalContext.get().get<app.viewmodel.PositionApi>().changePassword("acme01", "secret1", "device-1")
    settle()
    return company["CompanyID"].toString()
}

/** A package of [type] (bought by its [kind]'s route, with [quota]) paid and activated for the company logged in. */
fun StandInRule.bought(type: String, kind: String, quota: String = "") = buyPaid(GlobalContext.get().get<Preferences>().token!!, kind,
    PackagesRoutes.offer(server, type, kind, kind.lowercase() + "_month", quota, "30", "15")["PackageID"].toString())
