/*
 * Referral screen that shows the account's referrals in a list, with pull-to-refresh, a scroll
 * listener and a button that opens the reward list. onCreate sets up the toolbar and list, then
 * attaches each listener, and each listener receives this activity. After that it observes
 * settingLazy, shows the loading overlay and requests the referrals. A help menu item opens an
 * announcement dialog flagged for referrals.
 */
package co.evnero.bosscompany.module.settings.referral

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.home.announcement.ImageAnnouncementDialog
import app.network.api.makeVisible
import app.referral.ReferralObserver
import app.referral.ReferralRefreshListener
import app.referral.ReferralRewardListClickListener
import app.referral.ReferralScrollListener
import app.referral.ReferralViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReferralActivity : BaseActivity() {

    companion object {
        const val defaultCode = 0
    }

    val viewModel by viewModel<ReferralViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral)
        setSupportActionBar(findViewById(R.id.toolbarSubtitleTb))
        supportActionBar?.apply {
            title = getString(R.string.referral)
            subtitle = getString(R.string.zero_company)
            setDisplayHomeAsUpEnabled(true)
        }
        findViewById<SwipeRefreshLayout>(R.id.referralRefreshSrl).setOnRefreshListener(
            ReferralRefreshListener(this)
        )
        // Draws a vertical-orientation divider between list rows.
        findViewById<RecyclerView>(R.id.referralRv).addItemDecoration(
            DividerItemDecoration(this,
                RecyclerView.VERTICAL)
        )
        findViewById<RecyclerView>(R.id.referralRv).addOnScrollListener(ReferralScrollListener(this))
        findViewById<ExtendedFloatingActionButton>(R.id.referralRewardListFab).setOnClickListener(
            ReferralRewardListClickListener(this)
        )
        // The observer is attached before the loading overlay is shown and the referral request
        // starts.
        viewModel.settingLazy.observe(this, ReferralObserver(this))
        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        viewModel.settingRepository.getAccountReferrals()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The help menu is inflated before delegating, and the super result decides whether the
        // menu is shown.
        menuInflater.inflate(R.menu.menu_help, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemHelp -> {
                val fragment = ImageAnnouncementDialog()
                val bundle = Bundle()
                // The arguments carry an isReferral flag set to true. The dialog is made
                // non-cancelable, so Back and taps outside it do not close it.
                bundle.putBoolean("isReferral", true)
                fragment.arguments = bundle
                fragment.isCancelable = false
                fragment.show(supportFragmentManager, null)
                // Returning true consumes the help item, and any other item falls through to
                // super.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Finishes the activity before calling super, and super's result is returned.
        finish()
        return super.onSupportNavigateUp()
    }

}
