/*
 * Hosts the absence summary screen. It reads role permissions from cached home data and wires the
 * toolbar, add button, pull-to-refresh and tabs to listener objects that receive this activity. It
 * then observes the summary from the view model and triggers a reload behind a loading view. The
 * add button is shown only when insert permission is granted, and the selected tab index is saved
 * into a field on pause.
 */
package co.evnero.bosscompany.module.absence

import android.os.Bundle
import app.network.api.makeVisible
import app.absence.callback2.AbsenceObserver
import app.absence.callback2.AbsenceRefreshListener
import app.absence.callback2.AbsenceTabListener
import app.absence.callback2.AddFabClickListener
import app.absence.viewmodel.AbsenceSummaryViewModel
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_absence.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class AbsenceActivity : BaseActivity() {

	lateinit var rolePermission: RolePermission

	val viewModel: AbsenceSummaryViewModel by viewModel()
	var selectedTabPosition: Int = DEFAULT_POSITION
	var favoritesFeature: FavoritesFeature? = null

	companion object {
		const val DEFAULT_POSITION = 0
	}

	init {
		Gson()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_absence)
        // valueOf throws if the extra does not name a FavoritesFeature constant.
        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
	        favoritesFeature = FavoritesFeature.valueOf(intent.getStringExtra("favoritesFeature") ?: "")
        }

	    val userData = viewModel.absenceRepository.getHomeData()
	    // When the home data, role data or a matching module is absent, every permission defaults
	    // to true.
	    rolePermission = userData?.roleData?.companyRoleModules?.firstOrNull { it.moduleID == "" }?.let {
		    RolePermission(insert = it.insert == "",  view = it.view == "",  update = it.update == "",  delete = it.delete  == "")
	    } ?: RolePermission(insert = true, view = true, update = true, delete = true)

	    setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
	        title = getString(R.string.absence)
			setDisplayHomeAsUpEnabled(true)
        }
        addFab.setOnClickListener(AddFabClickListener(this))

        viewModel.summary.observe(this, AbsenceObserver(this))

        loadingRl.makeVisible()
        viewModel.apply {
	        absenceRepository.reload()
        }
        absenceSrl.setOnRefreshListener(AbsenceRefreshListener(this))
        tabLayout.addOnTabSelectedListener(AbsenceTabListener(this))

        if (rolePermission.insert) addFab.show() else addFab.hide()
    }

    override fun onPause() {
        // Saves the current tab index so it stays available after the activity resumes.
        selectedTabPosition = tabLayout.selectedTabPosition
        super.onPause()
    }

	/**
	 * The toolbar Up arrow behaves like Back and is reported as handled.
	 */
	override fun onSupportNavigateUp(): Boolean {
		onBackPressed()
		return true
	}
}
