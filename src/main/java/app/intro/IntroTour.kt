/*
 * When the intro sheet asks for it, runs a three-step spotlight tour over the main activity's
 * bottom navigation bar, employee panel and settings view. Each step pairs a rounded-rectangle
 * highlight with an inflated overlay layout whose buttons move the tour forward or close it. Each
 * highlight takes its size from its view's current height and width, read when the tour starts, so
 * those views must already be laid out. Starting the tour saves a flag in private preferences.
 */
package app.intro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.shape.RoundedRectangle
import com.takusemba.spotlight.target.CustomTarget

class IntroTour(private val activity: MainActivity) : IntroBottomSheet.OnStartTourListener {

    override fun onStartTour() {
        val layoutInflater = LayoutInflater.from(activity)

        // With a throwaway FrameLayout passed as parent, inflate attaches the overlay to that
        // frame and returns the frame itself. The button lookups further down search inside it.
        val overlayNavBarV = layoutInflater.inflate(
            R.layout.layout_intro_overlay_navbar,
            FrameLayout(activity)
        )

        // The nav bar view is the point, and its shape takes the bar's height, then its width,
        // then 0 as the third argument; the employee panel below passes 8 there instead.
        val navbarTargetBuilder = CustomTarget.Builder(activity)
            .setPoint(activity.findViewById<BottomNavigationView>(R.id.mainBottomNavView))
            .setShape(
                RoundedRectangle(
                    (activity.findViewById<BottomNavigationView>(R.id.mainBottomNavView)).height.toFloat(),
                    (activity.findViewById<BottomNavigationView>(R.id.mainBottomNavView)).width.toFloat(),
                    0F
                )
            )
        navbarTargetBuilder.setOverlay(overlayNavBarV)
        val navbarTarget = navbarTargetBuilder.build()

        val overlayEmployeePanelV = layoutInflater.inflate(
            R.layout.layout_intro_overlay_emp_panel,
            FrameLayout(activity)
        )

        val empPanelTargetBuilder = CustomTarget.Builder(activity)
            .setPoint(activity.findViewById<CardView>(R.id.dummyEmployeePanel))
            .setShape(
                RoundedRectangle(
                    (activity.findViewById<CardView>(R.id.dummyEmployeePanel)).height.toFloat(),
                    (activity.findViewById<CardView>(R.id.dummyEmployeePanel)).width.toFloat(),
                    8F
                )
            )
        empPanelTargetBuilder.setOverlay(overlayEmployeePanelV)
        val empPanelTarget = empPanelTargetBuilder.build()

        val overlaySettingsV = layoutInflater.inflate(
            R.layout.layout_intro_overlay_settings_nav,
            FrameLayout(activity)
        )

        val overlaySettingsTargetBuilder = CustomTarget.Builder(activity)
            .setPoint(activity.findViewById<View>(R.id.dummySettings))
            .setShape(
                RoundedRectangle(
                    activity.findViewById<View>(R.id.dummySettings).height.toFloat(),
                    activity.findViewById<View>(R.id.dummySettings).width.toFloat(),
                    0F
                )
            )
        overlaySettingsTargetBuilder.setOverlay(overlaySettingsV)
        val overlaySettingsTarget = overlaySettingsTargetBuilder.build()

        // Targets are shown in the order given: nav bar, employee panel, settings. Touching
        // outside the highlight does not close the tour, so moving on or ending it is left to the
        // overlay buttons.
        val viewObserver = Spotlight.with(activity)
        viewObserver.setAnimation(DecelerateInterpolator(1F))
        viewObserver.setTargets(navbarTarget, empPanelTarget, overlaySettingsTarget)
        viewObserver.setClosedOnTouchedOutside(false)
        viewObserver.setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
            override fun onStarted() {
                // remember that the intro has been shown
                activity.getSharedPreferences("co.evnero.bosscompany.pref.intro",
                    Context.MODE_PRIVATE).edit().putBoolean("INTRO", true).apply()
            }

            override fun onEnded() {
                // not used
            }
        })

        // attach the overlay to the window's decor view and fade it in
        viewObserver.setOverlayColor(R.color.background)
        // The animation lasts 1000 ms and uses the decelerating interpolator set above.
        viewObserver.setDuration(1000L)
        viewObserver.start()

        // On each of the first two steps, Next moves to the following target and Skip closes the
        // whole tour.
        class NavbarNextListener(private val observer: Spotlight) : View.OnClickListener {
            override fun onClick(p0: View?) {
                observer.next()
            }
        }

        class NavbarSkipListener(private val observer: Spotlight) : View.OnClickListener {
            override fun onClick(p0: View?) {
                observer.closeSpotlight()
            }
        }

        overlayNavBarV.findViewById<Button>(R.id.overlayNavBarNextBt).setOnClickListener(NavbarNextListener(viewObserver))
        overlayNavBarV.findViewById<TextView>(R.id.overlayNavBarSkipBt).setOnClickListener(NavbarSkipListener(viewObserver))

        class EmpNextListener(private val observer: Spotlight) : View.OnClickListener {
            override fun onClick(p0: View?) {
                observer.next()
            }
        }

        class EmpSkipListener(private val observer: Spotlight) : View.OnClickListener {
            override fun onClick(p0: View?) {
                observer.closeSpotlight()
            }
        }

        overlayEmployeePanelV.findViewById<Button>(R.id.overlayEmpPanelNextBt).setOnClickListener(EmpNextListener(viewObserver))
        overlayEmployeePanelV.findViewById<TextView>(R.id.overlayEmpPanelSkipBt).setOnClickListener(EmpSkipListener(viewObserver))

        // The settings step is the last target, so its only button closes the tour instead of
        // moving on.
        class MinistryNextListener(private val observer: Spotlight) : View.OnClickListener {
            override fun onClick(p0: View?) {
                observer.closeSpotlight()
            }
        }

        overlaySettingsV.findViewById<Button>(R.id.overlaySettingsBt).setOnClickListener(MinistryNextListener(viewObserver))
    }
}
