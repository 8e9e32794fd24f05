package co.evnero.bosscompany.module.absence

import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.signedIn

/** Signs up a company on the stand-in, saves its session in the app, adds one employee (Ana Putri); its id. */
fun logInCompany(standIn: StandInRule): String {
    val companyId = standIn.signedIn()["CompanyID"].toString()
    standIn.server.db.insert("employees", "EmployeeNo", mapOf("EmployeeName" to "Ana Putri", "CompanyID" to companyId))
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
