package co.evnero.bosscompany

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
