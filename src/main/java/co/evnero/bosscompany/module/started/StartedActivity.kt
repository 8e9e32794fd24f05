/*
 * Hosts the first-run branch setup flow: a welcome dialog with the repository's company name, a
 * view pager of form pages and a next button. Four LiveData streams of the view model are each
 * observed by a separate observer built with this activity. The pager, page-change and click
 * listeners also receive the activity, so its public fields act as state shared with those
 * helpers. vpAdapter is only set once onCreate runs.
 */
package co.evnero.bosscompany.module.started

import android.content.Intent
import android.os.Bundle

import app.started.BranchResponseObserver
import app.started.DepartmentResponseObserver
import app.started.DivisionResponseObserver
import app.started.PageChangeListener
import app.started.PositionResponseObserver
import app.started.StartedDialogFragment
import app.started.StartedFormListener
import app.started.SubmitClickListener
import app.started.adapter.StartedPagerAdapter
import app.started.viewmodel.StartedViewModel

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity

import kotlinx.android.synthetic.main.activity_started.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class StartedActivity : BaseActivity() {

    lateinit var vpAdapter: StartedPagerAdapter
    /**
     * Public, nullable state left null here; the helper classes given this activity can reach it.
     */
    var requiredBranch: RequiredBranch? = null
    var companyId: String? = null
    var companyName: String? = null
    var branchName: String? = null

    val viewModel: StartedViewModel by viewModel()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards each result to every fragment attached to this activity's fragment manager, so
        // pages receive results that the activity got.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_started)
        setSupportActionBar(toolbarTb)

        supportActionBar?.apply {
            title = getString(R.string.branch)
        }

        // attach data observers
        with(viewModel) {
            primaryData.observe(this@StartedActivity, BranchResponseObserver<Any>(this@StartedActivity))
            tertiaryData.observe(this@StartedActivity, DivisionResponseObserver<Any>(this@StartedActivity))
            secondaryData.observe(this@StartedActivity, DepartmentResponseObserver<Any>(this@StartedActivity))
            quaternaryData.observe(this@StartedActivity, PositionResponseObserver<Any>(this@StartedActivity))
        }

        //show dialog welcome user
        StartedDialogFragment().run {
            val args = Bundle()
            // company may be null, which gives a null companyName argument.
            args.putString("companyName", viewModel.repository.company?.companyName)
            arguments = args
            show(supportFragmentManager, null)
        }

        //init adapter
        vpAdapter = StartedPagerAdapter(
            supportFragmentManager,
            StartedFormListener(this)
        )

        viewPager.apply {
            adapter = vpAdapter
            // Keeps up to four pages on each side of the current one alive, so form pages keep
            // their views while the user moves on.
            offscreenPageLimit = 4
            setPagingEnabled(false)
        }

        // pager and button listeners
        viewPager.addOnPageChangeListener(PageChangeListener(this))
        nextBt.setOnClickListener(SubmitClickListener(this))

    }

    /**
     * Left empty, so the back button does nothing on this screen.
     */
    override fun onBackPressed() {
    }


    override fun onSupportNavigateUp(): Boolean {
        return super.onSupportNavigateUp()
    }

    data class RequiredBranch(
        val branchName: String,
        val branchAddress: String,
        val branchHp: String,
        val branchTlp: String,
        val branchDeviceId: String,
        val branchLat: List<String>,
        val branchLng: List<String>
    )

}
