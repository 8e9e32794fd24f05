/*
 * Shows the KPI template functions for the industry whose number arrives in the "selectedIndustry"
 * extra. The toolbar subtitle comes from the industry list already held by the repository, and the
 * function list is loaded through the repository and handed to a FunctionListObserver built with
 * this activity. When a result with request code 2 comes back OK, its "selectedTemplateName"
 * string is passed on as this screen's own result and the screen closes, so the choice travels
 * back up the chain.
 */
package co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.template

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import kpi.template.ui.FunctionListObserver
import app.kpi.usetemplate.list.KpiFunctionAdapter
import app.kpi.usetemplate.viewmodel.TemplateFunctionViewModel
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplateFunction
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_kpi_template_function.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiTemplateFunctionActivity : BaseActivity() {

    private val viewModel: TemplateFunctionViewModel by viewModel()
    lateinit var adapter: KpiFunctionAdapter
    private lateinit var kpiTemplateIndustryNo: String
    var functions = arrayListOf<KpiTemplateFunction>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_template_function)
        // A missing extra becomes an empty string, so the lateinit field is always set before the
        // lookup and the load below.
        kpiTemplateIndustryNo = intent.getStringExtra("selectedIndustry") ?: ""

        setSupportActionBar(toolbarSubtitleTb)
        supportActionBar?.apply {
            title = getString(R.string.kpi_template)
            // This reads the LiveData's current value once instead of observing it, so it requires
            // industry data to be in the repository already; no industry load is started here.
            val industries = viewModel.repository.getKpiTemplateIndustries().value?.data!!
            val industry = industries.find {
                it.kpiTemplateIndustryNo == kpiTemplateIndustryNo
            }
            subtitle = industry!!.kpiTemplateIndustryName
            setDisplayHomeAsUpEnabled(true)
        }
        viewModel.functions.observe(
            this,
            FunctionListObserver(
                this
            )
        )
        // The loading overlay is shown before the request starts; nothing in this class hides it
        // again.
        loadingRl.makeVisible()
        viewModel.repository.loadKpiTemplateFunctions(kpiTemplateIndustryNo)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must pass: a cancelled result or any other request code leaves this screen
        // open.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            val intent = Intent()
            // If the returned Intent is null, the extra is still put, with a null value.
            intent.putExtra(
                "selectedTemplateName",
                data?.getStringExtra("selectedTemplateName")
            )
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
