package co.evnero.bosscompany.packages

import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.signedIn
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import standin.routes.PackagesRoutes

/** A company opened on the stand-in and signed in on the app; returns its api key. */
fun StandInRule.signedInOwner() = signedIn()["apiKey"].toString()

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
