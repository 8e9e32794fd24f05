/*
 * Reacts to each home-screen result delivered to this observer and, when the response passes
 * isResponseOk, redraws the home fragment from the returned HomeData. Most state is shared through
 * the HomeFragment passed in: the observer stores homeData, the toolbar menu items and the
 * listeners on it, then calls its helpers to update counters, lock or unlock menu tiles and set
 * employee limits. Along the way it decides whether to show the daily announcement, a
 * package-reminder screen, a profile-verification screen or a dialog asking for missing branch,
 * division, department, position or PIC name data. It also schedules a daily package-reminder
 * broadcast with AlarmManager. Work runs top to bottom on every emission, so each step resets the
 * widgets it touches before applying the new data.
 */
package app.home

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.helper.lib.CustomScrollView
import co.evnero.bosscompany.module.home.announcement.AnnouncementActivity
import co.evnero.bosscompany.module.packages.PackagesReminderBroadcastReceiver
import co.evnero.bosscompany.module.settings.companyprofile.CompanyProfileActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import app.home.announcement.ImageAnnouncementDialog
import app.home.announcement.TextAnnouncementDialog
import app.network.api.Resource
import app.network.api.getFragmentPresenter
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.setInvisible
import app.network.api.daysFromToday
import app.network.api.isResponseOk
import app.network.api.showEditTextDialog
import app.network.api.showRequiredDataDialog
import unnamed.MenuItemClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Generic only so it can be registered as an Observer of any type; onChanged casts the value to
 * Resource<HomeData>, so a value of any other type throws ClassCastException at the cast.
 */
class HomeDataObserver<T>(private val homeFragment: HomeFragment) : Observer<T> {
    /**
     * The cast from T to Resource<HomeData> cannot be checked at runtime because of type erasure,
     * so the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(resource: T) {

        // The loading overlay and the pull-to-refresh spinner are cleared before the response is
        // checked, so they stop even when isResponseOk rejects the result. requireView throws
        // IllegalStateException if the fragment has no view, so this observer must only fire while
        // the view exists.
        val loadingRl = homeFragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        val homeRefreshSrl = homeFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.homeRefreshSrl)
        homeRefreshSrl.isRefreshing = false
        // Everything below runs only for a response that isResponseOk accepts; any other result
        // leaves the screen as it was, apart from the cleared loading indicators.
        if (homeFragment.requireActivity().isResponseOk(resource as Resource<HomeData>)) {
            // Get Data
            homeFragment.homeData = resource.data as HomeData?

            //Floating Action Button
            homeFragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.helpFab)
                .setOnClickListener(MenuClickListener(homeFragment))
            // Each floating button gets its own MenuClickListener bound to the same fragment.
            homeFragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.feedbackFab)
                .setOnClickListener(MenuClickListener(homeFragment))
            homeFragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.faqFab)
                .setOnClickListener(MenuClickListener(homeFragment))
            homeFragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.rateUsFab)
                .setOnClickListener(MenuClickListener(homeFragment))
            homeFragment.requireView().findViewById<FloatingActionButton>(R.id.bulletinFab)
                .setOnClickListener(MenuClickListener(homeFragment))

            // The toolbar menu items are stored on the fragment so later code can change them;
            // itemCart is hidden and shown again by the role logic further down. The numbers 0, 1
            // and 2 passed to MenuItemClickListener pick the action for location, notifications
            // and cart.
            homeFragment.requireView().findViewById<Toolbar>(R.id.homeToolbarTb).apply {
                homeFragment.itemHome = menu.findItem(R.id.itemLocation)
                homeFragment.itemHome.setOnMenuItemClickListener(MenuItemClickListener(0, homeFragment))
                homeFragment.itemNotification = menu.findItem(R.id.itemNotifications)
                homeFragment.itemNotification.setOnMenuItemClickListener(MenuItemClickListener(1, homeFragment))
                homeFragment.itemCart = menu.findItem(R.id.itemCart)
                homeFragment.itemCart.setOnMenuItemClickListener(MenuItemClickListener(2, homeFragment))
            }

            // The scroll view reports scroll events to a HomeScrollListener that holds the
            // fragment.
            homeFragment.requireView().findViewById<CustomScrollView>(R.id.svHome).setCustomScrollViewListener(
                HomeScrollListener(
                    homeFragment
                )
            )

            // Counters and the notification icon are refreshed here and once more at the end,
            // after the menu tiles have been locked or unlocked.
            homeFragment.updateAbsenceCount()
            homeFragment.updateRaldaRiaCount()
            homeFragment.updateNotificationIcon()

            // The greeting is chosen from the device's current hour: 5–10 morning, 11–15
            // afternoon, 16–19 evening, and every other hour (20–23 and 0–4) night. For example,
            // 14:30 gives hour 14, which falls in 11..15, so the afternoon text is shown.
            val timeNow = Calendar.getInstance()
            val hourOfDay = timeNow.get(Calendar.HOUR_OF_DAY)
            homeFragment.requireView().findViewById<TextView>(R.id.greetingsTv).text =
                if (hourOfDay in 5..10) {
                    homeFragment.getString(R.string.good_morning)
                } else if (hourOfDay in 11..15) {
                    homeFragment.getString(R.string.good_afternoon)
                } else if (hourOfDay in 16..19) {
                    homeFragment.getString(R.string.good_evening)
                } else {
                    homeFragment.getString(R.string.good_night)
                }

            // Today's date formatted as year-month-day with the default locale; it is compared as
            // a string with the stored announcement date.
            val currentDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
            Log.d("NONO2", "onCreateDialog: ${currentDate}")
            Log.d("NONO3", "onCreateDialog: ${homeFragment.viewModel.preferences.getAnnouncementDate()}")
            // When the stored announcement date equals today's string, the whole announcement and
            // package block is skipped.
            val dialogShownToday = homeFragment.viewModel.preferences.getAnnouncementDate() == currentDate
            if (!dialogShownToday) {
                // homeData was set from this same response above, so the non-null assertion throws
                // only if the response carried no data.
                val announcementData = homeFragment.homeData!!.announcementData
                // The isAnnouncementShown flag is set at the end of this block, so once it is true
                // later emissions skip the dialogs and the package screen as long as the flag
                // stays set.
                if (announcementData != null && !homeFragment.viewModel.preferences.isAnnouncementShown()) {
                    // A dialog is shown only when isShow equals the literal checked here; the type
                    // then selects the dialog, and a type other than "1", "2" or "3" shows
                    // nothing.
                    if (announcementData.isShow == "") {
                        when (announcementData.type) {
                            "1" -> {
                                // Type 1 shows the content as text. It is shown through the
                                // activity's supportFragmentManager, while the image dialogs below
                                // use the fragment's childFragmentManager.
                                val dialog = TextAnnouncementDialog()
                                val bundle = Bundle().apply {
                                    putString(dialog.contentKey, announcementData.content)
                                }
                                dialog.arguments = bundle
                                // Non-cancelable, so back presses and outside taps do not dismiss
                                // it; it closes only through its own controls.
                                dialog.isCancelable = false
                                dialog.show(homeFragment.requireActivity().supportFragmentManager, null)
                            }

                            "2" -> {
                                // Type 2 passes the content as an image link plus a target URL;
                                // LinkImageListener receives the dialog's callbacks.
                                val dialog = ImageAnnouncementDialog().apply {
                                    this.listener = LinkImageListener(homeFragment)
                                }
                                val bundle = Bundle().apply {
                                    putString("imageLink", announcementData.content)
                                    putString("imageUrl", announcementData.url)
                                }
                                dialog.arguments = bundle
                                dialog.isCancelable = false
                                dialog.show(homeFragment.childFragmentManager, null)
                            }

                            "3" -> {
                                // Type 3 reuses the image dialog but passes the content as
                                // animation JSON, with AnimationImageListener as the callback.
                                val dialog = ImageAnnouncementDialog().apply {
                                    this.listener = AnimationImageListener(homeFragment)
                                }
                                val bundle = Bundle().apply {
                                    putString("animationJson", announcementData.content)
                                    putString("imageUrl", announcementData.url)
                                }
                                dialog.arguments = bundle
                                dialog.isCancelable = false
                                dialog.show(homeFragment.childFragmentManager, null)
                            }
                        }
                    }

                    // The package screen is checked even when isShow kept the dialog from showing.
                    val packages = announcementData.companyPackage
                    if (!packages.isNullOrEmpty()) {
                        val packageDate = homeFragment.viewModel.preferences.getPackageDate()
                        // The package screen opens when no package date has been stored or when
                        // daysFromToday returns zero or a negative number for that date.
                        if (packageDate == null || daysFromToday(packageDate) <= 0L) {
                            // The full announcement object is serialized to JSON with Gson and
                            // passed as an extra, so AnnouncementActivity must parse it back into
                            // the same model.
                            homeFragment.startActivity(Intent(homeFragment.requireActivity(), AnnouncementActivity::class.java).apply {
                                putExtra("announcement", Gson().toJson(announcementData))
                            })
                        }
                    }
                    // Set after both checks whether or not anything was shown, so the dialogs and
                    // the package screen are offered at most once while this flag stays true.
                    homeFragment.viewModel.preferences.setAnnouncementShown(true)
                }
            }

            // A null homeData or null count is not equal to "0", so in that case the badge is
            // shown with empty text; only an exact "0" hides it.
            if (homeFragment.homeData?.tripDataCount != "0") {
                homeFragment.requireView().findViewById<ConstraintLayout>(R.id.mibeRenCountCl).visibility =
                    View.VISIBLE
                val mibeRenCount = homeFragment.homeData?.tripDataCount
                homeFragment.requireView().findViewById<TextView>(R.id.mibeRenCountTv).text = mibeRenCount
            } else {
                homeFragment.requireView().findViewById<ConstraintLayout>(R.id.mibeRenCountCl).visibility =
                    View.GONE
            }

            val employees = homeFragment.homeData?.employeeData
            // Despite its name, packages holds the employeeLeft object, which carries both the
            // package quota and the current employee count.
            val packages = homeFragment.homeData?.employeeLeft
            homeFragment.requireView().findViewById<Button>(R.id.buyPackageBt)
                .setOnClickListener(MenuClickListener(homeFragment))
            homeFragment.requireView().findViewById<ImageView>(R.id.addEmployeeBt)
                .setOnClickListener(MenuClickListener(homeFragment))

            if (packages != null) {
                // The remaining slots are the quota minus the current employees; for example 10
                // and 7 give "3 remaining". Either field being null throws from the non-null
                // assertion, and a value that is not a number throws NumberFormatException from
                // toInt.
                val employeeLeft = packages.employeeLeft!!.toInt() - packages.existEmployee!!.toInt()
                homeFragment.requireView().findViewById<TextView>(R.id.employeeLeftTv).also {
                    it.text = "${employeeLeft.toString()} ${homeFragment.getString(R.string.remaining)}"
                }
                homeFragment.requireView().findViewById<TextView>(R.id.employeeCountTv).also {
                    // The plural unit is used only when the count is above 1, so 0 and 1 both use
                    // the singular text.
                    it.text = "${packages.existEmployee} " +
                        if (packages.existEmployee!!.toLong() > 1) homeFragment.requireActivity().getString(R.string.unit_employees) else homeFragment.requireActivity().getString(
                            R.string.unit_employee
                        )
                }
                // With no slots left (for example 5 of 5 used gives 0), the count turns red, the
                // add button is hidden and the buy-package button is shown; otherwise the reverse.
                if (employeeLeft <= 0) {
                    homeFragment.requireView().findViewById<TextView>(R.id.employeeLeftTv).setTextColor(
                        ContextCompat.getColor(homeFragment.requireActivity(), R.color.colorRed)
                    )
                    homeFragment.requireView().findViewById<ImageView>(R.id.addEmployeeBt).visibility = View.GONE
                    homeFragment.requireView().findViewById<Button>(R.id.buyPackageBt).visibility = View.VISIBLE
                } else {
                    homeFragment.requireView().findViewById<TextView>(R.id.employeeLeftTv).setTextColor(
                        ContextCompat.getColor(homeFragment.requireActivity(), R.color.colorGray)
                    )
                    homeFragment.requireView().findViewById<ImageView>(R.id.addEmployeeBt).visibility = View.VISIBLE
                    homeFragment.requireView().findViewById<Button>(R.id.buyPackageBt).visibility = View.GONE
                }
            }

            //Employee
            val cardList = arrayListOf(
                homeFragment.requireView().findViewById<CardView>(R.id.employeeIcon1),
                homeFragment.requireView().findViewById<CardView>(R.id.employeeIcon2),
                homeFragment.requireView().findViewById<CardView>(R.id.employeeIcon3),
                homeFragment.requireView().findViewById<CardView>(R.id.employeeIcon4),
                homeFragment.requireView().findViewById<CardView>(R.id.employeeIcon5)
            )
            val imageList = arrayListOf(
                homeFragment.requireView().findViewById<ImageView>(R.id.employeeAvatar1),
                homeFragment.requireView().findViewById<ImageView>(R.id.employeeAvatar2),
                homeFragment.requireView().findViewById<ImageView>(R.id.employeeAvatar3),
                homeFragment.requireView().findViewById<ImageView>(R.id.employeeAvatar4),
                homeFragment.requireView().findViewById<ImageView>(R.id.employeeAvatar5)
            )

            // Every card is hidden first so slots left over from an earlier, larger list do not
            // stay visible.
            for (item in cardList) {
                item.setInvisible()
            }
            if (!employees.isNullOrEmpty()) {
                // Slots below the employee count are shown and the rest hidden. With 2 employees,
                // slots 0 and 1 get avatars, slot 2 is hidden and receives the "more" icon before
                // the loop breaks, and slots 3 and 4 stay hidden from the reset above.
                for ((position, cardView) in cardList.withIndex()) {
                    if (position < employees.size) cardView.visibility = View.VISIBLE else cardView.visibility = View.INVISIBLE
                    if (employees.isNullOrEmpty()) {
                        homeFragment.getFragmentPresenter().apply {
                            load(R.drawable.ic_moreemploy)
                                .into(imageList[position])
                        }
                        break
                    }
                    if (position < employees.size) {
                        // When there are at least five employees the last slot shows the "more"
                        // icon instead of a fifth avatar; with 7 employees, slots 0–3 show avatars
                        // and slot 4 shows "more".
                        if (position == cardList.size - 1) {
                            homeFragment.getFragmentPresenter().apply {
                                load(R.drawable.ic_moreemploy)
                                    .into(imageList[position])
                            }
                        } else {
                            // A photo URL is loaded with a circle crop; without one, the avatar is
                            // chosen by isMale, where only "1" gives the male image and any other
                            // value gives the female image.
                            if (employees[position].fullIconPath != null) {
                                homeFragment.getFragmentPresenter().apply {
                                    load(employees[position].fullIconPath)
                                        .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                                        .into(imageList[position])
                                }
                            } else {
                                homeFragment.getFragmentPresenter().apply {
                                    load(if (employees[position].isMale == "1") R.drawable.img_avamale else R.drawable.img_avafemale)
                                        .into(imageList[position])
                                }
                            }
                        }
                    } else {
                        // Reached at the first slot past the end of the list; the loop stops
                        // there, so later slots keep the hidden state set above.
                        homeFragment.getFragmentPresenter().apply {
                            load(R.drawable.ic_moreemploy)
                                .into(imageList[position])
                        }
                        break
                    }
                }
            }

            //Package reminder broadcast
            val receiverIntent = Intent(homeFragment.requireActivity(), PackagesReminderBroadcastReceiver::class.java)
            // Using the same request code and an equal intent on each emission yields a matching
            // PendingIntent, and setRepeating with a matching PendingIntent replaces the earlier
            // alarm rather than adding another.
            val pendingIntent =
                PendingIntent.getBroadcast(homeFragment.activity, 133, receiverIntent, 0)
            // The first trigger is 11:00:00 today in device time; milliseconds are left as they
            // are at the current moment.
            val calendar: Calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 11)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            val alarmManager =
                homeFragment.requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC_WAKEUP wakes the device at the wall-clock time and the broadcast then repeats
            // about once a day.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP, calendar.timeInMillis,
                AlarmManager.INTERVAL_DAY, pendingIntent
            )

            val verification = homeFragment.homeData?.verificationData
            // If either the email or the phone number is marked "0", the company profile screen is
            // opened on top of home.
            if (verification != null && (verification.emailVerified == "0" || verification.phoneNumberVerified == "0")
            ) {
                homeFragment.startActivity(
                    Intent(
                        homeFragment.requireActivity(),
                        CompanyProfileActivity::class.java
                    )
                )
            }
            // The counts are compared as strings; a null count does not match "0" and so raises no
            // dialog.
            val branchCount = homeFragment.homeData?.branchDataCount
            val divisionCount = homeFragment.homeData?.divisionDataCount
            val departmentCount = homeFragment.homeData?.departmentDataCount
            val positionCount = homeFragment.homeData?.positionDataCount
            val picName = homeFragment.homeData?.company?.picName
            // The when picks only the first missing item in the order branch, division,
            // department, position, so at most one required-data dialog appears per emission.
            when {
                branchCount == "0" -> {
                    showRequiredDataDialog(
                        homeFragment.requireActivity(),
                        R.string.you_have_no_branch,
                        R.string.branch_is_required_to_use_the_whole_feature,
                        BranchNavigator(homeFragment)
                    )
                }
                divisionCount == "0" -> {
                    showRequiredDataDialog(
                        homeFragment.requireActivity(),
                        R.string.you_have_no_division,
                        R.string.division_is_required_to_use_the_whole_feature,
                        DivisionNavigator(homeFragment)
                    )
                }
                departmentCount == "0" -> {
                    showRequiredDataDialog(
                        homeFragment.requireActivity(),
                        R.string.you_have_no_department,
                        R.string.department_is_required_to_use_the_whole_feature,
                        DepartmentNavigator(homeFragment)
                    )
                }
                positionCount == "0" -> {
                    showRequiredDataDialog(
                        homeFragment.requireActivity(),
                        R.string.you_have_no_position,
                        R.string.position_is_required_to_use_the_whole_feature,
                        PositionNavigator(homeFragment)
                    )
                }

                // The PIC name prompt is considered only when none of the four counts is "0" and
                // the role id equals the literal tested here.
                homeFragment.viewModel.getRoleId() == "" -> {
                    // Prompts for the PIC name when picName is null or equals the string literal
                    // tested; CompanyProfileNavigator handles the dialog's result.
                    if (picName.equals("") || picName == "" || picName == null) {
                        showEditTextDialog(
                            homeFragment.requireActivity(),
                            "",
                            "You have to input your PIC name",
                            CompanyProfileNavigator(homeFragment)
                        )
                    }
                }
            }

            // Menu role init
            val role = homeFragment.homeData?.roleData
            // The menu-permission section below runs only when the employee-limit object is
            // present; without it the tiles keep whatever state they had before.
            val packages2 = homeFragment.homeData?.employeeLeft

            // Tiles are keyed by module id so role entries from the server can be matched to them.
            // The key type is nullable because module ids in the role data may be null.
            if (packages2 != null) {
                //Menu Home
                val menuMap = HashMap<String?, HomeFragment.HomeMenuItem>()
                // Each tile bundles its container, icon, normal icon resource, label and locked
                // icon resource for the fragment's enable and disable helpers.
                val branchClItem = HomeFragment.HomeMenuItem(
                    homeFragment.requireView().findViewById<LinearLayout>(R.id.branchLl),
                    homeFragment.requireView().findViewById<ImageView>(R.id.branchIv),
                    R.drawable.ic_main_branch,
                    homeFragment.requireView().findViewById<TextView>(R.id.branchTv),
                    R.drawable.ic_main_branch_lock
                )
                menuMap[Constant.MODULE_BRANCH] = branchClItem

                val divisionClItem = HomeFragment.HomeMenuItem(
                    homeFragment.requireView().findViewById<LinearLayout>(R.id.divisionLl),
                    homeFragment.requireView().findViewById<ImageView>(R.id.divisionIv),
                    R.drawable.ic_main_division,
                    homeFragment.requireView().findViewById<TextView>(R.id.divisionTv),
                    R.drawable.ic_main_division_lock
                )
                menuMap[Constant.MODULE_DIVISION] = divisionClItem

                val departmentClItem = HomeFragment.HomeMenuItem(
                    homeFragment.requireView().findViewById<LinearLayout>(R.id.departmentLl),
                    homeFragment.requireView().findViewById<ImageView>(R.id.departmentIv),
                    R.drawable.ic_main_department,
                    homeFragment.requireView().findViewById<TextView>(R.id.departmentTv),
                    R.drawable.ic_main_department_lock
                )
                menuMap[Constant.MODULE_DEPARTMENT] = departmentClItem

                val positionClItem = HomeFragment.HomeMenuItem(
                    homeFragment.requireView().findViewById<LinearLayout>(R.id.positionLl),
                    homeFragment.requireView().findViewById<ImageView>(R.id.positionIv),
                    R.drawable.ic_main_position,
                    homeFragment.requireView().findViewById<TextView>(R.id.positionTv),
                    R.drawable.ic_main_position_lock
                )
                menuMap[Constant.MODULE_POSITION] = positionClItem

                val absenceRequestClItem = HomeFragment.HomeMenuItem(
                    homeFragment.requireView().findViewById<LinearLayout>(R.id.absenceLl),
                    homeFragment.requireView().findViewById<ImageView>(R.id.absenceIv),
                    R.drawable.ic_main_absence,
                    homeFragment.requireView().findViewById<TextView>(R.id.absenceTv),
                    R.drawable.ic_main_absence_lock
                )
                menuMap[Constant.MODULE_ABSENCEREQUEST] = absenceRequestClItem

                val raldaRiaClItem = HomeFragment.HomeMenuItem(
                    homeFragment.requireView().findViewById<LinearLayout>(R.id.raldaRiaLl),
                    homeFragment.requireView().findViewById<ImageView>(R.id.clockingReqIv),
                    R.drawable.ic_main_clocking_request,
                    homeFragment.requireView().findViewById<TextView>(R.id.raldaRiaTv),
                    R.drawable.ic_main_raldaria_lock
                )
                menuMap[Constant.MODULE_RALDARIA] = raldaRiaClItem

                // The insert-log and trip tiles are not put in the map, so no role module entry
                // can unlock them; only the company-role flags further down do.
                val insertLogClItem = HomeFragment.HomeMenuItem(
                    homeFragment.requireView().findViewById<LinearLayout>(R.id.insertLogLl),
                    homeFragment.requireView().findViewById<ImageView>(R.id.insertLogIv),
                    R.drawable.ic_main_insertlog,
                    homeFragment.requireView().findViewById<TextView>(R.id.insertLogTv),
                    R.drawable.ic_main_insertlog_lock
                )

                val mibeRenClItem = HomeFragment.HomeMenuItem(
                    homeFragment.requireView().findViewById<LinearLayout>(R.id.mibeRenLl),
                    homeFragment.requireView().findViewById<ImageView>(R.id.mibeRenIv),
                    R.drawable.ic_main_trip,
                    homeFragment.requireView().findViewById<TextView>(R.id.mibeRenTv),
                    R.drawable.ic_main_trip_lock
                )

                //Hide and disable menu
                homeFragment.itemCart.isVisible = false

                homeFragment.disableMenuItem(
                    menuMap[Constant.MODULE_BRANCH]!!
                )
                homeFragment.disableMenuItem(
                    menuMap[Constant.MODULE_DIVISION]!!
                )
                homeFragment.disableMenuItem(
                    menuMap[Constant.MODULE_DEPARTMENT]!!
                )
                homeFragment.disableMenuItem(
                    menuMap[Constant.MODULE_POSITION]!!
                )
                homeFragment.disableMenuItem(
                    menuMap[Constant.MODULE_ABSENCEREQUEST]!!
                )

                homeFragment.disableMenuItem(insertLogClItem)

                homeFragment.disableMenuItem(mibeRenClItem)
                homeFragment.disableMenuItem(
                    menuMap[Constant.MODULE_RALDARIA]!!
                )
                homeFragment.lockAddEmployee()

                // When the role id equals the literal checked here, every tile is unlocked, the
                // employee limit is applied and the cart is shown; the per-module role data is
                // ignored.
                if (homeFragment.viewModel.getRoleId() == "") {
                    homeFragment.enableMenuItem(
                        menuMap[Constant.MODULE_BRANCH]!!
                    )
                    homeFragment.enableMenuItem(
                        menuMap[Constant.MODULE_DIVISION]!!
                    )
                    homeFragment.enableMenuItem(
                        menuMap[Constant.MODULE_DEPARTMENT]!!
                    )
                    homeFragment.enableMenuItem(
                        menuMap[Constant.MODULE_POSITION]!!
                    )
                    homeFragment.enableMenuItem(
                        menuMap[Constant.MODULE_ABSENCEREQUEST]!!
                    )
                    homeFragment.enableMenuItem(insertLogClItem)
                    homeFragment.enableMenuItem(mibeRenClItem)
                    homeFragment.enableMenuItem(
                        menuMap[Constant.MODULE_RALDARIA]!!
                    )
                    homeFragment.updateEmployeeLimit(packages2)
                    homeFragment.itemCart.isVisible = true
                } else if (role != null) {
                    role.companyRoleModules?.forEach {
                        // A module unlocks its tile only if its id is a map key and its view flag
                        // is "1"; any other value keeps the tile locked.
                        if (menuMap.containsKey(it.moduleID) && it.view == "1") {
                            homeFragment.enableMenuItem(
                                menuMap[it.moduleID]!!
                            )
                        }
                        // The entry whose moduleID equals the literal tested here controls the
                        // employee section: viewing applies the employee limit, and an insert flag
                        // of "0" greys out and disables the add button after updateEmployeeLimit
                        // has run.
                        if (it.moduleID == "") {
                            if (it.view == "1") {
                                homeFragment.updateEmployeeLimit(packages2)
                                if (it.insert == "0") {
                                    homeFragment.requireView().findViewById<ImageView>(R.id.addEmployeeBt)
                                        .setColorFilter(
                                            ContextCompat.getColor(
                                                homeFragment.requireActivity(),
                                                R.color.colorLightGray
                                            )
                                        )
                                    homeFragment.requireView().findViewById<ImageView>(R.id.addEmployeeBt).isEnabled =
                                        false

                                }
                            } else {
                                // Without view permission the add-employee control is locked.
                                homeFragment.lockAddEmployee()
                            }
                        }
                    }
                    // companyRoles is asserted non-null, so role data without it throws here after
                    // the module loop has already run.
                    val myRole = role.companyRoles!!
                    // The allowDepartment flag, not a module entry, unlocks the insert-log tile.
                    if (myRole.allowDepartment == "1") {
                        homeFragment.enableMenuItem(
                            insertLogClItem
                        )
                    }
                    // Likewise the allowViewMibeRen flag unlocks the trip tile.
                    if (role.companyRoles!!.allowViewMibeRen == "1") {
                        homeFragment.enableMenuItem(
                            mibeRenClItem
                        )
                    }
                    // The cart item stays hidden unless allowPosition equals the literal tested
                    // here.
                    if (role.companyRoles?.allowPosition == "") {
                        homeFragment.itemCart.isVisible = true
                    }
                }
            }

            // The bulletin button is only ever made visible here; nothing in this method hides it
            // again when the value stops matching.
            if (homeFragment.homeData?.bulletinExist == "") {
                homeFragment.requireView().findViewById<FloatingActionButton>(R.id.bulletinFab).makeVisible()
            }

            // The last-open date is saved only after a response has passed isResponseOk.
            homeFragment.viewModel.preferences.saveLastOpenDate()
            homeFragment.updateAbsenceCount()
            homeFragment.updateRaldaRiaCount()
            homeFragment.updateNotificationIcon()
        }
    }
}
