package co.evnero.bosscompany.module.crm

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.isVisible
import app.crm.ui.CrmDataObserver
import app.crm.ui.CrmInitialLoadListener
import app.crm.ui.CrmViewModel
import app.crm.ui.ScrollToTopRunnable
import app.ui.model.RolePermission
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatistic
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.crm.leadsbook.LeadsBookActivity
import j4.i.a.d
import j4.i.a.g
import j4.j.e.a.e.j
import j4.j.e.a.e.k
import j4.j.e.a.e.l
import j4.j.e.a.f.e
import kotlinx.android.synthetic.main.activity_crm.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CrmActivity : BaseActivity() {

    var favoritesFeature: FavoritesFeature? = null
    lateinit var rolePermission: RolePermission
    lateinit var roleStatusPermission: RolePermission

    lateinit var scaleUpAnimation: Animation
    lateinit var scaleDownAnimation: Animation

    private val viewModel: CrmViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crm)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.run {
            t(getString(R.string.crm))
            n(true)
        }

        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            favoritesFeature = FavoritesFeature.valueOf(intent.getStringExtra("favoritesFeature") ?: "")
        }

        scaleUpAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_up_fam)
        scaleDownAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_down_fam)

        rolePermission = viewModel.getModuleAccess("13")
        roleStatusPermission = viewModel.getModuleAccess("14")
        addCrmDataFam.isVisible = rolePermission.insert

        if (roleStatusPermission.view) {
            leadStatusTv.isVisible = true
            manageStatusTv.isVisible = true
            manageStatusRl.isVisible = true
        } else {
            leadStatusTv.isVisible = false
            manageStatusTv.isVisible = false
            manageStatusRl.isVisible = false
        }

        viewModel.crmDataLazy.value.observe(this, CrmDataObserver(this))
        UiHelpers.makeVisible(loadingRl)
        viewModel.crmRepository.refreshCrmData()

        crmRefreshSrl.setOnRefreshListener {
            viewModel.crmRepository.refreshCrmData()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_crm, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemLeadsBook) {
            startActivity(Intent(this, LeadsBookActivity::class.java))
        }
        if (item.itemId == R.id.itemHelp) {
            viewModel.getCrmData()?.helpUrl?.let {
                CustomTabsIntent.Builder()
                    .build()
                    .also { customTabsIntent ->
                        customTabsIntent.launchUrl(this, Uri.parse(viewModel.getCrmData()?.helpUrl))
                    }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun buildLineChartData(leadStatistics: List<LeadStatistic>): k {
        val leadStatisticsTotal = leadStatistics.map { it.total.toInt() }.toMutableList()
        if (leadStatistics.isEmpty()) {
            for (i in 0..6) {
                leadStatisticsTotal.add(0)
            }
        }

        val values = leadStatisticsTotal.mapIndexed { index, lineChartData ->
            j((index + 1).toFloat(), lineChartData.toFloat())
        }
        val linechartSet = l(values, null).apply {
            F0(Color.WHITE)
            M0(Color.WHITE)
            G0(Color.WHITE)
            e = false
            H0(12f)
            B = true
            y = getDrawable(R.drawable.bg_linechart_fillcolor)
            p(WholeNumberFormatter())
        }
        return k(linechartSet)
    }

    fun showHighlightTutorial() {
        val target = g(
            crmDummyFab,
            getString(R.string.add_button),
            getString(R.string.highlight_addlead)
        ).apply {
            i = R.color.colorPrimary
            d(0.97f)
            j = R.color.colorWhite
            f(20)
            l = R.color.colorWhite
            b(18)
            l = R.color.colorWhite
            m = R.color.colorWhite
            e(Typeface.SANS_SERIF)
            k = R.color.colorBlack
            p = true
            q = false
            r = false
            s = false
            d = 60
        }
        d.g(this, target, object : d.l() {
            override fun a(activity: d) {
                activity.b(true)
                crmDummyFab.i()
                crmSv.post(ScrollToTopRunnable(this@CrmActivity))

                val description = if (viewModel.crmRepository.isLeadStatusEnabled())
                    getString(R.string.highlight_leadstatistics)
                else
                    getString(R.string.highlight_leadstatistics_leadstatus)

                val leadStatisticsTarget = g(
                    leadsChartVp,
                    getString(R.string.lead_statistics),
                    description
                ).apply {
                    i = R.color.colorPrimary
                    d(0.97f)
                    j = R.color.colorWhite
                    f(20)
                    l = R.color.colorWhite
                    b(18)
                    l = R.color.colorWhite
                    m = R.color.colorWhite
                    e(Typeface.SANS_SERIF)
                    k = R.color.colorBlack
                    p = true
                    q = false
                    r = false
                    s = false
                    d = 100
                }
                d.g(this@CrmActivity, leadStatisticsTarget, CrmInitialLoadListener(this@CrmActivity))
            }
        })
    }

    class WholeNumberFormatter : e() {
        override fun c(value: Float): String {
            return String.format("", value)
        }
    }

    fun getCrmViewModel() = viewModel

}
