package co.evnero.bosscompany.module.absence

import androidx.lifecycle.MutableLiveData
import app.network.api.NotificationsRepository
import app.network.api.Resource
import app.prefs.SharedPrefsStore
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Notifications
import com.google.gson.Gson
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import standin.routes.CoreRoutes

/** Signs up a company on the stand-in, saves its session in the app, adds one employee; its id. */
fun logInCompany(standIn: StandInRule): String {
    val company = CoreRoutes.createCompany(standIn.server, mapOf("username" to "boss", "password" to "secret", "companyName" to "Acme"))
    val companyId = company["CompanyID"].toString()
    SharedPrefsStore(RuntimeEnvironment.getApplication()).apply {
        token = company["apiKey"].toString()
        this.company = Gson().fromJson(Gson().toJson(CoreRoutes.publicCompany(company)), Company::class.java)
    }
    standIn.server.db.insert("employees", "EmployeeNo", mapOf("EmployeeName" to "Ana Putri", "CompanyID" to companyId))
    // The notifications part provides this; until it is in the app, an empty one (these screens don't read it).
    if (GlobalContext.get().getOrNull<NotificationsRepository>() == null) {
        loadKoinModules(module {
            single<NotificationsRepository> {
                object : NotificationsRepository {
                    override fun getNotifications() = MutableLiveData<Resource<Notifications>>()
                    override fun loadNotifications(apiKey: String) {}
                }
            }
        })
    }
    return companyId
}

/** A storage package of 100 MB for a month, as the server keeps a bought one (packages part). */
fun giveStoragePackage(standIn: StandInRule, companyId: String) {
    val expires = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
        .format(java.util.Date(System.currentTimeMillis() + 30 * 86_400_000L))
    standIn.server.db.insert("company_packages", "CompanyPackageID", mapOf(
        "type" to standin.routes.PackagesRoutes.STORAGE, "companyId" to companyId, "StorageQuota" to "100", "PackageExpiredDate" to expires,
    ))
}
