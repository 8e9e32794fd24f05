/*
 * Shows the details of one purchased package in an alert dialog and offers a renew action for paid
 * packages. The fragment's tag selects the package kind. Its arguments carry two JSON strings, one
 * for the package model and one for the store price details, and Gson parses both. Every branch
 * fills the same inflated layout: name, remaining quota, price, activation date, and expiry date
 * with a days-left suffix while the package is still running. The caller must set the arguments,
 * the tag and `listener` before the dialog is shown, because the renew button forwards its click
 * straight to `listener.onAction()`.
 */
package app.packages.billing

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.EmployeePackage
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.data.response.StoragePackage
import co.evnero.bosscompany.helper.enums.PackageType
import com.google.gson.Gson
import app.network.api.convertDateTimeFormat
import app.packages.listener.ActionListener
import app.network.api.daysFromToday
import app.network.api.getPluralString

class PackageDetailsDialog: DialogFragment() {
    private lateinit var layout: View
    /**
     * Only the field matching the tag is ever assigned, together with `skuDetailsPackage`. Reading
     * any other package field would throw, because `lateinit` properties must be set before they
     * are read.
     */
    private lateinit var employeePackage: EmployeePackage
    private lateinit var storagePackage: StoragePackage
    private lateinit var crmPackage: CrmPackage
    private lateinit var kpiPackage: KpiPackage
    private lateinit var invPackage: InvoicePackage
    private lateinit var skuDetailsPackage: SkuDetailsPackage

    /**
     * Argument key for the package JSON. The string must describe the model class that the tag
     * selects, for example an `EmployeePackage` when the tag is the EMPLOYEE type.
     */
    val packageArgKey = "package"
    /**
     * Argument key for the store details JSON. Only its `price` is shown, so the displayed price
     * comes from here rather than from the package's own `packagePrice`.
     */
    val skuPackageArgKey = "skuPackage"

    /**
     * Set by the host before showing. The renew click calls `onAction()` on it with no arguments,
     * so the host must already know which package the dialog was opened for.
     */
    lateinit var listener: ActionListener

    /**
     * Inflating with a null parent is needed because the dialog has no container yet. `setView`
     * attaches the layout to the alert dialog afterwards.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.package_details)
            // The inflated view is kept in the `layout` field so that every branch below can fill
            // it before `setView` hands it to the builder.
            layout = requireActivity().layoutInflater.inflate(R.layout.dialog_packages_details, null)
            // The fragment tag is compared to the enum constant's `toString()`, so the tag passed
            // when showing must be exactly that string. A null or unmatched tag runs no branch,
            // and the dialog shows the layout's unfilled default texts.
            when(tag){
                PackageType.EMPLOYEE.toString() -> {
                    // Each branch parses its own model type from the same argument key, so one
                    // dialog instance holds only one package kind.
                    employeePackage = Gson().fromJson(arguments?.getString(packageArgKey), EmployeePackage::class.java)
                    skuDetailsPackage = Gson().fromJson(arguments?.getString(skuPackageArgKey), SkuDetailsPackage::class.java)

                    layout.findViewById<TextView>(R.id.packageNameTv).text = employeePackage.packageName
                    // The quota line shows the server's text as-is. Here it is the remaining
                    // employee count, while the storage branch uses remaining storage.
                    layout.findViewById<TextView>(R.id.packageQuotaTv).text = employeePackage.employeeLeft
                    layout.findViewById<TextView>(R.id.packagePriceTv).text = skuDetailsPackage.price
                    // The `!!` makes a package without an activation date fail here, before the
                    // dialog is built.
                    layout.findViewById<TextView>(R.id.packagePurchaseDateTv).text = convertDateTimeFormat(
                        employeePackage.packageActivatedDate!!
                    )

                    // The sign of the day count picks the expiry format. For example, a package
                    // expiring three days from now gives 3, so the text becomes the formatted date
                    // followed by a space and "(3 …)", with the unit resource chosen by count.
                    val daysLeft = employeePackage.packageExpiredDate!!.daysFromToday()
                    // Zero counts as still running, so a package that expires today still gets the
                    // suffix, with a count of 0.
                    if(daysLeft >= 0){
                        layout.findViewById<TextView>(R.id.packageExpiredDateTv).text = buildString {
                            append(convertDateTimeFormat(employeePackage.packageExpiredDate!!))
                            append(' ')
                            append('(')
                            append(daysLeft)
                            append(' ')
                            // `getPluralString` chooses between the singular and the plural
                            // resource from `daysLeft`. Only the word comes from resources, while
                            // the number is appended separately just before it.
                            append(requireContext().getPluralString(daysLeft, R.string.day_left, R.string.days_left))
                            append(')')
                        }
                    }else{
                        // Once the date is past, a negative count would read oddly, so only the
                        // plain formatted date is shown.
                        layout.findViewById<TextView>(R.id.packageExpiredDateTv).text = convertDateTimeFormat(
                            employeePackage.packageExpiredDate!!
                        )
                    }

                    // a free package cannot be renewed
                    if(employeePackage.packagePrice.equals("0")){
                        // The comparison is an exact string match. A price sent as "0.00" is not
                        // treated as free, and the button stays visible.
                        layout.findViewById<Button>(R.id.packageRenewBt).visibility = View.GONE
                    }
                    // The handler is set even when the button is hidden. A view set to GONE takes
                    // no clicks, so in practice it only fires for packages whose price is not "0".
                    layout.findViewById<Button>(R.id.packageRenewBt).setOnClickListener {
                        listener.onAction()
                    }
                }
                PackageType.STORAGE.toString() -> {
                    storagePackage = Gson().fromJson(arguments?.getString(packageArgKey), StoragePackage::class.java)
                    skuDetailsPackage = Gson().fromJson(arguments?.getString(skuPackageArgKey), SkuDetailsPackage::class.java)

                    layout.findViewById<TextView>(R.id.packageNameTv).text = storagePackage.packageName
                    // In the storage branch, the quota line shows remaining storage. The rest of
                    // this branch repeats the employee steps with `StoragePackage`.
                    layout.findViewById<TextView>(R.id.packageQuotaTv).text = storagePackage.storageLeft
                    layout.findViewById<TextView>(R.id.packagePriceTv).text = skuDetailsPackage.price
                    layout.findViewById<TextView>(R.id.packagePurchaseDateTv).text = convertDateTimeFormat(
                        storagePackage.packageActivatedDate!!
                    )

                    val daysLeft = storagePackage.packageExpiredDate!!.daysFromToday()
                    if(daysLeft >= 0){
                        layout.findViewById<TextView>(R.id.packageExpiredDateTv).text = buildString {
                            // The date was already checked non-null by the `!!` above. This safe
                            // call therefore always yields the formatted date here.
                            append(storagePackage.packageExpiredDate?.let { convertDateTimeFormat(it) })
                            append(' ')
                            append('(')
                            append(daysLeft)
                            append(' ')
                            append(requireContext().getPluralString(daysLeft, R.string.day_left, R.string.days_left))
                            append(')')
                        }
                    }else{
                        layout.findViewById<TextView>(R.id.packageExpiredDateTv).text = convertDateTimeFormat(
                            storagePackage.packageExpiredDate!!
                        )
                    }

                    // Same free-package rule as the other branches: only the literal "0" hides
                    // renewal.
                    if(storagePackage.packagePrice.equals("0")){
                        layout.findViewById<Button>(R.id.packageRenewBt).visibility = View.GONE
                    }
                    layout.findViewById<Button>(R.id.packageRenewBt).setOnClickListener {
                        listener.onAction()
                    }

                }
                PackageType.CRM.toString() -> {
                    crmPackage = Gson().fromJson(arguments?.getString(packageArgKey), CrmPackage::class.java)
                    skuDetailsPackage = Gson().fromJson(arguments?.getString(skuPackageArgKey), SkuDetailsPackage::class.java)
                    layout.findViewById<TextView>(R.id.packageNameTv).text = crmPackage.packageName
                    // CRM packages have no count quota, so their days-left value fills the quota
                    // line instead.
                    layout.findViewById<TextView>(R.id.packageQuotaTv).text = crmPackage.daysLeft
                    layout.findViewById<TextView>(R.id.packagePriceTv).text = skuDetailsPackage.price
                    layout.findViewById<TextView>(R.id.packagePurchaseDateTv).text = convertDateTimeFormat(
                        crmPackage.packageActivatedDate!!
                    )

                    // Expiry handling matches the other branches. A negative count drops the "(n
                    // days left)" suffix.
                    val daysLeft = crmPackage.packageExpiredDate!!.daysFromToday()
                    if(daysLeft >= 0){
                        layout.findViewById<TextView>(R.id.packageExpiredDateTv).text = buildString {
                            append(convertDateTimeFormat(crmPackage.packageExpiredDate!!))
                            append(' ')
                            append('(')
                            append(daysLeft)
                            append(' ')
                            append(requireContext().getPluralString(daysLeft, R.string.day_left, R.string.days_left))
                            append(')')
                        }
                    }else{
                        layout.findViewById<TextView>(R.id.packageExpiredDateTv).text = convertDateTimeFormat(
                            crmPackage.packageExpiredDate!!
                        )
                    }
                    if(crmPackage.packagePrice.equals("0")){
                        layout.findViewById<Button>(R.id.packageRenewBt).visibility = View.GONE
                    }
                    layout.findViewById<Button>(R.id.packageRenewBt).setOnClickListener {
                        listener.onAction()
                    }
                }
                PackageType.KPI.toString() -> {
                    kpiPackage = Gson().fromJson(arguments?.getString(packageArgKey), KpiPackage::class.java)
                    skuDetailsPackage = Gson().fromJson(arguments?.getString(skuPackageArgKey), SkuDetailsPackage::class.java)

                    layout.findViewById<TextView>(R.id.packageNameTv).text = kpiPackage.packageName
                    // KPI packages also show days left as their quota.
                    layout.findViewById<TextView>(R.id.packageQuotaTv).text = kpiPackage.daysLeft
                    layout.findViewById<TextView>(R.id.packagePriceTv).text = skuDetailsPackage.price
                    layout.findViewById<TextView>(R.id.packagePurchaseDateTv).text = convertDateTimeFormat(
                        kpiPackage.packageActivatedDate!!
                    )

                    // If `packageExpiredDate` is null, the `!!` throws before any expiry text is
                    // set.
                    val daysLeft = kpiPackage.packageExpiredDate!!.daysFromToday()
                    if(daysLeft >= 0){
                        layout.findViewById<TextView>(R.id.packageExpiredDateTv).text = buildString {
                            append(convertDateTimeFormat(kpiPackage.packageExpiredDate!!))
                            append(' ')
                            append('(')
                            append(daysLeft)
                            append(' ')
                            append(requireContext().getPluralString(daysLeft, R.string.day_left, R.string.days_left))
                            append(')')
                        }
                    }else{
                        layout.findViewById<TextView>(R.id.packageExpiredDateTv).text = convertDateTimeFormat(
                            kpiPackage.packageExpiredDate!!
                        )
                    }
                    if(kpiPackage.packagePrice.equals("0")){
                        layout.findViewById<Button>(R.id.packageRenewBt).visibility = View.GONE
                    }
                    layout.findViewById<Button>(R.id.packageRenewBt).setOnClickListener {
                        listener.onAction()
                    }
                }
                PackageType.INVOICE.toString() -> {
                    invPackage = Gson().fromJson(arguments?.getString(packageArgKey), InvoicePackage::class.java)
                    skuDetailsPackage = Gson().fromJson(arguments?.getString(skuPackageArgKey), SkuDetailsPackage::class.java)
                    layout.findViewById<TextView>(R.id.packageNameTv).text = invPackage.packageName
                    // Invoice packages follow the CRM and KPI pattern and use days left as the
                    // quota text.
                    layout.findViewById<TextView>(R.id.packageQuotaTv).text = invPackage.daysLeft
                    layout.findViewById<TextView>(R.id.packagePriceTv).text = skuDetailsPackage.price
                    layout.findViewById<TextView>(R.id.packagePurchaseDateTv).text = convertDateTimeFormat(
                        invPackage.packageActivatedDate!!
                    )

                    val daysLeft = invPackage.packageExpiredDate!!.daysFromToday()
                    if(daysLeft >= 0){
                        layout.findViewById<TextView>(R.id.packageExpiredDateTv).text = buildString {
                            append(convertDateTimeFormat(invPackage.packageExpiredDate!!))
                            append(' ')
                            append('(')
                            append(daysLeft)
                            append(' ')
                            append(requireContext().getPluralString(daysLeft, R.string.day_left, R.string.days_left))
                            append(')')
                        }
                    }else{
                        layout.findViewById<TextView>(R.id.packageExpiredDateTv).text = convertDateTimeFormat(
                            invPackage.packageExpiredDate!!
                        )
                    }
                    // The renew button is hidden for the invoice package when its price string is
                    // exactly "0".
                    if(invPackage.packagePrice.equals("0")){
                        layout.findViewById<Button>(R.id.packageRenewBt).visibility = View.GONE
                    }
                    layout.findViewById<Button>(R.id.packageRenewBt).setOnClickListener {
                        listener.onAction()
                    }
                }
            }
            // The view is set after the `when` so that every branch, and the no-match case, share
            // one `setView` call.
            setView(layout)
            // A null click listener still dismisses the dialog, because the alert dialog closes
            // itself when any of its buttons is pressed.
            setNegativeButton(R.string.close, null)

        }
        // The dialog is created from the filled builder. Parsing errors from above surface here as
        // a failure to create the dialog.
        return builder.create()
    }

    /**
     * Adds nothing beyond the superclass. The `layout` field keeps its reference to the inflated
     * view after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
