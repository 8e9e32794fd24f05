package app.intro

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import j4.v.a.e
import j4.v.a.g
import j4.v.a.h
import java.lang.ref.WeakReference

class IntroTour(private val activity: MainActivity) : IntroBottomSheet.OnStartTourListener {

    override fun onStartTour() {
        val layoutInflater = LayoutInflater.from(activity)

        val overlayNavBarV = layoutInflater.inflate(
            R.layout.layout_intro_overlay_navbar,
            FrameLayout(activity)
        )

        val navbarTargetBuilder = j4.v.a.m.b.b_2(activity)
            .a(activity.findViewCached(R.id.mainBottomNavView) as BottomNavigationView)
            .b(
                j4.v.a.l.b(
                    (activity.findViewCached(R.id.mainBottomNavView) as BottomNavigationView).height.toFloat(),
                    (activity.findViewCached(R.id.mainBottomNavView) as BottomNavigationView).width.toFloat(),
                    0F
                )
            ) as j4.v.a.m.b.b_2
        navbarTargetBuilder.g = overlayNavBarV
        val navbarTarget = navbarTargetBuilder.c()

        val overlayEmployeePanelV = layoutInflater.inflate(
            R.layout.layout_intro_overlay_emp_panel,
            FrameLayout(activity)
        )

        val empPanelTargetBuilder = j4.v.a.m.b.b_2(activity)
            .a(activity.findViewCached(R.id.dummyEmployeePanel) as CardView)
            .b(
                j4.v.a.l.b(
                    (activity.findViewCached(R.id.dummyEmployeePanel) as CardView).height.toFloat(),
                    (activity.findViewCached(R.id.dummyEmployeePanel) as CardView).width.toFloat(),
                    8F
                )
            ) as j4.v.a.m.b.b_2
        empPanelTargetBuilder.g = overlayEmployeePanelV
        val empPanelTarget = empPanelTargetBuilder.c()

        val overlaySettingsV = layoutInflater.inflate(
            R.layout.layout_intro_overlay_settings_nav,
            FrameLayout(activity)
        )

        val overlaySettingsTargetBuilder = j4.v.a.m.b.b_2(activity)
            .a(activity.findViewCached(R.id.dummySettings))
            .b(
                j4.v.a.l.b(
                    activity.findViewCached(R.id.dummySettings).height.toFloat(),
                    activity.findViewCached(R.id.dummySettings).width.toFloat(),
                    0F
                )
            ) as j4.v.a.m.b.b_2
        overlaySettingsTargetBuilder.g = overlaySettingsV
        val overlaySettingsTarget = overlaySettingsTargetBuilder.c()

        val viewObserver = h(activity)
        viewObserver.b = DecelerateInterpolator(1F)
        viewObserver.a = ArrayList(listOf(navbarTarget, empPanelTarget, overlaySettingsTarget))
        viewObserver.d = false
        viewObserver.c = object : j4.v.a.c {
            override fun a() {
                // remember that the intro has been shown
                activity.getSharedPreferences("co.evnero.bosscompany.pref.intro",
                    Context.MODE_PRIVATE).edit().putBoolean("INTRO", true).apply()
            }

            override fun b() {
                // not used
            }
        }

        // attach the overlay to the window's decor view and fade it in
        if (h.d() == null) {
            throw RuntimeException("context is null")
        }
        val decorView = (h.d() as Activity).window.decorView
        val context: Context = h.d()
        val overlayView = j4.v.a.i(context, R.color.background, e(viewObserver))
        h.f = WeakReference(overlayView)
        (decorView as ViewGroup).addView(overlayView)
        if (h.e() != null) {
            val spotlightView = h.e()
            val interpolator: TimeInterpolator = viewObserver.b
            val listener = g(viewObserver)
            val animator = ObjectAnimator.ofFloat(spotlightView, "alpha", 0F, 1F)
            animator.duration = 1000L
            animator.interpolator = interpolator
            animator.addListener(listener)
            animator.start()
        }

        class NavbarNextListener(private val observer: h) : View.OnClickListener {
            override fun onClick(p0: View?) {
                observer.c()
            }
        }

        class NavbarSkipListener(private val observer: h) : View.OnClickListener {
            override fun onClick(p0: View?) {
                observer.b()
            }
        }

        overlayNavBarV.findViewById<Button>(R.id.overlayNavBarNextBt).setOnClickListener(NavbarNextListener(viewObserver))
        overlayNavBarV.findViewById<TextView>(R.id.overlayNavBarSkipBt).setOnClickListener(NavbarSkipListener(viewObserver))

        class EmpNextListener(private val observer: h) : View.OnClickListener {
            override fun onClick(p0: View?) {
                observer.c()
            }
        }

        class EmpSkipListener(private val observer: h) : View.OnClickListener {
            override fun onClick(p0: View?) {
                observer.b()
            }
        }

        overlayEmployeePanelV.findViewById<Button>(R.id.overlayEmpPanelNextBt).setOnClickListener(EmpNextListener(viewObserver))
        overlayEmployeePanelV.findViewById<TextView>(R.id.overlayEmpPanelSkipBt).setOnClickListener(EmpSkipListener(viewObserver))

        class MinistryNextListener(private val observer: h) : View.OnClickListener {
            override fun onClick(p0: View?) {
                observer.b()
            }
        }

        overlaySettingsV.findViewById<Button>(R.id.overlaySettingsBt).setOnClickListener(MinistryNextListener(viewObserver))
    }
}
