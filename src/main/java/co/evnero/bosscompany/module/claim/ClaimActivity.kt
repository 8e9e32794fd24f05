/*
 * Shows the claim screen and sets it up in onCreate. It reads an optional favorites feature from
 * the launching intent and derives insert, view, update and delete permissions from the cached
 * home data's role modules. It then hands this activity to listener and observer objects for the
 * toolbar, add button, pull-to-refresh, tab selection and claim results. The claim cache is
 * cleared and the loading view shown before results arrive through viewModel.claimResult, and the
 * selected tab is stored whenever the screen pauses.
 */
package co.evnero.bosscompany.module.claim

import android.os.Bundle
import app.ui.model.RolePermission
import app.network.api.makeVisible
import app.claim.callbacks.AddClaimClickListener
import app.claim.callbacks.ClaimRefreshListener
import app.claim.callbacks.ClaimResultObserver
import app.claim.callbacks.ClaimTabSelectedListener
import app.core.common.module.claim.viewmodel.ClaimViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_claim.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClaimActivity : BaseActivity() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Updated only in onPause, so it stays DEFAULT_POSITION until the first pause.
     */
    var selectedTabPosition = DEFAULT_POSITION
    lateinit var rolePermission: RolePermission
    var favoritesFeature: FavoritesFeature? = null
    val viewModel: ClaimViewModel by viewModel()
    private val gson = Gson()
    val logTag = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_claim)
        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            // valueOf throws IllegalArgumentException when the extra names no FavoritesFeature
            // constant.
            favoritesFeature = FavoritesFeature.valueOf(intent.getStringExtra("favoritesFeature") ?: "")
        }

        // If homeData or its role data is null, the lookup below yields null and the fallback
        // permission set applies.
        val homeData = viewModel.repository.getHomeData()
        val companyRoleModules = homeData?.roleData?.companyRoleModules
        val getRolePermission = companyRoleModules?.find {
            it.moduleID == ""
        }
        // Without a matching module entry every action is allowed
        rolePermission = if (getRolePermission != null) {
            // Each flag is true only when the matching field equals the same fixed comparison
            // string.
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

        // The observer is tied to this activity's lifecycle, so it receives results only while the
        // activity is active.
        viewModel.claimResult.observe(this, ClaimResultObserver(this))

        loadingRl.makeVisible()
        viewModel.repository.clearClaimCache()

        claimSrl.setOnRefreshListener(ClaimRefreshListener(this))

        tabLayout.addOnTabSelectedListener(ClaimTabSelectedListener(this))

        // The add button follows the insert permission, so it is shown when no module entry
        // matched.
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
        // Up behaves like Back, and returning true marks the navigation as handled.
        onBackPressed()
        return true
    }
}
