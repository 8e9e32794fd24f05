package co.evnero.bosscompany.org

import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.prefs.Preferences
import app.viewmodel.PositionApi
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.openCompany
import com.xw.repo.XEditText
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog

/** A company opened on the stand-in and signed in on the app (its key saved); returns its id. */
fun StandInRule.signedInCompany(): String {
    val company = server.openCompany()
    GlobalContext.get().get<Preferences>().token = company["apiKey"].toString()
    return company["CompanyID"].toString()
}

/** Types [text] into the name dialog shown last and saves it. */
fun StandInRule.typeInDialog(text: String) {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    dialog.findViewById<XEditText>(R.id.inputXet)!!.setText(text)
    dialog.findViewById<Button>(R.id.saveBt)!!.performClick()
    settle()
}

/** [signedInCompany] logged in through the app's own login, as the home tab's menu needs it. */
fun StandInRule.companyAtHome(): String = signedInCompany().also {
    GlobalContext.get().get<PositionApi>().changePassword("acme", "s3cret!", "device-1")
    settle()
}
