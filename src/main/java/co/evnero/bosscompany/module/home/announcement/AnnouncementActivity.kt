/*
 * Shows a reminder screen for the packages in an Announcement that arrives as JSON in the intent
 * extra "announcement", one page per entry of its companyPackage list. Two buttons get listeners
 * of the same class that differ only in their first argument, and the toolbar's close item
 * finishes the activity.
 */
package co.evnero.bosscompany.module.home.announcement

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.home.announcement.AnnouncementPagerAdapter
import app.home.announcement.AnnouncementViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Announcement
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_announcement.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AnnouncementClickListener

class AnnouncementActivity : BaseActivity() {

    val lazyPresenter: AnnouncementViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_announcement)

        // Setup toolbar.
        setSupportActionBar(toolbarTb)
        // The !! relies on setSupportActionBar on the line above having installed the toolbar as
        // the action bar.
        supportActionBar!!.title = getString(R.string.package_reminder)

        // Setup inputs.
        val announcement = Gson().fromJson(intent.getStringExtra("announcement"), Announcement::class.java)
        // Precondition: the extra must decode to an announcement whose companyPackage list is
        // non-null, otherwise this line throws.
        val expiredPackages = announcement.companyPackage!!

        // Setup viewpager.
        val expiredPackageAdapter = AnnouncementPagerAdapter(this, expiredPackages)
        expiredPackageVp.adapter = expiredPackageAdapter

        // Setup viewpager count.
        expiredPackageVp.offscreenPageLimit = expiredPackages.size

        // Setup triggers.
        val announcementClickListener = AnnouncementClickListener(0, this)
        // The two listeners differ only in the first argument, 0 here and 1 for the remind-me
        // button below, which is how one class serves both buttons.
        goToPackagesBt.setOnClickListener(announcementClickListener)
        val remindMeLaterClickListener = AnnouncementClickListener(1, this)
        remindMeBt.setOnClickListener(remindMeLaterClickListener)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the close item as handled, and any other item falls through to the
        // base class.
        return when (item.itemId) {
            R.id.itemClose -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
