/*
 * Drives the settings screen: once the host activity exists it loads maintenance data into
 * issuedModule, attaches observers to the view model's data, starts the company and employee loads
 * and sends every row's clicks to onClick. onClick dispatches by view id. Most rows first ask
 * checkMaintenance with a module code and stop when it returns true; otherwise they start an
 * activity. The branch rows open a picker handled by BranchClickListener, which reads branches and
 * companyId and writes selectedBranch here. The log row uploads a local CSV, and logout clears
 * session state before moving to the welcome screen.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.core.ui.DialogCallback
import app.network.api.checkMaintenance
import app.settings.language.LanguagePickerDialog
import app.network.api.showConfirmDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.module.authentication.WelcomeActivity
import co.evnero.bosscompany.module.bulletin.BulletinActivity
import co.evnero.bosscompany.module.packages.PackagesActivity
import co.evnero.bosscompany.module.role.RoleActivity
import co.evnero.bosscompany.module.settings.about.AboutActivity
import co.evnero.bosscompany.module.settings.companyprofile.CompanyProfileActivity
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity
import co.evnero.bosscompany.module.settings.referral.ReferralActivity
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.bumptech.glide.Glide
import com.stfalcon.imageviewer.StfalconImageViewer
import kotlinx.android.synthetic.main.fragment_settings.*
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SettingsFragment : Fragment(), View.OnClickListener {
    /**
     * Resolved lazily through Koin's fragment viewModel delegate on first use.
     */
    val viewModel by viewModel<SettingsViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    /**
     * Language code that updateLanguageLabel shows and the picker receives; it is seeded from
     * viewModel.apiKey in onActivityCreated.
     */
    var selectedLanguage: String? = null
    /**
     * Written by BranchClickListener just before it starts a branch activity.
     */
    var selectedBranch: Branch? = null
    var qrCodes: String = ""

    /**
     * Module records passed to every checkMaintenance call; refilled on each onActivityCreated.
     */
    var issuedModule: MutableList<MaintenanceModule> = mutableListOf()


    /**
     * Null and empty both mean no language. Null is normalized to "" and the default English label
     * is shown; any other value, whatever it is, shows the Bahasa Indonesia label.
     */
    fun updateLanguageLabel() {
        if (selectedLanguage == null || selectedLanguage?.equals("") == true) {
            selectedLanguage = ""
            currentLanguageTV.text = getString(R.string.english_default)
        } else {
            currentLanguageTV.text = getString(R.string.bahasa_indonesia)
        }
    }
    /**
     * Source of the branch picker items. BranchClickListener indexes it with the tapped position,
     * so it must not be reordered while a picker is open.
     */
    var branches: MutableList<Branch> = mutableListOf()

    /**
     * Starts empty; BranchClickListener puts it in its intents as the company id.
     */
    var companyId = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clearing before addAll keeps a recreated view from stacking duplicates; a null list from
        // the view model becomes empty.
        issuedModule.clear()
        issuedModule.addAll(viewModel.getMaintenanceModules() ?: emptyList())

        // Observers are bound to viewLifecycleOwner, so they stop receiving updates when the view
        // is destroyed even if the fragment lives on; each one is handed this fragment.
        viewModel.companyData.observe(viewLifecycleOwner, CompanyObserver(this))
        viewModel.moduleData.observe(viewLifecycleOwner, EmployeeObserver(this))

        viewModel.branchData.observe(viewLifecycleOwner, HomeDataObserver(this))
        viewModel.userData.observe(viewLifecycleOwner, TokenObserver(this))

        viewModel.languageData.observe(viewLifecycleOwner, LanguageListObserver(this))

        // The loads are started only after the observers are attached.
        viewModel.refreshCompany()
        viewModel.loadEmployees()

        selectedLanguage = viewModel.apiKey
        updateLanguageLabel()

        // The label is the app_version string followed by a fixed version suffix.
        companyAppVersionTv.text = StringBuilder().append(getString(R.string.app_version)).append(" 5.6.10.1").toString()
        changePasswordTv.setOnClickListener(ChangePasswordClickListener(this))
        // All these rows share onClick, which tells them apart by id; a row left out of this list
        // does not get that handler.
        listOf(
            companyProfileRl,
            companySettingRl,
            bulletinRl,
            packagesRl,
            roleRl,
            referralRl,
            qrCodeRl,
            visitRl,
            qrclockingRl,
            changeLanguageRl,
            aboutRl,
            sendLogRl,
            logoutTv,
        ).forEach { item -> item.setOnClickListener(this) }

    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * When v is null its id is null, no branch matches and the click does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.companyProfileRl -> {
                // The string is a module code for checkMaintenance; a true result ends the click
                // before any navigation, and the rows below follow the same pattern.
                if (checkMaintenance(requireActivity(), issuedModule, "21"))
                    return
                startActivity(
                    Intent(
                        context,
                        CompanyProfileActivity::class.java
                    )
                )
            }
            R.id.companySettingRl -> {
                if (checkMaintenance(requireActivity(), issuedModule, "22"))
                    return
                startActivity(Intent(context, CompanySettingsActivity::class.java))
            }
            R.id.bulletinRl -> {
                if (checkMaintenance(requireActivity(), issuedModule, "23"))
                    return
                startActivity(Intent(context, BulletinActivity::class.java))
            }
            R.id.packagesRl -> {
                if (checkMaintenance(requireActivity(), issuedModule, "1"))
                    return
                startActivity(
                    Intent(
                        requireActivity(),
                        PackagesActivity::class.java
                    )
                )
            }
            R.id.roleRl -> {
                if (checkMaintenance(requireActivity(), issuedModule, "7"))
                    return
                startActivity(
                    Intent(
                        requireActivity(),
                        RoleActivity::class.java
                    )
                )
            }
            R.id.referralRl -> {
                if (checkMaintenance(requireActivity(), issuedModule, "24"))
                    return
                startActivity(
                    Intent(
                        requireActivity(),
                        ReferralActivity::class.java
                    )
                )
            }
            R.id.qrCodeRl -> {
                if (checkMaintenance(requireActivity(), issuedModule, "25"))
                    return
                // Opens a full-screen viewer over a one-item list holding qrCodes. Glide loads
                // that string as the image source, the opening animation starts from qrCodeIv and
                // zooming is off.
                StfalconImageViewer.Builder(
                    requireContext(),
                    listOf(qrCodes)) { imageView, image ->
                    Glide.with(requireContext())
                        .load(image)
                        .into(imageView)
                }.withTransitionFrom(qrCodeIv)
                    .allowZooming(false)
                    .show()
            }
            R.id.visitRl -> {
                // Items are branch names in the order of branches, which lets BranchClickListener
                // map the tapped index back; mode 0 selects the visit screen.
                val oldBranchSelection = AlertDialog.Builder(requireActivity())
                oldBranchSelection.setTitle(R.string.choose_branch)
                oldBranchSelection.setItems(branches.map { it.branchName }.toTypedArray(),
                    BranchClickListener(
                        0,
                        this
                    )
                )
                oldBranchSelection.show()
            }
            R.id.qrclockingRl -> {
                // Same picker as for visitRl; mode 1 selects QR clocking.
                val oldBranchSelection = AlertDialog.Builder(requireActivity())
                oldBranchSelection.setTitle(R.string.choose_branch)
                oldBranchSelection.setItems(branches.map { it.branchName }.toTypedArray(),
                    BranchClickListener(
                        1,
                        this
                    )
                )
                oldBranchSelection.show()
            }
            R.id.changeLanguageRl -> {
                if (checkMaintenance(requireActivity(), issuedModule, "26"))
                    return
                // The callback acts only when the host activity is a LocalizationActivity: it
                // switches the app language, reloads positions for it and refreshes the label.
                // Otherwise the pick is dropped.
                val languagePickerDialog = LanguagePickerDialog(object : LanguagePickerDialog.LanguageListener {
                    override fun onLanguageSelected(lang: String) {
                        if (requireActivity() is LocalizationActivity) {
                            (requireActivity() as LocalizationActivity).setLanguage(lang)
                            viewModel.loadPositions(lang)
                            selectedLanguage = lang
                            updateLanguageLabel()
                        }
                    }
                })
                // The current choice reaches the picker under the "selectedLanguage" argument key.
                val bundle = Bundle()
                bundle.putString("selectedLanguage", selectedLanguage)
                languagePickerDialog.arguments = bundle
                languagePickerDialog.show(childFragmentManager, null)
            }
            R.id.aboutRl -> {
                startActivity(Intent(context, AboutActivity::class.java))
            }
            R.id.sendLogRl -> {
                showConfirmDialog(
                    requireContext(),
                    R.string.send_log,
                    R.string.are_you_sure_you_want_to_send_log,
                    object : DialogCallback {
                        override fun onConfirmed() {
                            val context = context

                            // The log is logger/log/log_0.csv under the app's external files
                            // directory; when the file is absent the action ends with no message.
                            val logFolder = context?.getExternalFilesDir("logger")
                            val file = File(logFolder, "log/log_0.csv")
                            val filePath: String = file.toString()
                            Log.d("File", "$file")
                            if (file.exists()) {
                                try {

                                    // The token from private shared preferences becomes the APIKEY
                                    // header; a missing token makes token!! throw, which the catch
                                    // below logs.
                                    val token: String? = view?.context?.getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)?.getString("token", null)
                                    // A JVM system property may replace the base URL; the endpoint
                                    // path is appended directly, so the base must end with a
                                    // slash.
                                    val url = (System.getProperty("bosscompany.api.url") ?: "https://app.company.example/") + "api/uploadlogfile"
                                    // The Description header carries a fixed app tag plus the
                                    // device brand, model and Android release, joined by slashes.
                                    val uploadId = "Android 5.6.10.1 50005696 " + Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE + "/5.6.10.1"
                                    // The file name joins the company's userName and the current
                                    // time formatted with the US locale; a null userName appears
                                    // as "null".
                                    val logName = "Android_".plus(viewModel.companyData.value?.userName).plus("_").plus( SimpleDateFormat("", Locale.US).format(Calendar.getInstance().time)).plus(".csv")

                                    // POST multipart request whose single file part, named
                                    // "filepath", points at the CSV.
                                    val uploadRequest = MultipartUploadRequest(requireContext(), url)
                                   uploadRequest.addHeader("APIKEY", token!!)
                                        .addHeader("Description", uploadId)
                                        .addHeader("FileName", logName)
                                        .setMethod("POST")
                                        .addFileToUpload(filePath,
                                        "filepath")

                                  // subscribe delivers progress and result to
                                  // ImportLogUploadReceiver within the host activity's lifecycle.
                                  uploadRequest.subscribe(requireContext(), requireActivity(), ImportLogUploadReceiver())


                                } catch (exc: Exception) {
                                    // Any failure while building or starting the request is only
                                    // logged; the user sees no error.
                                    Log.e("AndroidUploadService", exc.message, exc)
                                }
                            }
                        }

                        override fun onDismissed() {
                        }
                    })
            }
            R.id.logoutTv -> {
                showConfirmDialog(
                    requireActivity(),
                    R.string.logout,
                    R.string.are_you_sure_you_want_to_logout,
                    object : DialogCallback {
                        override fun onConfirmed() {
                            // State is reset and the session cleared before WelcomeActivity
                            // starts; finishing the host removes it from the back stack, so Back
                            // cannot return here.
                            viewModel.resetState()
                            viewModel.clearSession()
                            startActivity(Intent(requireActivity(), WelcomeActivity::class.java))
                            requireActivity().finish()
                        }

                        override fun onDismissed() {
                        }
                    })
            }
        }
    }

}
