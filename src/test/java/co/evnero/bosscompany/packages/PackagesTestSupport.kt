package co.evnero.bosscompany.packages

import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.main
import co.evnero.bosscompany.module.packages.PackagesActivity
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.signedIn
import co.evnero.bosscompany.tapped
import org.robolectric.Shadows.shadowOf
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import standin.routes.PackagesRoutes

/** A company opened on the stand-in and signed in on the app; returns its api key. */
fun StandInRule.signedInOwner() = signedIn()["apiKey"].toString()

/** The packages screen as the settings tab's packages row opens it. */
fun StandInRule.packagesScreen(): PackagesActivity = tapped(main(), PackagesActivity::class.java, R.id.packagesRl)

/** The catalogue as the packages screen's purchase item opens it. */
fun StandInRule.catalogueScreen(): PurchasePackageActivity =
    packagesScreen().let { packages -> opened(packages, PurchasePackageActivity::class.java) { shadowOf(packages).clickMenuItem(R.id.itemPurchase) } }

/** Posts a form to the stand-in as the app would and returns the JSON reply. */
fun StandInRule.post(route: String, vararg fields: Pair<String, String>): Map<*, *> {
    val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
    val reply = OkHttpClient().newCall(Request.Builder().url(server.url() + "api/" + route).post(form).build()).execute()
    return Gson().fromJson(reply.body!!.string(), Map::class.java)
}

/**
 * A package bought the only way one becomes active: an order, paid (the test's own call marks
 * it), then activated.
 */
fun StandInRule.buyPaid(apiKey: String, kind: String, packageID: String) {
    val orderNo = post("buy${kind}Package", "apiKey" to apiKey, "packageID" to packageID)["success"].toString()
    PackagesRoutes.markPaid(server, orderNo, "GPA.TEST-$orderNo")
    val reply = post("activate${kind}Package", "apiKey" to apiKey, "orderNo" to orderNo, "refNo" to "GPA.TEST-$orderNo",
        "receipt" to "e30=", "signature" to "sig")
    check(reply["error"] == "") { reply.toString() }
}

/** The text an (androidx) alert dialog shows. */
fun message(dialog: androidx.appcompat.app.AlertDialog) =
    dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
