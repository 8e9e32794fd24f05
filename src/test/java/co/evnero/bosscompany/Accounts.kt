package co.evnero.bosscompany

import app.prefs.SharedPrefsStore
import co.evnero.bosscompany.data.response.Company
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.routes.CoreRoutes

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
