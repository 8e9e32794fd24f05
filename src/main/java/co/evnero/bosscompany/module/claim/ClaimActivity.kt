package co.evnero.bosscompany.module.claim

import android.os.Bundle
import app.ui.model.RolePermission
import app.core.common.helper.extension.view.makeVisible
import app.claim.callbacks.AddClaimClickListener
import app.claim.callbacks.ClaimRefreshListener
import app.claim.callbacks.ClaimResultObserver
import app.claim.callbacks.ClaimTabSelectedListener
import app.core.common.module.claim.viewmodel.ClaimViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import j4.k.c.j
import kotlinx.android.synthetic.main.activity_claim.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClaimActivity : BaseActivity() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    private var selectedTabPosition = DEFAULT_POSITION
    private lateinit var rolePermission: RolePermission
    private var favoritesFeature: FavoritesFeature? = null
    private val viewModel: ClaimViewModel by viewModel()
    private val gson = j()
    private val logTag = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_claim)
        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            favoritesFeature = FavoritesFeature.valueOf(intent.getStringExtra("favoritesFeature") ?: "")
        }

        val homeData = viewModel.repository.getHomeData()
        val companyRoleModules = homeData?.roleData?.companyRoleModules
        val getRolePermission = companyRoleModules?.find {
            it.moduleID == ""
        }
        // Without a matching module entry every action is allowed
        rolePermission = if (getRolePermission != null) {
            RolePermission(
                getRolePermission.insert == "",
                getRolePermission.view == "",
                getRolePermission.update == "",
                getRolePermission.delete == ""
            )
        } else {
            RolePermission(true, true, true, true)
        }

        setSupportActionBar(toolbarTb)
        supportActionBar!!.let {
            it.title = getString(R.string.claim)
            it.setDisplayHomeAsUpEnabled(true)
        }

        addFab.setOnClickListener(AddClaimClickListener(this))

        viewModel.claimResult.observe(this, ClaimResultObserver(this))

        loadingRl.makeVisible()
        viewModel.repository.loadClaims()

        claimSrl.setOnRefreshListener(ClaimRefreshListener(this))

        tabLayout.addOnTabSelectedListener(ClaimTabSelectedListener(this))

        if (rolePermission.insert) {
            addFab.show()
        } else {
            addFab.hide()
        }
    }

    override fun onPause() {
        selectedTabPosition = tabLayout.selectedTabPosition

        super.onPause()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
