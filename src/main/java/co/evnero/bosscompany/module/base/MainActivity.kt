/*
 * Main tabbed screen: a pager that cannot be swiped holds four fragments, and the bottom
 * navigation picks the page by each menu item's order. The status bar is primary-colored with
 * light icons on the first page and white with dark icons on the others, overriding what
 * BaseActivity set. On first launch, a non-cancelable intro sheet appears over a placeholder
 * layout until the preference flag reads true.
 */
package co.evnero.bosscompany.module.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.network.api.makeVisible
import app.history.HistoryFragment
import app.home.HomeFragment
import app.intro.IntroBottomSheet
import app.intro.IntroPagerAdapter
import app.intro.IntroTour
import app.settings.SettingsFragment
import app.dashboard.home.ToolsFragment
import co.evnero.bosscompany.R
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    // Back sends the whole task to the background instead of finishing this activity.
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
            // Clears only the light-status-bar bit and keeps the other visibility flags, so the
            // icons turn light on the primary color.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorGray)
        }

        val fragments = mutableListOf<Fragment>()
        fragments.add(HomeFragment())
        fragments.add(ToolsFragment())
        fragments.add(HistoryFragment())
        fragments.add(SettingsFragment())

        if (!getSharedPreferences("co.evnero.bosscompany.pref.intro", Context.MODE_PRIVATE).getBoolean("INTRO", false)) {
            dummyLayout.makeVisible()
            IntroBottomSheet().apply {
                isCancelable = false
                listener = IntroTour(this@MainActivity)
            }.show(supportFragmentManager, null)
        }

        mainViewPager.adapter = IntroPagerAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count (4) keeps every fragment alive while switching tabs.
        mainViewPager.offscreenPageLimit = fragments.size
        mainViewPager.setPagingEnabled(false)
        mainBottomNavView.setOnNavigationItemSelectedListener {
            val menuItem = mainBottomNavView.menu.findItem(it.itemId)
            // The item's order, not its id, is the page index: an item with order 2 shows the
            // third fragment, HistoryFragment.
            val indexCfg = menuItem.order
            mainViewPager.currentItem = indexCfg

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (indexCfg == 0) {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
                    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.colorWhite)
                    // Unlike the first-page branch, this assignment replaces all visibility flags
                    // with the light-status-bar bit alone.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            } else {
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorGray)
            }

            // Returning true lets the navigation view mark the tapped item as selected.
            true
        }

    }
}
