/*
 * Routes every click from the home screen's menu items and floating buttons to its action, reading
 * shared state from the owning HomeFragment. The module entries open an activity only after
 * checkMaintenance returns false for a string key and the fragment's modules list. Other branches
 * open a dialog, the store listing, an email chooser or a custom tab. The help button toggles the
 * floating menu through the fragment's fabsExpanded flag.
 */
package app.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import app.network.api.checkMaintenance
import app.network.api.dipToPixels
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.module.absence.AbsenceActivity
import co.evnero.bosscompany.module.branch.BranchActivity
import co.evnero.bosscompany.module.bulletin.PreviewBulletinActivity
import co.evnero.bosscompany.module.raldaria.RaldaRiaActivity
import co.evnero.bosscompany.module.department.DepartmentActivity
import co.evnero.bosscompany.module.division.DivisionActivity
import co.evnero.bosscompany.module.employee.EmployeeAddActivity
import co.evnero.bosscompany.module.insertlog.InsertLogActivity
import co.evnero.bosscompany.module.packages.PackagesActivity
import co.evnero.bosscompany.module.position.PositionActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

/**
 * One instance can serve all the menu views, because it switches on the clicked view's id and
 * keeps no state per view.
 */
class MenuClickListener(private val fragment: HomeFragment) : View.OnClickListener {

	override fun onClick(view: View?) {
		// A null view gives a null id, which matches no branch, so the click is ignored.
		when (view?.id) {
			// Each module branch follows one pattern: a string key is passed to checkMaintenance,
			// and the activity starts only when the check returns false.
			R.id.addEmployeeBt ->

				if (!checkMaintenance(fragment.requireActivity(), fragment.modules, "2"))
					fragment.startActivity(Intent(fragment.requireActivity(), EmployeeAddActivity::class.java))

			R.id.buyPackageBt ->

				if (!checkMaintenance(fragment.requireActivity(), fragment.modules, "1"))
					fragment.startActivity(Intent(fragment.requireActivity(), PackagesActivity::class.java))

			R.id.branchLl ->

				if (!checkMaintenance(fragment.requireActivity(), fragment.modules, "3"))
					fragment.startActivity(Intent(fragment.requireActivity(), BranchActivity::class.java))

			R.id.divisionLl ->

				if (!checkMaintenance(fragment.requireActivity(), fragment.modules, "4"))
					fragment.startActivity(Intent(fragment.requireActivity(), DivisionActivity::class.java))

			R.id.departmentLl ->

				if (!checkMaintenance(fragment.requireActivity(), fragment.modules, "5"))
					fragment.startActivity(Intent(fragment.requireActivity(), DepartmentActivity::class.java))

			R.id.positionLl ->

				if (!checkMaintenance(fragment.requireActivity(), fragment.modules, "6"))
					fragment.startActivity(Intent(fragment.requireActivity(), PositionActivity::class.java))

			R.id.insertLogLl ->

				if (!checkMaintenance(fragment.requireActivity(), fragment.modules, "8"))
					fragment.startActivity(Intent(fragment.requireActivity(), InsertLogActivity::class.java))

			R.id.absenceLl ->

				if (!checkMaintenance(fragment.requireActivity(), fragment.modules, "9"))
					fragment.startActivity(Intent(fragment.requireActivity(), AbsenceActivity::class.java))

			R.id.raldaRiaLl ->

				if (!checkMaintenance(fragment.requireActivity(), fragment.modules, "30"))
					fragment.startActivity(Intent(fragment.requireActivity(), RaldaRiaActivity::class.java))

			// The trip dialog's arguments come from the fragment's homeData and view model; when
			// homeData is null, the count and permission entries are stored as null.
			R.id.mibeRenLl -> {

				val tripDialogFragment = TripDialogFragment()
				val bundle = Bundle()
				bundle.putString("tripContent", fragment.homeData?.tripDataCount)
				bundle.putString("tripRolePermission", fragment.homeData?.roleData?.companyRoles?.allowViewMibeRen)
				bundle.putString("roleUser", fragment.viewModel.getUserToken())
				// The modules list is serialized to JSON with Gson, so the whole list travels to
				// the dialog as one string argument.
				bundle.putString("MaintenanceList", Gson().toJson(fragment.modules))
				tripDialogFragment.arguments = bundle
				// Non-cancelable, so back presses and outside touches do not dismiss the dialog,
				// and it must close itself.
				tripDialogFragment.isCancelable = false
				tripDialogFragment.show(fragment.requireActivity().supportFragmentManager, null)
			}


			R.id.rateUsFab -> {

				val uri = Uri.parse("market://details?id=co.evnero.bosscompany")
				val goToMarket = Intent(Intent.ACTION_VIEW, uri)
				// Open the store in its own task without keeping it in the history
				goToMarket.addFlags(
					Intent.FLAG_ACTIVITY_NO_HISTORY or
							Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or
							Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				)
				// If no installed app handles the market scheme, startActivity throws
				// ActivityNotFoundException and the same listing opens as a web page instead; that
				// second launch has no handler of its own.
				try {
					fragment.startActivity(goToMarket)
				} catch (e: ActivityNotFoundException) {

					fragment.startActivity(
						Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=co.evnero.bosscompany")
						)
					)

				}
			}

			R.id.feedbackFab -> {

				// The cast yields null when the view model has no value yet, and the report and
				// subject then show the text null for the company fields, because StringBuilder
				// appends a null string as null.
				val dataCompany: Company? = (fragment.viewModel.categories.value as Company?)

				val body = StringBuilder("BP Company Report/Feedback\n")
					.append("Company: ").append(dataCompany?.userName).append("\n")
					.append("Company Name: ").append(dataCompany?.companyName).append("\n\n")
					.append("App Version: ").append("5.6.10.1").append("\n")
					.append("Brand: ").append(android.os.Build.BRAND).append("\n")
					.append("Model: ").append(android.os.Build.MODEL).append("\n")
					.append(android.os.Build.VERSION.RELEASE).append("\n\n")
					.append("====== Please type your message below here ======\n")
					.toString()

				// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto,
				// and the extras below prefill the subject and body.
				val intent = Intent(
					Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", "", null
					)
				)
				intent.putExtra(
					Intent.EXTRA_SUBJECT,
					"[${dataCompany?.userName}] BP Company Report/Feedback"
				)
				intent.putExtra(Intent.EXTRA_TEXT, body)

				fragment.startActivity(
					Intent.createChooser(intent, fragment.getString(R.string.send_mail))
				)

			}

			R.id.faqFab -> {

				// Opens the help page in a Custom Tab inside the app's task, with instant apps
				// allowed and the default share option shown.
				val builder = CustomTabsIntent.Builder()
				builder.setInstantAppsEnabled(true)
				builder.setShareState(CustomTabsIntent.SHARE_STATE_DEFAULT)

				builder.build().launchUrl(
					fragment.requireActivity(), Uri.parse("http://www.company-guide.example/halaman/form/Panduan.html?ismobile=1")
				)
			}

			R.id.bulletinFab -> {

				// Uses the same maintenance gate as the module entries, keyed by 23.
				if (!checkMaintenance(fragment.requireActivity(), fragment.modules, "23"))
					fragment.startActivity(Intent(fragment.requireActivity(), PreviewBulletinActivity::class.java))

			}

			R.id.helpFab -> {

				// fabsExpanded is the only record of the menu state, and it is set before
				// animating so that the next tap takes the else branch.
				if (!fragment.fabsExpanded) {

					fragment.fabsExpanded = true

					fragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.rateUsFab).makeVisible()
					fragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.faqFab).makeVisible()
					fragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.feedbackFab)
						.makeVisible()

					val helpFab = fragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.helpFab)
					// helpFab returns to its resting offset while the three help buttons stack
					// upward in even 58 dp steps: -64, -122 and -180 dp.
					helpFab.animate().translationY(0f)

					val rateUsFab = fragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.rateUsFab)
					rateUsFab.animate().translationY(dipToPixels(-180f, fragment.requireActivity()))

					val iosFab = fragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.faqFab)
					iosFab.animate().translationY(dipToPixels(-122f, fragment.requireActivity()))

					val androidFab = fragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.feedbackFab)
					androidFab.animate().translationY(dipToPixels(-64f, fragment.requireActivity()))


					// The bulletin button moves up only when homeData is present and bulletinExist
					// equals an empty string; a null homeData makes the comparison false.
					if (fragment.homeData?.bulletinExist == "") {
						val bulletinFab = fragment.requireView().findViewById<FloatingActionButton>(R.id.bulletinFab)
						bulletinFab.animate().translationY(dipToPixels(-180f, fragment.requireActivity()))
					}

				} else
					fragment.animateFabMenu()

			}

		}
	}

}
