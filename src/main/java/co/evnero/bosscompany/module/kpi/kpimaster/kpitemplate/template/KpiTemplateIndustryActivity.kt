/*
 * Opens the KPI template flow by loading the template industries through the repository and
 * showing them via an IndustryListObserver built with this activity, which is registered on the
 * view model's functions LiveData. The loading overlay is shown before the load starts. When a
 * result with request code 2 comes back OK, its "selectedTemplateName" string is copied into this
 * screen's own result and the screen finishes. That passes the JSON from the indicator screen,
 * forwarded through the function screen, back to whoever opened this one.
 */
package co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.template

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import kpi.template.ui.IndustryListObserver
import app.kpi.usetemplate.list.IndustryAdapter
import app.kpi.usetemplate.viewmodel.TemplateIndustryViewModel
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplateIndustry
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_kpi_template_industry.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiTemplateIndustryActivity : BaseActivity() {

    private val viewModel: TemplateIndustryViewModel by viewModel()
    lateinit var adapter: IndustryAdapter
    var industries = arrayListOf<KpiTemplateIndustry>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_template_industry)

        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.kpi_template)
            setDisplayHomeAsUpEnabled(true)
        }
        viewModel.functions.observe(
            this,
            IndustryListObserver(
                this
            )
        )
        loadingRl.makeVisible()
        // Unlike the later screens, this one takes no extra and loads the full industry list.
        viewModel.repository.loadKpiTemplateIndustries()
    }

    override fun onSupportNavigateUp(): Boolean {
        // finish runs before super, so the activity closes whatever super returns.
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a non-OK result, leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            val intent = Intent()
            intent.putExtra(
                "selectedTemplateName",
                data?.getStringExtra("selectedTemplateName")
            )
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
